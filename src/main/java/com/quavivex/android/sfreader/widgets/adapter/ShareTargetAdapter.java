/*
 * Lists share targets as icon-and-label rows, choosing each row's icon and text from a
 * ShareAppItem. Three share names are matched against localized strings loaded once in the
 * constructor, and those rows get fixed drawables. System messaging compose activities keep their
 * own icon but show a reply or forward label picked by the mode. Any other target shows its own
 * icon and name, and rows are recycled through a ShareTargetViewHolder kept as the view tag.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.weibo.ShareAppItem;

import java.util.List;

/**
 * 分享界面分享对象显示
 */
public final class ShareTargetAdapter extends BaseAdapter
{
    private List<ShareAppItem> items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Localized names that getView compares share names against; a name must equal one exactly to
	 * get the matching built-in icon.
	 */
	private String first, second, third;
	private String reply, forward;
	/**
	 * 0 labels messaging targets with the reply text, and 1 labels them with the forward text.
	 */
	private int mode;
	
	public ShareTargetAdapter(Context context, List<ShareAppItem> items, int mode) {
		this.items = items;
		this.context = context;
		this.mode = mode;
		inflater = LayoutInflater.from(this.context);
		first = context.getString(R.string.share_wechat);
		second = context.getString(R.string.share_wechatmoments);
		third = context.getString(R.string.share_yixin);
		
		reply = context.getString(R.string.comment_reply);
		forward = context.getString(R.string.sms_forward);
	}

	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int index) {
		return items != null ? items.get(index) : null;
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		View view = null;
		ShareTargetViewHolder holder = null;

		if (convertView == null) {
			view = inflater.inflate(R.layout.listview_cell_dialog_share, null);
			holder = new ShareTargetViewHolder(this, (byte) 0);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.label = (TextView) view.findViewById(R.id.label);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ShareTargetViewHolder) view.getTag();
		}
		ShareAppItem shareAppItem = (ShareAppItem) getItem(index);
		String activityName = shareAppItem.getActivityName();
		// Name checks run before the activity-name check, so a target whose name equals one of the
		// three strings gets the built-in icon even if its activity is a messaging one.
		if (shareAppItem.getShareName().equals(first)){
			holder.icon.setImageResource(R.drawable.icon_share_wechat);
			holder.label.setText(first);
		}else if (shareAppItem.getShareName().equals(second)){
			holder.icon.setImageResource(R.drawable.icon_share_wechat_friend);
			holder.label.setText(second);
		}else if (shareAppItem.getShareName().equals(third)){
			holder.icon.setImageResource(R.drawable.icon_share_yixin);
			holder.label.setText(third);
		}  else if ("com.android.mms.ui.ComposeMessageActivity".equals(activityName) ||
				"com.android.mms.ui.ComposeMessageRouterActivity".equals(activityName) ||
				"com.android.mms.ui.ComposeMessageMms".equals(activityName)) {
			holder.icon.setImageDrawable(shareAppItem.getIcon());
			if (mode == 0) {
				holder.label.setText(reply);
			} else if (mode == 1) {
				holder.label.setText(forward);
			}
		} else {
			holder.icon.setImageDrawable(shareAppItem.getIcon());
			holder.label.setText(shareAppItem.getShareName());
		}
		return view;
	}
}
