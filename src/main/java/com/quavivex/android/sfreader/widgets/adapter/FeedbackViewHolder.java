/*
 * Caches a feedback row's views. For each of the two content types it holds a title, content,
 * image, container and image container. It also holds the rating title, the two radio buttons and
 * their group, the result text, and the result and rating containers. The byte constructor
 * argument is ignored.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

final class FeedbackViewHolder {
	TextView type1Title;
	TextView type1Content;
	ImageView type1Image;
	LinearLayout type1Layout;
	LinearLayout type1ImageLayout;
	TextView type2Title;
	TextView type2Content;
	ImageView type2Image;
	LinearLayout type2Layout;
	LinearLayout type2ImageLayout;
	TextView feedbackTitle;
	RadioButton satisfiedButton;
	RadioButton unsatisfiedButton;
	TextView resultText;
	RadioGroup radioGroup;
	LinearLayout resultLayout;
	LinearLayout ratingLayout;
	final FeedbackAdapter adapter;
	private FeedbackViewHolder(FeedbackAdapter a){
		adapter=a;
	}
	
	FeedbackViewHolder(FeedbackAdapter a, byte unused){
		this(a);
	}
}
