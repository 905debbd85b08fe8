/*
 * Builds its views in code, picking a web view or an account list from the int "layout" extra, and
 * reports the user's choice to the static SSOInterface.pendingCallback. The answered flag limits
 * that report to one call even if a button and Back both fire, and every answer then finishes the
 * activity.
 */
package tid.sktelecom.ssolib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import tid.sktelecom.ssolib.common.DefaultConstants;
import tid.sktelecom.ssolib.model.SSOToken;

/**
 * The SDK's own screens, answering SSOInterface's pending callback once:
 * WEBVIEW shows the login page (the "url" extra, else the authorize page) with the "parameter"
 * query; the page ends by loading ssolib://result?result=OK|CANCEL|...&body=... .
 * SELECT_ACCOUNT lists the stored login ids ("SELECTID" with the id picked) and a new-id button
 * ("NEWID"). Back answers "CANCEL".
 */
public class SSOActivity extends Activity {

    /**
     * These ints travel in the "layout" extra, so they must match what the starting code puts
     * there.
     */
    public enum LayoutType {
        WEBVIEW(0),
        SELECT_ACCOUNT(1);

        private final int value;

        LayoutType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown layout value shows the web view.
        if (getIntent().getIntExtra("layout", LayoutType.WEBVIEW.getValue()) == LayoutType.SELECT_ACCOUNT.getValue()) {
            showAccounts();
        } else {
            showWebView();
        }
    }

    private void showWebView() {
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Other schemes load normally in the web view; only an ssolib address ends the
                // screen.
                if (!"ssolib".equals(uri.getScheme())) {
                    return false;
                }
                // Returning true stops the web view from loading the ssolib address. A missing
                // result or body parameter is passed on as null.
                answer(uri.getQueryParameter("result"), uri.getQueryParameter("body"));
                return true;
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // An empty url extra is treated like a missing one.
        if (url == null || url.isEmpty()) {
            url = DefaultConstants.getHostUrl() + "/auth/authorize.do";
        }
        String parameter = getIntent().getStringExtra("parameter");
        // With parameter "a=1&b=2" and no url extra this loads the default host's
        // /auth/authorize.do?a=1&b=2; without a parameter extra the url is loaded unchanged.
        webView.loadUrl(parameter == null ? url : url + "?" + parameter);
    }

    private void showAccounts() {
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // With no stored tokens only the new-id button appears.
        for (final SSOToken token : SSOInterface.getDBHandler(this).getSsoTokens()) {
            Button account = new Button(this);
            account.setText(token.getLoginID());
            account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer("SELECTID", token.getLoginID());
                }
            });
            list.addView(account);
        }
        Button newId = new Button(this);
        newId.setText(R.string.ssolib_new_id);
        newId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("NEWID", null);
            }
        });
        list.addView(newId);
        setContentView(list);
    }

    private void answer(String result, String body) {
        if (!answered) {
            answered = true;
            SSOInterface.ResponseCallback callback = SSOInterface.pendingCallback;
            // With no pending callback the answer is dropped, but the screen still closes.
            if (callback != null) {
                callback.onResponse(result, body);
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called; answer finishes the activity itself.
        answer("CANCEL", null);
    }
}
