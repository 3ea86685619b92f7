/*
 * The pay page. Through the "android" JavaScript object the page starts in-app pay for the
 * "payJson" extra, or hands over a third-party order, which is kept for the query on resume.
 */
package com.game.sdk.web.ui;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import app.order.OrderInfo;
import app.pay2.GameSdk;
import app.prefs.GameSettings;

public class PayWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new PayJs(), "android");
    }

    public class PayJs {
        @JavascriptInterface
        public void inAppPay() {
            // Bridge methods are called on a WebView thread, not the main thread, so the work is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pay details come from the "payJson" extra that opened this screen, not
                    // from the page.
                    GameSdk.getInstance().queryProduct(getIntent().getStringExtra("payJson"));
                }
            });
        }

        @JavascriptInterface
        public void thirdPartyPay(final String orderId, final String channelType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Settings are read when the page calls, so the order carries the login
                    // current at that moment.
                    GameSettings settings = GameSettings.getInstance();
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setOrderId(orderId);
                    orderInfo.setChannelType(channelType);
                    orderInfo.setServerCode(settings.getServerCode());
                    orderInfo.setPassport(settings.getPassport());
                    orderInfo.setSiteCode(settings.getSiteCode());
                    orderInfo.setGameCode(settings.getGameCode());
                    orderInfo.setLogTime(String.valueOf(System.currentTimeMillis()));
                    // A new order starts as not reported, with no failed queries and a chaTime of
                    // "0".
                    orderInfo.setReported("no");
                    orderInfo.setCount("0");
                    orderInfo.setChaTime("0");
                    // GameSdk takes the order over; this screen stays open.
                    GameSdk.getInstance().saveOrder(orderInfo);
                }
            });
        }
    }
}
