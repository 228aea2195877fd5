/*
 * Builds one AudioInfos from a paged audio list reply. Page totals go onto the AudioInfos, while
 * tags inside each Audio element go onto that element's AudioInfo. Tag names match
 * case-insensitively, and the AudioInfos is created when first needed.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import com.quavivex.android.sfreader.entity.AudioInfo;
import com.quavivex.android.sfreader.entity.AudioInfos;

import java.util.ArrayList;

/**
 * 分页的音频列表：SumPage、NowPage、Count、PageSize，以及每个Audio元素中的ID、AudioName、Length、Free
 * （"1"为免费）、Position
 */
public final class AudioInfosHandler extends VoiceXmlHandler<AudioInfos> {

	/**
	 * The Audio element that is currently open; it is non-null only between its start and end
	 * tags, and it decides whether a child tag fills the item or the page totals.
	 */
	private AudioInfo audio;

	@Override
	protected void onStart(String tag) {
		// Each Audio start tag adds a fresh item to the list at once, so items keep their document
		// order even when some fields are missing.
		if (tag.equalsIgnoreCase("Audio")) {
			audio = new AudioInfo();
			if (infos().audioList == null) {
				infos().audioList = new ArrayList<AudioInfo>();
			}
			infos().audioList.add(audio);
		}
	}

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("Audio")) {
			audio = null;
		} else if (audio != null) {
			if (tag.equalsIgnoreCase("ID")) {
				audio.setId(text);
			} else if (tag.equalsIgnoreCase("AudioName")) {
				audio.setAudioName(text);
			} else if (tag.equalsIgnoreCase("Length")) {
				audio.setLength(text);
			} else if (tag.equalsIgnoreCase("Free")) {
				audio.setFree(text);
			} else if (tag.equalsIgnoreCase("Position")) {
				audio.setPosition(toInt(text));
			}
		} else if (tag.equalsIgnoreCase("SumPage")) {
			infos().setSumPage(text);
		} else if (tag.equalsIgnoreCase("NowPage")) {
			infos().setNowPage(text);
		} else if (tag.equalsIgnoreCase("Count")) {
			infos().setCount(text);
		} else if (tag.equalsIgnoreCase("PageSize")) {
			// An unparsable PageSize becomes 0 through toInt.
			infos().setPageSize(toInt(text));
		}
	}

	private AudioInfos infos() {
		if (result == null) {
			result = new AudioInfos();
		}
		return result;
	}

	/**
	 * Returns 0 for text that is not a decimal integer, such as an empty string or 12a, instead of
	 * failing the parse.
	 */
	private static int toInt(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
