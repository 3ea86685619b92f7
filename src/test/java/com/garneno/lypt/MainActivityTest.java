/*
 * Drives MainActivity through the calls the game makes and the player's actions, against the test
 * server. Screens are checked by the intent they start and the URL their web view loads; recorded
 * callbacks, log lines, logged events and the server's request list show what reached the game and
 * the server. PAY and EVENT are the JSON strings the game passes to Pay and TrackEvent.
 */
package com.garneno.lypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.game.sdk.web.ui.LoginWebActivity;
import com.game.sdk.web.ui.PayWebActivity;
import com.game.sdk.web.ui.WebActivity;

import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.SdkTest;
import app.config.UrlConfig;
import app.order.OrderStorage;
import app.pay.dialog.ExitDialog;
import app.pay2.GameSdk;
import app.prefs.GameSettings;

/** One test for each flow of the game, each started from MainActivity as Unity and the player reach it. */
public class MainActivityTest extends SdkTest {
    /**
     * serverId 1001 must show up as lxsbr1001 and roleID as roleId once MainActivity maps the
     * keys.
     */
    static final String PAY = "{\"orderID\":\"g1\",\"itemCode\":\"lxsbr_diamond_60\",\"roleID\":\"r7\",\"roleLevel\":\"12\","
            + "\"goodsId\":\"60\",\"goodsDesc\":\"60 diamonds\",\"goodsName\":\"diamonds\",\"vipLevel\":\"1\","
            + "\"roleName\":\"Ann\",\"serverId\":\"1001\",\"serverName\":\"S1\",\"price\":\"0.99\"}";
    /**
     * isReg 1 with ip_firstpay; createRoleTime is expected back as create_role_time.
     */
    static final String EVENT = "{\"serverCode\":\"1001\",\"serverName\":\"S1\",\"createRoleTime\":\"17659\","
            + "\"roleLevel\":\"3\",\"roleId\":\"r7\",\"roleName\":\"Ann\",\"levelUpRoleTime\":\"0\",\"isReg\":\"1\","
            + "\"eventName\":\"ip_firstpay\",\"price\":\"0\"}";

    /**
     * The production base url points at a port that was bound and closed, so init can reach
     * nothing and logs its failure line; the game and site codes are still read and one receiver
     * for the package-name action is registered.
     */
    @Test
    public void startWithoutServerReadsCodesRegistersReceiverAndFailsInit() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            UrlConfig.getInstance().prodBaseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        UrlConfig.getInstance().configure(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        waitFor(() -> logged("UnityTestLog", "初始化失败，游戏重新进行一下初始化"));
        assertEquals("LXSBR", GameSettings.getInstance().getGameCode());
        assertEquals("LXSBRANDROID", GameSettings.getInstance().getSiteCode());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(activity.getPackageName())).size());
    }

    @Test
    public void startInitsAgainstTheServer() {
        startGame();
        assertTrue(GameSettings.getInstance().isInitialized());
        // The first request is init, and it carries both codes.
        assertTrue(server.requests.get(0).contains("gameCode=LXSBR"));
        assertTrue(server.requests.get(0).contains("siteCode=LXSBRANDROID"));
    }

    @Test
    public void loginPageSuccessReachesUnity() {
        startGame().Login();
        LoginWebActivity login = (LoginWebActivity) open(LoginWebActivity.class);
        // A plain login loads the page under the server's gc_file path with isSwitch=no.
        assertTrue(shadowOf(login.webView).getLastLoadedUrl().startsWith(server.url + "gc_file/andWebYyLogin/index.html?"));
        assertTrue(shadowOf(login.webView).getLastLoadedUrl().contains("isSwitch=no"));

        login.new LoginJs().success("LXSBRANDROID", "p", "t1", "ck1");

        // The game gets the login JSON, then "&" and the passport.
        assertTrue(logged("UnityPlayer", "BaseSDKInterface.LoginCallback: "
                + "{\"sitecode\":\"LXSBRANDROID\",\"t\":\"t1\",\"ck\":\"ck1\",\"passport\":\"p\"}&p"));
        assertTrue(login.isFinishing());
        assertTrue(GameSettings.getInstance().isLoggedIn());
        assertTrue(events().stream().anyMatch(e -> e.startsWith("23m5ti") && e.contains("passportLogin=p")));
    }

    @Test
    public void loginPageCancelAndFailureReachTheGame() {
        MainActivity activity = startGame();
        activity.Login();
        LoginWebActivity login = (LoginWebActivity) open(LoginWebActivity.class);
        // Back on the login page counts as a cancel, and failed counts as a failure whose reason
        // is logged.
        login.onBackPressed();
        assertTrue(login.isFinishing());
        activity.Login();
        ((LoginWebActivity) open(LoginWebActivity.class)).new LoginJs().failed("frozen");

        assertEquals(List.of("onLoginCancel", "onLoginFailed"), callbacks);
        assertTrue(logged("UnityTestLog", "登录失败，返回失败原因：frozen"));
        assertFalse(GameSettings.getInstance().isLoggedIn());
    }

    @Test
    public void payBeforeLoginToastsAndOpensNothing() {
        startGame().Pay(PAY, "gift");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Pay before login shows a toast and starts no screen.
        assertEquals("[请先登录]", texts(ShadowToast.getLatestToast().getView()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void payOpensThePayPageAndInAppPayEndsUnpaid() throws Exception {
        loggedIn().Pay(PAY, "gift");
        PayWebActivity pay = (PayWebActivity) open(PayWebActivity.class);
        String url = shadowOf(pay.webView).getLastLoadedUrl();
        assertTrue(url.startsWith(server.url + "gc_file/payForDeepYyAnd/index.html?"));
        // The page url carries the passport, the prefixed server code and the extra argument as
        // tokenParams.
        assertTrue(url.contains("passport=p") && url.contains("serverCode=lxsbr1001") && url.contains("tokenParams=gift"));
        JSONObject payJson = new JSONObject(pay.getIntent().getStringExtra("payJson"));
        assertEquals("r7", payJson.getString("roleId"));
        // buyNum is 1 even though PAY has no such key.
        assertEquals("1", payJson.getString("buyNum"));

        pay.new PayJs().inAppPay();

        waitFor(() -> callbacks.contains("onPayFailed"));
        // The last four requests must be these paths in this order; with ten requests that is
        // indexes 6 to 9.
        String[] paths = {"getProductID", "googleplay_change", "userPassportLogin", "initPayToGameGooglePay"};
        for (int i = 0; i < paths.length; i++) {
            assertTrue(server.requests.get(server.requests.size() - 4 + i).contains(paths[i]));
        }
        // The product id comes from PAY's itemCode.
        assertTrue(logged("SdkCore", "productId=lxsbr_diamond_60"));
    }

    @Test
    public void payResultLinkRunsTheGameCallback() {
        startGame();
        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.telrevex.uerldp://pay?callback=success")));
        assertEquals(List.of("onPaySuccess"), callbacks);
    }

    @Test
    public void companionAppBroadcastRunsTheGameCallback() {
        MainActivity activity = startGame();
        // A broadcast whose action is the package name, with callback=cancel, reaches the game as
        // onPayCancel.
        activity.sendBroadcast(new Intent(activity.getPackageName()).putExtra("callback", "cancel"));
        waitFor(() -> callbacks.contains("onPayCancel"));
    }

    @Test
    public void thirdPartyOrderIsKeptAndQueriedOnResume() throws Exception {
        MainActivity activity = loggedIn();
        activity.Pay(PAY, "gift");
        ((PayWebActivity) open(PayWebActivity.class)).new PayJs().thirdPartyPay("TP1", "paypal");
        // The order is stored under its id with the passport, the prefixed server code and
        // reported "no".
        JSONObject kept = new JSONObject(OrderStorage.getOrders(activity)).getJSONObject("TP1");
        assertEquals("p", kept.getString("passport"));
        assertEquals("lxsbr1001", kept.getString("serverCode"));
        assertEquals("no", kept.getString("reported"));

        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Waits until the stored record's cishu reads 1, after the resume query has run and its
        // answer was handled.
        waitFor(() -> OrderStorage.getOrders(activity).contains("\"cishu\":\"1\""));
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("payOrder/thrPayidn") && r.contains("orderid=TP1")));
    }

    @Test
    public void switchAccountOpensLoginOnlyWhenLoggedIn() {
        MainActivity activity = startGame();
        // Without login, switching account starts nothing; once logged in it opens login with
        // isSwitch=yes.
        activity.GoSwitchAccount();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        activity = loggedIn();
        activity.GoSwitchAccount();
        LoginWebActivity login = (LoginWebActivity) open(LoginWebActivity.class);
        assertTrue(shadowOf(login.webView).getLastLoadedUrl().contains("isSwitch=yes"));
    }

    @Test
    public void accountBindOpensLoginToBind() {
        startGame().GoAccountBind();
        // Only the started intent is checked: its url extra asks to bind and is not a switch.
        String url = startedScreen().getStringExtra("url");
        assertTrue(url.contains("isBind=y") && url.contains("isSwitch=no"));
    }

    @Test
    public void customerServiceOpensItsPage() {
        startGame().GoOpenCs("1001", "r7");
        WebActivity page = (WebActivity) open(WebActivity.class);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The page url carries the prefixed server code and the role id.
        assertTrue(url.startsWith(server.url + "cusYyppa/index.html#?"));
        assertTrue(url.contains("serverCode=lxsbr1001") && url.contains("roleid=r7"));
    }

    @Test
    public void communityOpensTheGroupPage() {
        startGame().GoOpenCommunity();
        WebActivity page = (WebActivity) open(WebActivity.class);
        // The group page url must match exactly, trailing "?" included.
        assertEquals(server.url + "gc_file/groupPage/index.html?", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void trackEventReportsTheRole() throws Exception {
        MainActivity activity = startGame();
        // TrackEvent is called through reflection with access checks turned off.
        Method track = MainActivity.class.getDeclaredMethod("TrackEvent", String.class);
        track.setAccessible(true);
        track.invoke(activity, EVENT);

        // isReg 1 logs an achievement event and an attribution event with the prefixed code, and
        // sends a create role report.
        assertTrue(events().contains("fb_mobile_achievement_unlocked 0.0 null"));
        assertTrue(events().stream().anyMatch(e -> e.startsWith("bzp0yh") && e.contains("serverCode=lxsbr1001")));
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("login/userGaRole") && r.contains("type=create")));
    }

    @Test
    public void backShowsTheExitDialogAndOnlyItsExitButtonExits() {
        MainActivity activity = loggedIn();
        recordCallbacks(false);
        activity.onBackPressed();
        assertTrue(latestDialog().isShowing());
        assertEquals("[退出游戏][继续游戏]", texts(latestDialog()));
        // Idles so the dialog is laid out and the buttons have measured widths to compare.
        shadowOf(Looper.getMainLooper()).idle();
        for (Button button : new Button[]{ExitDialog.continueButton, ExitDialog.exitButton}) {
            assertTrue(button.getWidth() + " < " + button.getMinimumWidth(), button.getWidth() >= button.getMinimumWidth());
        }
        ExitDialog.closeIcon.performClick();
        assertFalse(latestDialog().isShowing());
        activity.onBackPressed();
        ExitDialog.continueButton.performClick();
        assertFalse(latestDialog().isShowing());
        assertEquals("p", GameSettings.getInstance().getPassport());

        activity.onBackPressed();
        ExitDialog.exitButton.performClick();
        assertEquals(List.of("doExitGame"), callbacks);
        assertEquals("", GameSettings.getInstance().getPassport());
        assertFalse(GameSettings.getInstance().isLoggedIn());
    }

    @Test
    public void lifecycleAndResultsReachTheSdk() {
        MainActivity activity = startGame();
        game.pause().stop().restart().resume();
        // -1 is Activity.RESULT_OK.
        activity.onActivityResult(5, -1, null);
        activity.onRequestPermissionsResult(6, new String[0], new int[0]);
        game.pause().stop().destroy();

        for (String step : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume",
                "onActivityResult", "onRequestPermissionsResult", "onDestroy"}) {
            assertTrue(step, logged(GameSdk.LOG_TAG, "进入" + step));
        }
        assertTrue(logged("TrackingSdk", "onActivityResult 5 -1"));
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(activity.getPackageName())).size());

        // the game recreated: init registers the receiver again and destroy releases it again
        game = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(activity.getPackageName())).size());
        game.pause().stop().destroy();
    }

    @Test
    public void payAndTrackEventNeedEveryKeyAndMapThem() throws Exception {
        HashMap<String, HashMap<String, String>> got = new HashMap<>();
        // Set before the activity is built, so its calls land in this subclass, which records the
        // maps instead of paying or reporting.
        GameSdk.instance = new GameSdk() {
            @Override
            public void goToPay(android.app.Activity activity, HashMap<String, String> eventMap) {
                got.put("pay", eventMap);
            }

            @Override
            public void reportRole(HashMap<String, String> eventMap) {
                got.put("event", eventMap);
            }
        };
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Method track = MainActivity.class.getDeclaredMethod("TrackEvent", String.class);
        track.setAccessible(true);
        activity.Pay(PAY.replace("\"price\"", "\"cost\""), "gift");
        track.invoke(activity, EVENT.replace("\"isReg\"", "\"reg\""));
        assertTrue(got.isEmpty());

        activity.Pay(PAY, "gift");
        track.invoke(activity, EVENT);
        assertEquals("r7", got.get("pay").get("roleId"));
        assertEquals("gift", got.get("pay").get("param"));
        assertEquals("17659", got.get("event").get("create_role_time"));
        assertEquals("ip_firstpay", got.get("event").get("event"));
    }
}
