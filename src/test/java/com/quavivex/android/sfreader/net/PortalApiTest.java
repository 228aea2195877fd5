/*
 * Checks the portal client's sign-in, profile, point conversion and read-point purchase against
 * the server's XML API, asserting on the server error codes it raises. Each test signs in first,
 * because the later calls act on the session that the login call stores in SessionManager.
 */
package com.quavivex.android.sfreader.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.model2.CouponItem;
import com.quavivex.android.sfreader.model2.ResultInfo;
import com.quavivex.android.sfreader.model2.UserProfile;
import com.quavivex.android.sfreader.net.exception.ServerException;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The portal client (SfReaderDataProcess over HttpConnect) against the stand-in's portal XML API:
 * sign-in, then points turned into read points that buy a chapter.
 */
@RunWith(AppTestRunner.class)
public class PortalApiTest {

	private final SfReaderDataProcess portal = new SfReaderDataProcess(RuntimeEnvironment.getApplication());

	/**
	 * Runs the call and returns the error code of the ServerException it throws. It fails the test
	 * if the call returns normally. Other exceptions propagate unchanged. The trailing return is
	 * only there for the compiler, since fail throws.
	 */
	private static String errorCode(Callable<?> call) throws Exception {
		try {
			call.call();
		} catch (ServerException e) {
			return e.getErrorCode();
		}
		fail("no server error");
		return null;
	}

	@Test
	public void signInChecksThePassword() throws Exception {
		assertEquals("2038", errorCode(() -> portal.login("reader", "654321")));
		assertTrue(portal.login("reader", "123456"));
		assertEquals("100001", SessionManager.getInstance().getUserId());
		UserProfile profile = portal.getUserInfo();
		assertEquals("reader", profile.userName);
		assertEquals("13800000000", profile.phoneNumber);
	}

	@Test
	public void pointsBecomeReadPointsThatBuyAChapter() throws Exception {
		assertTrue(portal.login("reader", "123456"));
		UserProfile before = portal.getUserInfo();
		CouponItem rule = portal.getPointRuleList().items.get(0);
		int converted = 0;
		// Converts once for each whole rule.pointNum in the starting points. For example, with 250
		// points and a pointNum of 100, the loop runs at 100 and at 200 and stops before 300, so
		// converted is 2.
		while (Integer.parseInt(before.points) >= (converted + 1) * Integer.parseInt(rule.pointNum)) {
			assertEquals(rule.readPointNum, portal.fetchData(rule.id));
			converted++;
		}
		// With fewer than pointNum points left, one more conversion must fail with this code.
		assertEquals("2101", errorCode(() -> portal.fetchData(rule.id)));
		// For example, starting at 10 read points with 2 conversions of 50 each, the profile must
		// show 110.
		int readPoints = Integer.parseInt(before.readPoint) + converted * Integer.parseInt(rule.readPointNum);
		assertEquals(String.valueOf(readPoints), portal.getUserInfo().readPoint);

		// Before purchase, the chapter's credential token equals the chapter id and success is
		// false. The token is then passed to subscribeContentByReadPoint.
		ResultInfo chapter = portal.getContentProductInfo("1004", "1004002");
		assertEquals("1004002", chapter.credential.token);
		assertFalse(chapter.success);
		assertTrue(portal.subscribeContentByReadPoint(chapter.credential.token, "1004", "1004002"));
		assertTrue(portal.getContentProductInfo("1004", "1004002").success);
		assertEquals(String.valueOf(readPoints - 240), portal.getUserInfo().readPoint);
		// Buying the same chapter a second time must be refused with this code.
		assertEquals("2050", errorCode(() -> portal.subscribeContentByReadPoint("1004002", "1004", "1004002")));
	}
}
