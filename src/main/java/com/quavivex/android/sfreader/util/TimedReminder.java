/*
 * Arms a one-shot timer with the reminder interval the user chose in preferences. When the timer
 * fires, ReminderTask posts WHAT_REMINDER_TASK_TIMER_DINGDONG to ReminderHandler. The constructor
 * reads the interval before scheduling, and schedule builds a new task and timer and records when
 * it was armed.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quavivex.android.sfreader.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 定时提醒类
 */
public class TimedReminder {
	private Timer timer;
	private TimerTask reminderTask;
	
	private int selectedIndex=-1;
	private long intervalMs;
	private boolean scheduled = false;
	Handler handler = new ReminderHandler(this);
	private Context context;
	
	private long lastScheduledTime;
	
	public TimedReminder(Context context){
		this.context = context;
		// The field initializer sets selectedIndex to -1 before this body runs, so construction
		// takes this branch.
		if(selectedIndex==-1){
			readInterval();
			schedule();
		}else{
			int anotherSelectedIndex = UserPrefs.getInstance(this.context).getSelectedIndex();
			if(anotherSelectedIndex!=selectedIndex){
				reminderTask.cancel();
				timer.cancel();
				this.scheduled = false;
				readInterval();
				schedule();
			}else{
				if(!scheduled){
					schedule();
				}
			}
		}
	}
	
	
	/**
	 * Takes the first two characters of the chosen item as a count of minutes and converts it to
	 * milliseconds, so the item "30分钟" gives 30 minutes. Those characters must be digits.
	 */
	private void readInterval(){
		selectedIndex = UserPrefs.getInstance(context).getSelectedIndex();
		String[] timeSelectItems = context.getResources().getStringArray(R.array.ReminderTimeSelectArray);
		int minutes = new Integer(timeSelectItems[selectedIndex].substring(0, 2));
		this.intervalMs = minutes * 60L * 1000;
	}
	
	private void schedule(){
		if(reminderTask!=null){
			reminderTask = null;
		}
		reminderTask = new ReminderTask();
		if(timer!=null){
			timer = null;
		}
		// Timer(true) runs its task on a daemon thread, so the timer does not keep the process
		// alive. This schedule call fires once; it does not repeat.
		timer = new Timer(true); 
		timer.schedule(reminderTask,this.intervalMs);
		this.scheduled = true;
		this.lastScheduledTime = System.currentTimeMillis();
	}
	
	private class ReminderTask extends TimerTask{
		@Override
		public void run() {
			// Message.obtain binds the message to handler, so sendToTarget delivers it on the
			// handler's looper thread rather than on the timer thread.
			Message msg = Message.obtain(handler,MessageConstants.WHAT_REMINDER_TASK_TIMER_DINGDONG);
			msg.sendToTarget();
		}
	}
}
