/*
 * Adapter for feedback entries. Each row has two alternative content layouts chosen by
 * info.getType(), and each shows either text or a loaded image depending on info.getTime(). A
 * rating area, switched by info.getImageUrl(), shows either a stored result or radio buttons.
 * Check listeners created on each bind report the entry's score, and which button was checked, to
 * the FeedbackSelectListener given to setSelectListener.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavivex.android.reader.data.FeedbackAdapterInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.util.ImageLoader;

import java.util.ArrayList;

public final class FeedbackAdapter extends BaseAdapter {
	/**
	 * The check listeners read this when a button is checked, so it must be set before the user
	 * checks one.
	 */
	FeedbackSelectListener selectListener;
	private Context context;
	private ArrayList<FeedbackAdapterInfo> infos;
	public FeedbackAdapter(Context context, ArrayList<FeedbackAdapterInfo> infos) {
		super();
		this.context = context;
		this.infos = infos;
	}
	
	public final void setSelectListener(FeedbackSelectListener listener) {
		selectListener = listener;
	}

	@Override
	public final int getCount() {
		return infos != null ? infos.size() : 0 ;
	}

	@Override
	public final Object getItem(int position) {
		if(infos != null && position < infos.size()) {
			return infos.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Every entry reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// getItem returns null past the end, so getView needs an in-range position.
		final FeedbackAdapterInfo info = (FeedbackAdapterInfo) getItem(position);
		FeedbackViewHolder holder;
		if(convertView == null){
			holder = new FeedbackViewHolder(this, (byte) 0);
        	convertView = LayoutInflater.from(context).inflate(R.layout.feedback_list_item,null);
        	holder.type1Title = (TextView) convertView.findViewById(R.id.question_title_type1);
        	holder.type1Content = (TextView) convertView.findViewById(R.id.question_content_type1);
        	holder.type1Image = (ImageView) convertView.findViewById(R.id.question_image_type1);
        	holder.type1Layout = (LinearLayout) convertView.findViewById(R.id.question_layout_type1);
        	holder.type1ImageLayout = (LinearLayout) convertView.findViewById(R.id.question_imageLayout_type1);
        	
        	holder.type2Content = (TextView) convertView.findViewById(R.id.question_content_type2);
        	holder.type2Image = (ImageView) convertView.findViewById(R.id.question_image_type2);
        	holder.type2Title = (TextView) convertView.findViewById(R.id.question_title_type2);
        	holder.type2Layout = (LinearLayout) convertView.findViewById(R.id.question_layout_type2);
        	holder.type2ImageLayout = (LinearLayout) convertView.findViewById(R.id.question_imageLayout_type2);
        	
        	holder.feedbackTitle = (TextView) convertView.findViewById(R.id.question_rating_title);
        	holder.satisfiedButton = (RadioButton) convertView.findViewById(R.id.satisfied_radio_button);
        	holder.unsatisfiedButton = (RadioButton) convertView.findViewById(R.id.unsatisfied_radio_button);
        	holder.resultText = (TextView) convertView.findViewById(R.id.feedback_result_text);
        	holder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup);
        	holder.ratingLayout = (LinearLayout) convertView.findViewById(R.id.rating_layout);
        	holder.resultLayout = (LinearLayout) convertView.findViewById(R.id.feedback_result_layout);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }
        
        String title = info.getSummary();
        // A non-empty summary loses its first five and last three characters; for example, a
        // 12-character summary keeps characters 5 through 8. The summary needs at least eight
        // characters or substring throws. An empty summary is used as is.
        if(!TextUtils.isEmpty(title)) {
        	title = info.getSummary().substring(5, info.getSummary().length() - 3);
        }
        
        // Types 1 and 2 differ only in how the image URL is built. Any other type leaves both
        // layouts as the recycled row had them.
        if(info.getType() == 1) {
        	holder.type1Layout.setVisibility(View.VISIBLE);
        	holder.type2Layout.setVisibility(View.GONE);
        	// A missing time defaults to 1 and is written back into the entry, so later binds see
        	// it too.
        	if(TextUtils.isEmpty(info.getTime())) {
        		info.setTime("1");
        	}
        	// Time 2 means the text is loaded as an image URL, and the image area replaces the
        	// text view.
        	if(info.getTime().equals("2")) {
        		holder.type1ImageLayout.setVisibility(View.VISIBLE);
        		holder.type1Content.setVisibility(View.GONE);
        		// A new ImageLoader is made on each bind, and the text is passed as both of
        		// loadImage's first two arguments.
        		ImageLoader loader = new ImageLoader(context);
        		loader.loadImage(info.getText(),info.getText(),holder.type1Image);
        	} else {
        		holder.type1ImageLayout.setVisibility(View.GONE);
        		holder.type1Content.setVisibility(View.VISIBLE);
        		holder.type1Content.setText(info.getText());
        	}
        	holder.type1Title.setText(title);
        } else if(info.getType() == 2) {
        	holder.type2Layout.setVisibility(View.VISIBLE);
        	holder.type1Layout.setVisibility(View.GONE);
        	if(TextUtils.isEmpty(info.getTime())) {
        		info.setTime("1");
        	}
        	if(info.getTime().equals("2")) {
        		// Type 2 images prefix the text with the base returned by HttpConnectBase.server.
        		String url = HttpConnectBase.server("http://203.0.113.62:8088/") + info.getText();
        		holder.type2ImageLayout.setVisibility(View.VISIBLE);
        		holder.type2Content.setVisibility(View.GONE);
        		ImageLoader loader = new ImageLoader(context);
        		loader.loadImage(url,url,holder.type2Image);
        	} else {
        		holder.type2ImageLayout.setVisibility(View.GONE);
        		holder.type2Content.setVisibility(View.VISIBLE);
        		holder.type2Content.setText(info.getText());
        	}
        	holder.type2Title.setText(title);
        }
        
        
        // An image URL value of 1 shows the result area. Any other or empty value shows the rating
        // area, and the rating title is then not set.
        if(!TextUtils.isEmpty(info.getImageUrl())) {
        	if(info.getImageUrl().equals("1")) {
        		holder.feedbackTitle.setText(title);
        		holder.resultLayout.setVisibility(View.VISIBLE);
                holder.ratingLayout.setVisibility(View.GONE);
    			// A stored count shows a fixed label instead of the radio group. Counts 1 and 2
    			// pick the two labels, and other values keep the recycled text. With no count, the
    			// radio group is offered.
    			if(info.getCount() != null) {
    				holder.resultText.setVisibility(View.VISIBLE);
    				holder.radioGroup.setVisibility(View.GONE);
    				if(info.getCount() == 1) {
    					holder.resultText.setText("满意");
    				} else if(info.getCount() == 2) {
    					holder.resultText.setText("不满意");
    				}
    			} else {
    				holder.resultText.setVisibility(View.GONE);
    				holder.radioGroup.setVisibility(View.VISIBLE);
    			}
        	} else {
        		holder.resultLayout.setVisibility(View.GONE);
                holder.ratingLayout.setVisibility(View.VISIBLE);
        	}
        } else {
    		holder.resultLayout.setVisibility(View.GONE);
            holder.ratingLayout.setVisibility(View.VISIBLE);
    	}
        
        // Fresh listeners replace the recycled row's ones, so a check reports this row's entry.
        CompoundButton.OnCheckedChangeListener checkedChangeLisener = new SatisfiedCheckListener(this, info);
        holder.satisfiedButton.setOnCheckedChangeListener(checkedChangeLisener);
        
        CompoundButton.OnCheckedChangeListener unCheckedChangeLisener = new UnsatisfiedCheckListener(this, info);
        holder.unsatisfiedButton.setOnCheckedChangeListener(unCheckedChangeLisener);
        return convertView;
	}
}
