/*
 * Receives the pay result that the companion pay app broadcasts under this package's name. Its
 * "callback" extra uses the words of the pay-result link: success, failed or cancel.
 */
package com.lgame.hwsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lgame.hwsdk.model.callback.InitCallBack;

import app.pay2.GameSdk;
import app.utils.LogHelper;

public class SdkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String callback = intent.getStringExtra("callback");
        LogHelper.d(GameSdk.LOG_TAG, "收到支付结果广播:" + callback);
        InitCallBack initCallBack = GameSdk.getInstance().getInitCallBack();
        if (initCallBack == null || callback == null) {
            return;
        }
        if (callback.equals("success")) {
            initCallBack.onPaySuccess();
        } else if (callback.equals("failed")) {
            initCallBack.onPayFailed();
        } else if (callback.equals("cancel")) {
            initCallBack.onPayCancel();
        }
    }
}
