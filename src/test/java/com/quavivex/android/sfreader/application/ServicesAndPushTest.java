/*
 * Sends a push-feedback broadcast of type "showed" into the running application. It then checks
 * the notification that gets posted, the stored message record and the activity the notification's
 * tap opens. Records are read back through NotifyRecordDao, whose static instance is cleared
 * before each test.
 */
package com.quavivex.android.sfreader.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.dao.NotifyRecordDao;
import com.quavivex.android.sfreader.entity.NotifyMessage;
import com.quavivex.android.sfreader.ui.specific.ContentInfoActivityLeyue;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ServicesAndPushTest {

	/**
	 * Searches all stored records for the message id; returns null when none matches, so a
	 * following getStatus call would throw.
	 */
	static NotifyMessage record(Application app, String id) {
		for (NotifyMessage m : NotifyRecordDao.getInstance(app).queryRecords()) {
			if (id.equals(m.getMsgId())) {
				return m;
			}
		}
		return null;
	}

	/** the message store is a static: a messages screen of an earlier test may still listen on it */
	@org.junit.Before
	public void freshMessageStore() {
		NotifyRecordDao.instance = null;
	}

	@Test
	public void aPushedBookShowsANotificationWhoseTapOpensTheBook() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra("type", "showed")
				.putExtra("msgId", 91L).putExtra("title", "新书上架").putExtra("content", "快来读")
				.putExtra("custom_content", "{\"book\":\"1001\"}"));
		// Runs the main-thread work the broadcast queued, so the notification has been posted
		// before it is looked up under tag "tpush" and the message id 91.
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE))
				.getNotification("tpush", 91);
		assertEquals("新书上架", shadowOf(shown).getContentTitle().toString());
		// The record's status is 2 once the notification shows and 1 after its tap is handled, as
		// the two asserts check.
		assertEquals(2, record(app, "91").getStatus());

		shown.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ContentInfoActivityLeyue.class.getName(), opened.getComponent().getClassName());
		assertEquals("leyue://bookinfo/1001", opened.getStringExtra("goto_leyue_book_detail_tag"));
		assertEquals(1, record(app, "91").getStatus());
	}
}
