/*
 * Calls the audio book service the way the app does: through VoiceApi's static fetches, through
 * its instance fee checks and through VoiceStreamOpener. The server is the one named by the
 * aireader.server system property. names turns a page of AudioInfos into its chapter names in
 * order, and read drains a VoiceStream in 4 KB chunks and then releases it.
 */
package com.quavivex.android.sfreader.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.AudioInfo;
import com.quavivex.android.sfreader.entity.AudioInfos;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.SmsVoiceException;
import com.quavivex.android.sfreader.net.voice.VoiceApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio book service as VoiceApi, VoiceListLoader's source and the player's stream opener call
 * it. No screen of the app lists or plays audio books (nothing starts the player), so these go in
 * at the service calls.
 */
@RunWith(AppTestRunner.class)
public class AudioBookTest {

	private static List<String> names(AudioInfos page) {
		List<String> names = new ArrayList<String>();
		for (AudioInfo audio : page.audioList) {
			names.add(audio.getAudioName());
		}
		return names;
	}

	@Test
	public void aPackageAndItsTwoAudioBooksChaptersByPage() {
		VoiceApi.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("有声读物", VoiceApi.fetchBookDetail("7001").getSummary().getCategory());
		// An unknown package id gives null rather than an exception, here and for the paged list.
		assertNull(VoiceApi.fetchBookDetail("7999"));
		assertEquals("[第一回 宴桃园豪杰三结义, 第二回 张翼德怒鞭督邮]", names(VoiceApi.fetchPagedList("7102", 1, 20)).toString());
		// Package 7101 has three chapters, so at page size 2 there are two pages: the first two
		// chapters, then the third alone.
		AudioInfos first = VoiceApi.fetchPagedList("7101", 1, 2);
		assertEquals("2", first.getSumPage());
		assertEquals("[第一回 灵根育孕源流出, 第二回 悟彻菩提真妙理]", names(first).toString());
		assertEquals("[第三回 四海千山皆拱伏]", names(VoiceApi.fetchPagedList("7101", 2, 2)).toString());
		assertNull(VoiceApi.fetchPagedList("7999", 1, 2));
	}

	@Test
	public void theStreamResumesAtAByteAndAPaidChapterIsNotServedUnordered() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String url = System.getProperty("aireader.server") + "/audio/";
		// Opening at byte 1000 must report the remaining length and give exactly the bytes from
		// index 1000 of the whole file, so a resumed stream neither repeats nor skips audio.
		byte[] whole = read(VoiceStreamOpener.openStream(app, url + "710101.wav", 0));
		VoiceStream rest = VoiceStreamOpener.openStream(app, url + "710101.wav", 1000);
		assertEquals(whole.length - 1000, rest.getLength());
		assertArrayEquals(java.util.Arrays.copyOfRange(whole, 1000, whole.length), read(rest));
		// For this chapter the opener returns a VoiceStream whose stream is null instead of
		// throwing.
		assertNull(VoiceStreamOpener.openStream(app, url + "710103.wav", 0).getStream());
	}

	@Test
	public void aPaidChapterIsNotPaidByCarrierBillingNorByReadPointsWithoutSignIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		VoiceApi api = VoiceApi.getInstance(app);
		try {
			api.checkFee("710103");
			fail("carrier billing paid");
		} catch (NetworkException e) {
			assertEquals(app.getString(R.string.network_bad_response), e.getMessage());
		}
		try {
			// A free chapter throws SmsVoiceException with the same message as the failed billing
			// above, so only the exception type tells the two outcomes apart.
			api.checkFee("710101");
			fail("a free chapter has a fee");
		} catch (SmsVoiceException e) {
			assertEquals(app.getString(R.string.network_bad_response), e.getMessage());
		}
		// With no user signed in, the pay info's value is the prompt to sign in before ordering.
		assertEquals("请先登录后再订购", api.fetchPayInfo("2", "7101", "710103").value);
	}

	private static byte[] read(VoiceStream stream) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = stream.getStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		stream.release();
		return out.toByteArray();
	}
}
