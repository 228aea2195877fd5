/*
 * Tells the ranking web view to load the bundled ranks page and allows pull gestures. On reload it
 * calls the page's GetJSON_bookRanks script function, unlike the other views, which call GetJSON.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.util.Logger2;

public class BookCitySaleView$MyListener implements BaseWebView$WebViewHandleEventListener {

final BookCitySaleView saleView; 

 @Override
 public void loadWebView() {
 		saleView.webView.loadUrl("file:///android_asset/"+"html/bookRank/ranks.html");
 }


 @Override
 public void responeViewForAcitityType( String s) {
 	
 	
 }


 @Override
 public boolean isPullEnabled() {
 	return true;
 }


 @Override
 public void reloadWeb( String s) {
 	Logger2.logError("---榜单----");
 	saleView.webView.loadUrl("javascript:GetJSON_bookRanks()");
 	
 }

public BookCitySaleView$MyListener(BookCitySaleView saleview) {
	saleView = saleview;
}
}
