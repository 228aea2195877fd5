package com.quavivex.android.sfreader.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.reader.data.Chapter;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.sfreader.model.contentinfo.ContentInfoModel;
import com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.presenter.UserSession;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The open API client against the stand-in, with the token of the demo user's bound Tianyi account
 * (books.json: tianyiAccounts, whose earlier order is 红楼梦), set as TianYiInfoModel sets it.
 */
@RunWith(AppTestRunner.class)
public class OpenApiTest {

	private Context context;

	/**
	 * Runs before each test, so each test starts with the token already set in the user session.
	 */
	@Before
	public void signIn() {
		context = RuntimeEnvironment.getApplication();
		UserSession.getInstance(context).setAccessToken("ty-access-100001");
	}

	@Test
	public void contentInfoOfKnownAndUnknownBooksWithTheirOrderState() {
		ContentInfo ordered = ContentInfoModel.getContentInfo(context, "1002");
		assertEquals("红楼梦", ordered.getBookName());
		assertEquals("2.40", ordered.getFeePrice());
		assertEquals("3", ordered.getChapterCounts());
		assertTrue(ordered.isFlagged());
		ContentInfo notOrdered = ContentInfoModel.getContentInfo(context, "1001");
		assertEquals("西游记", notOrdered.getBookName());
		assertFalse(notOrdered.isFlagged());
		assertNull(ContentInfoModel.getContentInfo(context, "9999"));
	}

	@Test
	public void orderedListAndPaidChaptersStayAsTheyAreWhenPaymentIsRefused() {
		AuthorizeUrlProvider api = AuthorizeUrlProvider.getInstance();
		try {
			// The payment call must throw: the test passes only when the error's surfing code is
			// 20302, and fail runs if the call returns normally.
			api.requestSsoPay(2, "1001", null, "ty-access-100001");
			fail("billing is a stand-in");
		} catch (NewsException e) {
			assertEquals(20302, e.getErrorInfo().getSurfingCode());
		}
		// After the refusal, the list from offset 0, up to 20 items, still holds only book 1002.
		List<ContentInfo> list = api.getOrderedContents(0, 20);
		assertEquals(1, list.size());
		assertEquals("1002", list.get(0).getBookId());

		// Index 2 is the third chapter; for book 1001 it has fee flag 1 and its content comes back
		// null, while the same chapter of the ordered book 1002 returns text.
		Chapter paid = api.getChapterList("1001").get(2);
		assertEquals(1, paid.getFeeFlag());
		assertNull(api.getChapterContent("1001", paid.getTitle()));
		Chapter bought = api.getChapterList("1002").get(2);
		assertTrue(api.getChapterContent("1002", bought.getTitle()).getContent().contains("宝黛初会"));
	}
}
