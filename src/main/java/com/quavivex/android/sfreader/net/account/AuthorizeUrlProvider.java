package com.quavivex.android.sfreader.net.account;

/**
 * 天翼阅读开放接口，见{@link com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider}
 */
public class AuthorizeUrlProvider extends com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider {
}
