/*
 * The login page. The page reports its result through the "android" JavaScript object; back on
 * this screen cancels the login. Each result reaches the game's InitCallBack and closes the screen.
 */
package com.game.sdk.web.ui;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import app.pay.sdk.SdkViewBridge;
import app.pay2.GameSdk;

public class LoginWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new LoginJs(), "android");
    }

    @Override
    protected int getLayoutId() {
        return SdkViewBridge.getInstance().getLoginId(this);
    }

    @Override
    public void onBackPressed() {
        GameSdk.getInstance().getInitCallBack().onLoginCancel();
        finish();
    }

    public class LoginJs {
        @JavascriptInterface
        public void success(final String sitecode, final String passport, final String t, final String ck) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameSdk.getInstance().getInitCallBack().onLoginSuccess(sitecode, passport, t, ck);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void failed(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameSdk.getInstance().getInitCallBack().onLoginFailed(msg);
                    finish();
                }
            });
        }
    }
}
