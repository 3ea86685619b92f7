/*
 * Shows an SDK page: its layout is just a WebView, which loads the "url" extra with JavaScript on
 * and keeps every navigation inside itself. The login and pay screens extend it.
 */
package com.game.sdk.web.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.pay.sdk.SdkViewBridge;
import app.pay2.GameSdk;
import app.web.GameWebViewClient;

public class WebActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (WebView) getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new GameWebViewClient(GameSdk.getInstance()));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    protected int getLayoutId() {
        return SdkViewBridge.getInstance().getGmWebId(this);
    }
}
