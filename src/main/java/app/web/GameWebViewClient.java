/*
 * Keeps every navigation inside the same WebView and tells the shared GameSdk whether each
 * requested URL contains "vedio".
 */
package app.web;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.pay2.GameSdk;

public class GameWebViewClient extends WebViewClient {

    public final GameSdk sdk;

    public GameWebViewClient(GameSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty or null URL leaves the flag as it was; otherwise a URL without "vedio" sets
            // it back to false.
            this.sdk.video = url.contains("vedio");
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view.getProgress() == 100) {
            Log.v("LGameSdk", "页面加载完成");
        }
    }
}
