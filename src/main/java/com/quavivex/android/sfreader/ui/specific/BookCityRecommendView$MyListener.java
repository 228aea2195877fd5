/*
 * Tells the recommendation web view which bundled page to load and allows pull gestures. On reload
 * it calls the loaded page's GetJSON script function instead of loading the file again.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.util.Logger2;

public class BookCityRecommendView$MyListener implements BaseWebView$WebViewHandleEventListener {

    /**
     * Owning view, whose webView receives every load call.
     */
    final BookCityRecommendView recommendView;

    @Override
    public void loadWebView() {
        recommendView.webView.loadUrl("file:///android_asset/"+"html/bookRecommend/bookCityRecommend.html");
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
        Logger2.logError("---推荐----");
        recommendView.webView.loadUrl("javascript:GetJSON()");
    }
    
    public BookCityRecommendView$MyListener( BookCityRecommendView bookcityrecommendview) {
    	recommendView = bookcityrecommendview;
    }
}
