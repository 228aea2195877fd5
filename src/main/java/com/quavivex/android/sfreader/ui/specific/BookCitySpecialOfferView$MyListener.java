/*
 * Tells the special-offer web view which bundled page to load and allows pull gestures. On reload
 * it calls the loaded page's GetJSON script function rather than loading the file again.
 */
package com.quavivex.android.sfreader.ui.specific;

import com.quavivex.android.util.Logger2;

public class BookCitySpecialOfferView$MyListener implements BaseWebView$WebViewHandleEventListener {

    /**
     * Owning view; its webView is the target of both the asset load and the reload script.
     */
    final BookCitySpecialOfferView specialOfferView;

    @Override
    public void loadWebView() {
        specialOfferView.webView.loadUrl("file:///android_asset/" + "html/special/bookCitySpecial.html");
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
       Logger2.logError("---特价----");
       specialOfferView.webView.loadUrl("javascript:GetJSON()");
       
    }
    
    public BookCitySpecialOfferView$MyListener( BookCitySpecialOfferView bookcityspecialofferview) {
    	specialOfferView = bookcityspecialofferview;
    }
}
