/*
 * Feeds ThirdPartyOrderQueryCallback each kind of query outcome for a stored order. A paid answer
 * logs the purchase events once and removes the order, while an order already marked reported is
 * removed without events. An unpaid 402 raises the retry count, sets the check time, logs an event
 * and retries after a delay, and at count 2 a further 402 removes the order. Code 0, no answer,
 * retries without counting.
 */
package app.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

import app.SdkTest;
import app.order.OrderInfo;
import app.order.OrderStorage;
import sdkserver.SdkServer;

/** The third-party order query's answers: paid, unpaid and unreachable. */
public class ThirdPartyOrderQueryCallbackTest extends SdkTest {

    private GameSdk sdk;

    /**
     * Starts the game and stores a fresh order; called twice in one test it starts the game again
     * and takes the SDK instance current then.
     */
    private OrderInfo kept(String id, String reported, String count) {
        startGame();
        sdk = GameSdk.getInstance();
        OrderInfo order = GameSdkTest.order(id, System.currentTimeMillis(), reported, 0);
        order.setCount(count);
        sdk.saveOrder(order);
        return order;
    }

    /**
     * Looks for the quoted id as a JSON key, so T1 would not match T10.
     */
    private boolean stored(String id) {
        return OrderStorage.getOrders(sdk.context).contains("\"" + id + "\"");
    }

    @Test
    public void paidOrderIsReportedOnceAndRemoved() {
        // paid: a billing answer only this test gives
        server.overrides.put("/payOrder/thrPayidn", exchange -> SdkServer.reply(exchange, 200, "{\"money\":\"4.99\"}"));
        kept("T1", "no", "0");
        sdk.queryThirdPartyOrder("T1");
        waitFor(() -> !stored("T1"));
        assertTrue(events().stream().anyMatch(e -> e.startsWith("tf08wa 4.99") && e.contains("orderId=T1")));
        assertTrue(events().stream().anyMatch(e -> e.startsWith("logPurchase 4.99")));

        OrderInfo reported = kept("T2", "yes", "0");
        // Calls the callback straight away with a paid answer, skipping the request, for an order
        // already marked reported.
        new ThirdPartyOrderQueryCallback(sdk, reported, "T2").onSuccess("{\"money\":\"4.99\"}");
        assertFalse(stored("T2"));
        assertFalse(events().stream().anyMatch(e -> e.contains("orderId=T2") && e.startsWith("tf08wa")));
    }

    @Test
    public void unpaidAnswersCountRetriesThenDropTheOrder() {
        OrderInfo order = kept("T3", "no", "0");
        new ThirdPartyOrderQueryCallback(sdk, order, "T3").onError(402, "unpaid");
        OrderInfo retried = sdk.getOrderInfo("T3");
        // The count is stored as a string, so one unpaid answer turns "0" into "1".
        assertEquals("1", retried.getCount());
        assertTrue(Long.parseLong(retried.getChaTime()) > 0);
        assertTrue(events().stream().anyMatch(e -> e.startsWith("ehenls") && e.contains("isks=no")));

        // Runs 120 seconds of looper time so the delayed retry runs and logs its line for T3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(logged(GameSdk.LOG_TAG, "第三方订单查询上报:T3"));

        // At count "2" one more unpaid answer removes the order instead of retrying.
        order.setCount("2");
        new ThirdPartyOrderQueryCallback(sdk, order, "T3").onError(402, "unpaid");
        assertFalse(stored("T3"));
    }

    @Test
    public void unreachableServerRetriesWithoutCounting() {
        OrderInfo order = kept("T4", "no", "0");
        // Code 0 is what HttpClient reports when no answer came.
        new ThirdPartyOrderQueryCallback(sdk, order, "T4").onError(0, "refused");
        assertEquals("0", sdk.getOrderInfo("T4").getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("orderid=T4&")));
    }
}
