/*
 * Supplies the shelf's subscription list. onLoad calls getDownloadInfos but does not use its
 * value, then returns getTestData. That method blocks for two seconds and builds 1000 Subscription
 * entries with productId "1" to "1000" and endTime set to a title numbered 0 to 999.
 */
package com.quavivex.android.sfreader.model.bookShelf;

import com.quavivex.android.sfreader.model2.DownloadRecord;
import com.quavivex.android.sfreader.model2.Subscription;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;

import java.util.ArrayList;

public class BookShelfModel extends BaseLoadDataModel<ArrayList<Subscription>> {
	
	@Override
	protected ArrayList<Subscription> onLoad(Object... params){
		getDownloadInfos();
		//测试数据
		return getTestData();
	}
	
	protected ArrayList<Subscription> getTestData(){
		try {
			Thread.sleep(2*1000);
		} catch (InterruptedException e) {
		}
		ArrayList<Subscription> result = new ArrayList<Subscription>();
		for(int index = 0; index < 1000; index++){
			Subscription book = new Subscription();
			book.productId = String.valueOf(index + 1);
			book.endTime = "西游记 第"+index+"部";
			result.add(book);
		}
		return result;
	}
	
	protected ArrayList<DownloadRecord> getDownloadInfos(){
		return null;
	}
}
