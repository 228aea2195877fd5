/*
 * Maps the checked paragraph spacing button to a size for the read setting: the two button gives
 * 2, the four button gives 4, and any other id gives 0.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.widget.RadioGroup;

import com.quavivex.android.sfreader.R;

final class ParagraphSpacingCheckedListener
	implements RadioGroup.OnCheckedChangeListener
{
	final ReaderOverlay reader;

	ParagraphSpacingCheckedListener(ReaderOverlay overlay)
	{
		this.reader = overlay;
	}

	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		float size = 0.0F;
		switch (checkedId) {
			case R.id.paragraph_spacing_two:
			size = 2.0F;
			break;
			case R.id.paragraph_spacing_four:
			size = 4.0F;
		}
		this.reader.readSetting.setParagraphSpacing(size);
	}
}
