package com.quavivex.android.sfreader.application;

import static com.quavivex.android.Screens.idleFor;
import static com.quavivex.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.quavivex.android.sfreader.ui.specific.MyMessagesActivity;
import com.quavivex.android.sfreader.util.PostLoginTasks;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ServicesAndPushTest {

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
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE))
				.getNotification("tpush", 91);
		assertEquals("新书上架", shadowOf(shown).getContentTitle().toString());
		assertEquals(2, record(app, "91").getStatus());

		shown.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ContentInfoActivityLeyue.class.getName(), opened.getComponent().getClassName());
		assertEquals("leyue://bookinfo/1001", opened.getStringExtra("goto_leyue_book_detail_tag"));
		assertEquals(1, record(app, "91").getStatus());
	}

	@Test
	public void afterLoginTheMessageServicePollsAndMyMessagesShowsWhatCame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserPrefs.getInstance(app).setUserId("100001");
		UserPrefs.getInstance(app).setLoggedIn(true);
		PostLoginTasks.execute();
		Intent start;
		do {
			start = shadowOf(app).getNextStartedService();
		} while (!ResidentService.class.getName().equals(start.getComponent().getClassName()));
		org.robolectric.android.controller.ServiceController<ResidentService> service = Robolectric
				.buildService(ResidentService.class, start).create().startCommand(0, 1);
		assertTrue(MessageService.getInstance().isRunning());
		// the first poll comes 20 s after a login; the test does not wait for it
		MessageService.getInstance().triggerNow();
		NotificationManager notifications = (NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE);
		idleFor(8000, () -> shadowOf(notifications).getNotification("MassageServiceChild", "sys-2".hashCode()) != null);
		assertEquals("阅点到账", shadowOf(shadowOf(notifications)
				.getNotification("MassageServiceChild", "sys-2".hashCode())).getContentTitle().toString());
		assertTrue(record(app, "sys-1") != null && record(app, "sys-2") != null);

		// my messages counts them as unread
		org.robolectric.android.controller.ActivityController<MyMessagesActivity> messages = Robolectric
				.buildActivity(MyMessagesActivity.class).setup();
		assertTrue(texts(messages.get().getWindow().getDecorView(), new ArrayList<String>()).contains("我的消息（2）"));
		messages.pause().stop().destroy();
		service.destroy();
		assertTrue(!MessageService.getInstance().isRunning());
	}
}
