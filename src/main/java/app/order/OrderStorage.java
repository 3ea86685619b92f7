/*
 * Keeps the third-party orders as one JSON object, each order under its "orderID", in the
 * "PreferencesLGamePlatform" preferences.
 */
package app.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStorage {
    private static final String KEY = "thirdPartyOrders";

    /**
     * An order whose "orderID" is already kept replaces the old one; an order without that key
     * throws JSONException before anything is written.
     */
    public static void saveOrder(Context context, JSONObject order) throws JSONException {
        JSONObject orders = load(context);
        orders.put(order.getString("orderID"), order);
        store(context, orders);
    }

    /**
     * 所有订单的JSON文本，没有订单时为空
     */
    public static String getOrders(Context context) {
        return prefs(context).getString(KEY, "");
    }

    /**
     * An unknown id leaves the orders as they were, though they are still written back; unreadable
     * stored text is logged and left untouched.
     */
    public static void removeOrder(Context context, String orderId) {
        try {
            JSONObject orders = load(context);
            orders.remove(orderId);
            store(context, orders);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject load(Context context) throws JSONException {
        String orders = getOrders(context);
        // Empty or missing text starts a new object; unreadable text throws JSONException to the
        // caller.
        return TextUtils.isEmpty(orders) ? new JSONObject() : new JSONObject(orders);
    }

    private static void store(Context context, JSONObject orders) {
        // commit writes at once and returns only when done, so a getOrders right after sees the
        // change.
        prefs(context).edit().putString(KEY, orders.toString()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE);
    }
}
