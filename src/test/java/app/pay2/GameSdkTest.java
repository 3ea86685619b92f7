/*
 * Calls GameSdk directly to pin down its rules: server code prefixing, the events each isReg
 * sends, the init notice dialog, init failure and login gating, the age and rate limits on
 * querying stored third-party orders, and which pay result links reach the game. The builders make
 * report maps and stored orders, and queries counts the order query requests the test server
 * received for one id. Most tests start the game first, so init has succeeded and the game
 * callbacks are recorded.
 */
package app.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.zaltaro.core.ResourceLookup;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.SdkTest;
import app.order.OrderInfo;
import app.order.OrderStorage;
import app.prefs.GameSettings;
import sdkserver.SdkServer;

/** The rules under GameSdk's flows. */
public class GameSdkTest extends SdkTest {

    /**
     * Returns a mutable copy with role r7 at level 9; the event key is only put when name is
     * non-null, because Map.of rejects null values.
     */
    static HashMap<String, String> event(String isReg, String serverCode, String name) {
        HashMap<String, String> map = new HashMap<>(Map.of("isReg", isReg, "serverCode", serverCode, "roleId", "r7",
                "roleLevel", "9"));
        if (name != null) {
            map.put("event", name);
        }
        return map;
    }

    /**
     * Times are epoch milliseconds kept as strings, reported is "yes" or "no", and the retry count
     * starts at "0".
     */
    static OrderInfo order(String id, long logTime, String reported, long chaTime) {
        OrderInfo order = new OrderInfo();
        order.setOrderId(id);
        order.setChannelType("paypal");
        order.setGameCode("LXSBR");
        order.setLogTime(String.valueOf(logTime));
        order.setReported(reported);
        order.setCount("0");
        order.setChaTime(String.valueOf(chaTime));
        return order;
    }

    /**
     * The trailing "&" keeps an id from matching a longer one that starts with it, for example
     * orderid=T1 inside orderid=T10.
     */
    private long queries(String orderId) {
        return server.requests.stream().filter(r -> r.contains("thrPayidn") && r.contains("orderid=" + orderId + "&")).count();
    }

    /**
     * A code that already starts with lxsbr keeps it and a bare number gets it: lxsbr7 stays
     * lxsbr7 and 8 becomes lxsbr8; goToPay stores the server code in GameSettings under the same
     * rule.
     */
    @Test
    public void serverCodesGetThePrefixOnce() {
        loggedIn();
        GameSdk sdk = GameSdk.getInstance();
        sdk.reportRole(event("2", "lxsbr7", null));
        sdk.reportRole(event("2", "8", null));
        // The comma after the code means a doubled prefix such as serverCode=lxsbrlxsbr7 would not
        // match.
        assertTrue(events().stream().anyMatch(e -> e.startsWith("2ceubv") && e.contains("serverCode=lxsbr7,")));
        assertTrue(events().stream().anyMatch(e -> e.startsWith("2ceubv") && e.contains("serverCode=lxsbr8,")));
        sdk.goToPay(game.get(), new HashMap<>(Map.of("serverId", "lxsbr5", "itemCode", "x")));
        assertEquals("lxsbr5", GameSettings.getInstance().getServerCode());
        sdk.goToPay(game.get(), new HashMap<>(Map.of("serverId", "5", "itemCode", "x")));
        assertEquals("lxsbr5", GameSettings.getInstance().getServerCode());
    }

    /**
     * isReg 0, 2 and 3 each log their own events; isReg 0 also sends a login role report and,
     * three seconds of looper time later, logs a logout; isReg 4 renames a known event name or
     * passes it through, and sends nothing when no name is given.
     */
    @Test
    public void reportRoleSendsEachIsRegsEvents() {
        loggedIn();
        GameSdk sdk = GameSdk.getInstance();
        sdk.reportRole(event("0", "1", null));
        assertTrue(events().contains("fb_mobile_level_achieved 0.0 Bundle[{LEVEL=9}]"));
        assertTrue(events().stream().anyMatch(e -> e.startsWith("xptefj")));
        sdk.reportRole(event("2", "1", null));
        assertTrue(events().contains("fb_mobile_tutorial_completion 0.0 null"));
        sdk.reportRole(event("3", "1", null));
        assertTrue(events().contains("StartTrial 0.0 Bundle[{ORDER_ID=r7}]"));
        assertTrue(events().stream().anyMatch(e -> e.startsWith("rd0h9d")));
        assertEquals("lxsbr1", GameSettings.getInstance().getServerCode());
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("userGaRole") && r.contains("type=login")));
        // Moves the main looper clock forward three seconds so the delayed work that logs the
        // logout runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(logged("SdkCore", "logout"));

        // Each pair is the name the game sends and the name the newest logged event must start
        // with; level_30 is passed through under its own name.
        String[][] renames = {{"ip_firstpay", "u6i8h4"}, {"ip_7retention", "im15p1"}, {"ip_120min", "d8grvx"},
                {"ip_cdn100", "3cwcto"}, {"join_group", "rczccl"}, {"level_30", "level_30"}};
        for (String[] rename : renames) {
            sdk.reportRole(event("4", "1", rename[0]));
            assertTrue(rename[0], events().get(events().size() - 1).startsWith(rename[1] + " "));
        }
        // With isReg 4 and no event key the number of logged events stays the same.
        int before = events().size();
        sdk.reportRole(event("4", "1", null));
        assertEquals(before, events().size());
    }

    /**
     * A notice with isB true shows its content and both button texts; with isGoTo true the clicked
     * button opens the url and init is left unfinished, so no callback runs; with isGoTo false the
     * clicked button closes the dialog and reports init success; isB false reports success without
     * a dialog.
     */
    @Test
    public void noticeDialogBranchesOfInit() {
        startGame();
        GameSdk sdk = GameSdk.getInstance();
        // Clears the flag so that the later check that it is set again proves the notice path set
        // it.
        GameSettings.getInstance().setInitialized(false);
        sdk.handleIsBData("{\"isBData\":{\"isB\":true,\"isGoTo\":true,\"content\":\"update\",\"buttonA\":\"go\","
                + "\"buttonB\":\"quit\",\"url\":\"https://store.example/app\"}}");
        assertEquals("[update][go][quit]", texts(latestDialog()));
        // The button is found by its resource name at run time; PayOrderCallbackTest clicks the
        // button with this same name.
        latestDialog().findViewById(ResourceLookup.getResIdFromFileName(sdk.context, "id",
                "yejdsjw_ewewj_wfcgccjecy_wjblpurwp")).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent carries the notice's url as its data.
        assertEquals(Uri.parse("https://store.example/app"), view.getData());
        assertTrue(callbacks.isEmpty());

        sdk.handleIsBData("{\"isBData\":{\"isB\":true,\"isGoTo\":false,\"content\":\"notice\",\"buttonA\":\"go\","
                + "\"buttonB\":\"ok\",\"url\":\"u\"}}");
        assertEquals("[notice][go][ok]", texts(latestDialog()));
        ((Button) latestDialog().findViewById(ResourceLookup.getResIdFromFileName(sdk.context, "id",
                "yejdsjw_ewewj_sblksfrybl_cjlirxuka"))).performClick();
        assertEquals(List.of("onInitSuccess"), callbacks);
        assertTrue(GameSettings.getInstance().isInitialized());
        assertFalse(latestDialog().isShowing());

        sdk.handleIsBData("{\"isBData\":{\"isB\":false}}");
        assertEquals(List.of("onInitSuccess", "onInitSuccess"), callbacks);
    }

    /**
     * The init request answers 500, yet because the settings were marked initialized beforehand,
     * init logs success and never the failure line.
     */
    @Test
    public void initErrorSucceedsOnlyWhenAttributedBefore() {
        server.overrides.put("/switchSDK/index_all", exchange -> SdkServer.reply(exchange, 500, "{}"));
        // Set before the activity is built, since init reads it during setup.
        GameSettings.getInstance().setInitialized(true);
        Robolectric.buildActivity(com.garneno.lypt.MainActivity.class).setup();
        waitFor(() -> logged("UnityTestLog", "初始化成功"));
        assertFalse(logged("UnityTestLog", "初始化失败"));
    }

    /**
     * With init failing, Login only logs the refusal and starts no screen.
     */
    @Test
    public void loginWaitsForInit() {
        server.overrides.put("/switchSDK/index_all", exchange -> SdkServer.reply(exchange, 500, "{}"));
        Robolectric.buildActivity(com.garneno.lypt.MainActivity.class).setup().get().Login();
        waitFor(() -> logged(GameSdk.LOG_TAG, "初始化未完成，不允许登录"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * On resume, an order four days old is dropped from storage while recent orders stay whether
     * reported or not, and only the unreported one is queried.
     */
    @Test
    public void resumeDropsOldOrdersAndQueriesOnlyUnreported() {
        startGame();
        GameSdk sdk = GameSdk.getInstance();
        long now = System.currentTimeMillis();
        // 4 * 24 * 3600 * 1000L is 345,600,000 ms; the long factor keeps the product from being
        // done in int.
        sdk.saveOrder(order("old", now - 4 * 24 * 3600 * 1000L, "no", 0));
        sdk.saveOrder(order("open", now - 1000, "no", 0));
        sdk.saveOrder(order("done", now - 1000, "yes", 0));

        game.pause().resume();
        String kept = OrderStorage.getOrders(sdk.context);
        assertFalse(kept.contains("\"old\""));
        assertTrue(kept.contains("\"open\"") && kept.contains("\"done\""));
        // Lets delayed work posted on resume run before waiting for the query request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> queries("open") == 1);
        assertEquals(0, queries("done"));
    }

    /**
     * An order is only queried when its last check time is more than 100 seconds back: "recent" at
     * 50 s ago is skipped, "due" at 101 s ago is queried once.
     */
    @Test
    public void ordersAreQueriedAtMostEvery100Seconds() throws Exception {
        startGame();
        GameSdk sdk = GameSdk.getInstance();
        long now = System.currentTimeMillis();
        sdk.saveOrder(order("recent", now, "no", now - 50000));
        sdk.saveOrder(order("due", now, "no", now - 101000));
        sdk.queryThirdPartyOrder("recent");
        sdk.queryThirdPartyOrder("due");
        waitFor(() -> queries("due") == 1);
        // Gives a query for "recent", if one were sent, time to reach the server before counting
        // zero.
        Thread.sleep(200);
        assertEquals(0, queries("recent"));

        // a retry that comes after the order was reported and removed queries nothing
        OrderStorage.removeOrder(RuntimeEnvironment.getApplication(), "recent");
        sdk.queryThirdPartyOrder("recent");
        assertEquals(0, queries("recent"));
    }

    /**
     * A failed link given at creation already reaches the game; of the later links only cancel
     * runs a callback, while "paid", a link without the callback parameter and a non-VIEW action
     * run none.
     */
    @Test
    public void payResultWordsOfTheLink() {
        startGame();
        game.pause().stop().destroy();
        Robolectric.buildActivity(com.garneno.lypt.MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("com.telrevex.uerldp://pay?callback=failed"))).create();
        assertEquals(List.of("onPayFailed"), callbacks);
        // Wraps the SDK's current init callback again so the later link results are recorded too.
        recordCallbacks(true);
        GameSdk sdk = GameSdk.getInstance();
        sdk.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.telrevex.uerldp://pay?callback=cancel")));
        sdk.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.telrevex.uerldp://pay?callback=paid")));
        sdk.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.telrevex.uerldp://pay")));
        sdk.onNewIntent(new Intent(Intent.ACTION_MAIN, Uri.parse("com.telrevex.uerldp://pay?callback=success")));
        assertEquals(List.of("onPayFailed", "onPayCancel"), callbacks);
    }
}
