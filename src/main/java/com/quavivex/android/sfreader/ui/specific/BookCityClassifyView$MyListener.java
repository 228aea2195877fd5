/*
 * Tells the category web view which bundled page to load and allows pull gestures. On reload it
 * asks the already loaded page to fetch its data again through its GetJSON script function.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.util.Logger2;

public class BookCityClassifyView$MyListener implements BaseWebView$WebViewHandleEventListener {

    final BookCityClassifyView classifyView;

    @Override
    public void loadWebView() {
        classifyView.webView.loadUrl("file:///android_asset/" + "html/bookType/bookType.html");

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
       Logger2.logError("---分类----");
       // Runs script in the current page rather than loading the asset file again.
       classifyView.webView.loadUrl("javascript:GetJSON()");
       
    }
    
    public BookCityClassifyView$MyListener( BookCityClassifyView bookcityclassifyview) {
    	classifyView = bookcityclassifyview;
    }
}
