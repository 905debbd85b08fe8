/*
 * Shows a WebView with JavaScript on, sets a cookie for the start URL, and inspects every
 * navigation the page tries. A link with a code or access_token query parameter ends the activity
 * with RESULT_OK. Any other link loads in the view as usual. The caller's INTENT_FIDO_RESULT is
 * copied into the result unchanged.
 */
package com.skplanet.fido.uaf.tidclient.scenes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;


/**
 * Web consent page: loads INTENT_URL with INTENT_COOKIE and, when the page redirects back with a
 * code or an access token, returns it (INTENT_WEB_CALLBACK_*) with any INTENT_FIDO_RESULT it was
 * given.
 */
public class RpCustomWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent request = getIntent();
        String url = request.getStringExtra("INTENT_URL");
        String cookie = request.getStringExtra("INTENT_COOKIE");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The cookie is set before loading, so the first request already carries it; it is skipped
        // when empty or when there is no URL to attach it to.
        if (!TextUtils.isEmpty(cookie) && url != null) CookieManager.getInstance().setCookie(url, cookie);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                Uri uri = Uri.parse(link);
                Intent result = new Intent();
                result.putExtra("INTENT_FIDO_RESULT", request.getStringExtra("INTENT_FIDO_RESULT"));
                // code is tested first, so a link with both parameters is reported as code; for
                // code the whole link is returned, not just the value.
                if (uri.isHierarchical() && uri.getQueryParameter("code") != null) {
                    result.putExtra("INTENT_WEB_CALLBACK_TYPE", "code");
                    result.putExtra("INTENT_WEB_CALLBACK_CODE", link);
                } else if (uri.isHierarchical() && uri.getQueryParameter("access_token") != null) {
                    result.putExtra("INTENT_WEB_CALLBACK_TYPE", "accessToken");
                    result.putExtra("INTENT_WEB_CALLBACK_ACCESS_TOKEN", uri.getQueryParameter("access_token"));
                    result.putExtra("INTENT_WEB_CALLBACK_CLIENT_ID", uri.getQueryParameter("client_id"));
                } else {
                    // Returning false lets the WebView follow links that carry neither parameter.
                    return false;
                }
                setResult(RESULT_OK, result);
                finish();
                return true;
            }
        });
        setContentView(webView);
        if (url != null) webView.loadUrl(url);
    }
}
