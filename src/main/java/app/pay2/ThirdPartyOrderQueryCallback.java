/*
 * Handles the result of a server query for a pending third-party order kept in OrderStorage. On
 * success it sends a tracking event, re-reads the order through GameSdk.getOrderInfo, reports the
 * purchase amount once (guarded by the reported flag), saves the order and removes it from the store.
 * On error it sends a failure event and schedules another GameSdk.queryThirdPartyOrder on the main looper
 * after 120 s. Nonzero codes count retries on the order and drop it after the limit, while code 0
 * retries without counting.
 */
package app.pay2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import app.async.MainThreadCallback;
import app.order.OrderInfo;
import app.order.OrderStorage;
import app.pay.sdk.SdkEventRouter;
import app.pay.sdk.SdkGateway;
import app.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyOrderQueryCallback extends MainThreadCallback {

    private final GameSdk gameSdk;
    /**
     * Snapshot from construction, used for tracking and retry counting; onSuccess reads a fresh
     * copy instead.
     */
    private final OrderInfo orderInfo;
    private final String orderId;

    public ThirdPartyOrderQueryCallback(GameSdk gameSdk, OrderInfo orderInfo, String orderId) {
        this.gameSdk = gameSdk;
        this.orderInfo = orderInfo;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String response) {
        LogHelper.logVerbose("LGameSdk", "第三方订单查询成功:" + response);
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderId", orderInfo.getOrderId());
            map.put("payPassport", orderInfo.getPassport());
            map.put("isks", "yes");
            SdkGateway.getInstance().trackEvent(gameSdk.context, "ehenls", 0.0, map);
            JSONObject jsonObject = new JSONObject(response);
            // money must be a numeric string, for example "4.99" gives 4.99.
            Double money = Double.valueOf(jsonObject.getString("money"));
            // This local copy shadows the field so the reported check sees the order as currently
            // stored, including any earlier report.
            OrderInfo orderInfo = gameSdk.getOrderInfo(orderId);
            // "no" means the purchase has not been reported yet; setting it to "yes" afterwards
            // makes a repeated success only remove the entry.
            if (orderInfo.getReported().equals("no")) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderInfo.getOrderId());
                bundle.putString("serverCode", orderInfo.getServerCode());
                bundle.putString("payPassport", orderInfo.getPassport());
                HashMap<String, String> params = new HashMap<>();
                params.put("orderId", orderInfo.getOrderId());
                params.put("serverCode", orderInfo.getServerCode());
                params.put("payPassport", orderInfo.getPassport());
                // A zero or negative amount skips both reports, yet the order is still marked
                // "yes" and removed.
                if (money > 0.0) {
                    LogHelper.logVerbose("LGameSdk", "aDouble价格大于0");
                    SdkGateway.getInstance().trackEvent(gameSdk.context, "tf08wa", money, params);
                    SdkEventRouter.getInstance().reportEventWithValue(gameSdk.context, "logPurchase", money,
                            bundle);
                } else {
                    LogHelper.logVerbose("LGameSdk", "aDouble价格为0");
                }
                orderInfo.setReported("yes");
                gameSdk.saveOrder(orderInfo);
                OrderStorage.removeOrder(gameSdk.context, orderId);
            } else {
                OrderStorage.removeOrder(gameSdk.context, orderId);
            }
        } catch (JSONException e) {
            // A malformed response is rethrown unchecked rather than retried.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onError(int code, String msg) {
        LogHelper.logVerbose("LGameSdk", "第三方订单不成功:" + code + ",msg:" + msg);
        if (code != 0) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("orderId", orderInfo.getOrderId());
                map.put("payPassport", orderInfo.getPassport());
                map.put("isks", "no");
                SdkGateway.getInstance().trackEvent(gameSdk.context, "ehenls", 0.0, map);
                // Re-query after 120 s until the retry count exceeds 1
                int retryCount = Integer.parseInt(orderInfo.getCount());
                // A non-numeric or missing count makes parseInt throw, which the catch below
                // rethrows.
                if (retryCount > 1) {
                    OrderStorage.removeOrder(gameSdk.context, orderId);
                } else {
                    orderInfo.setCount(String.valueOf(retryCount + 1));
                    // The query time is stored as epoch milliseconds.
                    orderInfo.setChaTime(String.valueOf(System.currentTimeMillis()));
                    gameSdk.saveOrder(orderInfo);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogHelper.logVerbose("LGameSdk", "1,第三方订单120秒后进行查询：" + orderId);
                            gameSdk.queryThirdPartyOrder(orderId);
                        }
                    }, 120000L);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogHelper.logVerbose("LGameSdk", "2,第三方订单120秒后进行查询：" + orderId);
                    gameSdk.queryThirdPartyOrder(orderId);
                }
            }, 120000L);
        }
    }
}
