/*
 * Checks under Robolectric, one test each, the SDK helpers the game's flows rely on: SignUtil's
 * query string, UrlConfig's choice of test or production URLs, the kept device id, cache times,
 * the toast and pop-up dialog views, and RoundedLayout's corner radius. Each test builds what it
 * checks directly and compares it with fixed values, so these expectations are the behavior a
 * change must keep.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zaltaro.core.ResourceLookup;
import com.zaltaro.ui.widget.RoundedLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.cache.CacheTimeStore;
import app.config.UrlConfig;
import app.dialog.PopUpAlertDialog;
import app.util.SignUtil;
import app.utils.DeviceInfo;
import app.utils.ToastHelper;

/** The SDK parts under the game's flows: query building, URLs, device id, cache times, toast, dialog, rounded layout. */
@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set-up activity
     * as its Context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void buildQuerySortsEncodesAndJoins() {
        Map<String, Object> params = new HashMap<>();
        params.put("t", "a b&中");
        params.put("ck", 1);
        params.put("b", null);
        // Keys come out sorted as b, ck, t; a null value becomes the text "null", a space "+", "&"
        // "%26", and the Chinese character its three UTF-8 bytes as percent escapes.
        assertEquals("b=null&ck=1&t=a+b%26%E4%B8%AD", SignUtil.buildQuery(params));
        assertEquals("", SignUtil.buildQuery(new HashMap<>()));
    }

    @Test
    public void configurePicksTheTestOrProductionSide() {
        UrlConfig config = new UrlConfig();
        config.prodIapUrl = "P/";
        config.testIapUrl = "T/";
        config.prodPayUrl = "PP?";
        config.testPayUrl = "TP?";
        config.configure(true);
        // testMode is static, so configure switches it for every UrlConfig, not just this one.
        assertTrue(UrlConfig.testMode);
        // With test on, productIdUrl is expected as testIapUrl "T/" followed by
        // "iapGc/v2/getProductID?", while payBaseUrl is testPayUrl unchanged.
        assertEquals("T/iapGc/v2/getProductID?", config.productIdUrl);
        assertEquals("TP?", config.payBaseUrl);
        config.configure(false);
        assertFalse(UrlConfig.testMode);
        assertEquals("P/payOrder/thrPayidn?", config.thirdPayUrl);
        assertEquals("PP?", config.payBaseUrl);
    }

    @Test
    public void deviceIdUsesTheAdIdElseTheStoredRandomValueAndIsKept() {
        Context context = activity;
        android.content.SharedPreferences prefs = context.getSharedPreferences("PreferencesLGamePlatform", Context.MODE_PRIVATE);
        prefs.edit().putString("googleId", "00000000-0000-0000-0000-000000000000").putString("adjustAdId", "adj")
                .putString("suiji", "Ab123").commit();
        // The stored "suiji" value fills both places, and the prefix is the given "LXSBR" in lower
        // case.
        assertEquals("lxsbr_Ab123_Ab123", DeviceInfo.getOrCreateDeviceId(context, "LXSBR"));
        // Removing "adId" lets the id be worked out again; a googleId of the text "null" still
        // falls back to suiji.
        prefs.edit().remove("adId").putString("googleId", "null").commit();
        assertEquals("lxsbr_Ab123_Ab123", DeviceInfo.getOrCreateDeviceId(context, "LXSBR"));
        prefs.edit().remove("adId").putString("googleId", "g1").commit();
        // A real googleId gives googleId and adjustAdId joined by "_".
        assertEquals("lxsbr_g1_adj", DeviceInfo.getOrCreateDeviceId(context, "LXSBR"));
        prefs.edit().putString("googleId", "g2").commit();
        // adId is not removed this time, and the id found before is expected to stand although
        // googleId changed to "g2".
        assertEquals("lxsbr_g1_adj", DeviceInfo.getOrCreateDeviceId(context, "LXSBR"));
    }

    @Test
    public void cacheTimeIsReadBackAndZeroWhenNone() {
        CacheTimeStore.saveCacheTime(activity, "product", 1234567890123L);
        assertEquals(1234567890123L, CacheTimeStore.loadCacheTime(activity, "product"));
        assertEquals(0L, CacheTimeStore.loadCacheTime(activity, "other"));
    }

    @Test
    public void toastShowsItsTextInARoundedPill() {
        ToastHelper.show(activity, "已复制");
        // idle runs what show queued on the main looper before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        View toast = ShadowToast.getLatestToast().getView();
        assertTrue(toast instanceof RoundedLayout);
        // texts gives each text in view order inside square brackets.
        assertEquals("[已复制]", SdkTest.texts(toast));
    }

    @Test
    public void popUpShowsWhatIsSetAndFollowsTheInput() {
        List<String> clicks = new ArrayList<>();
        PopUpAlertDialog.PopUpBuilder builder = new PopUpAlertDialog.PopUpBuilder(activity)
                .setTitle("标题", 20).setMessage("内容", 18)
                .setPositiveButton("确定", (dialog, which) -> clicks.add("positive " + which))
                .setNegativeButton("取消", (dialog, which) -> clicks.add("negative " + which));
        builder.inputText = "abc";
        PopUpAlertDialog dialog = builder.create();
        assertTrue(dialog.isShowing());
        // The order is title, message, input, then the negative button before the positive one.
        assertEquals("[标题][内容][abc][取消][确定]", SdkTest.texts(dialog));
        ((EditText) dialog.findViewById(id("yejdsjw_ewewj_asgguxvffb_plpedueah"))).setText(" xyz ");
        // Typing into the input field updates builder.inputText, trimmed.
        assertEquals("xyz", builder.inputText);
        dialog.findViewById(id("yejdsjw_ewewj_wfcgccjecy_wjblpurwp")).performClick();
        // The first click reaches the negative listener and leaves the dialog open; the second
        // reaches the positive one and closes it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id("yejdsjw_ewewj_sblksfrybl_cjlirxuka")).performClick();
        assertFalse(dialog.isShowing());
        // -2 and -1 are the values of DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
        assertEquals(List.of("negative -2", "positive -1"), clicks);

        PopUpAlertDialog bare = new PopUpAlertDialog.PopUpBuilder(activity).setMessage("只有内容", 0).create();
        assertEquals("[只有内容]", SdkTest.texts(bare));
        // With only a message set, these two views are expected to be GONE.
        assertEquals(View.GONE, bare.findViewById(id("yejdsjw_ewewj_jerquqocth_ywhyxhwnu")).getVisibility());
        assertEquals(View.GONE, bare.findViewById(id("yejdsjw_ewewj_oqkkstkezd_zdyqqpqcu")).getVisibility());
        PopUpAlertDialog noMessage = new PopUpAlertDialog.PopUpBuilder(activity).setTitle("t", 0).create();
        assertEquals(View.GONE, noMessage.findViewById(id("yejdsjw_ewewj_rqfhbwluhh_sqpvgqfas")).getVisibility());
    }

    private int id(String name) {
        // Looks up the id resource of that name for the activity.
        return ResourceLookup.getResIdFromFileName(activity, "id", name);
    }

    @Test
    public void roundedLayoutRoundsByTheSmallerSideAndTakesNewColors() {
        RoundedLayout layout = new RoundedLayout(activity);
        layout.onSizeChanged(200, 80, 0, 0);
        RoundedLayout.RoundedBackground background = (RoundedLayout.RoundedBackground) layout.getBackground();
        assertEquals(Color.parseColor("#666666"), background.paint.getColor());
        float[] radius = new float[1];
        Canvas canvas = new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                radius[0] = rx;
            }
        };
        background.setBounds(0, 0, 200, 80);
        background.draw(canvas);
        // The radius is half the smaller side: 200 by 80 gives 80 / 2 = 40.
        assertEquals(40f, radius[0], 0f);
        background.setBounds(0, 0, 100, 300);
        background.draw(canvas);
        // 100 by 300 gives 100 / 2 = 50, so the smaller side can be the width too.
        assertEquals(50f, radius[0], 0f);
        layout.setColor(Color.RED);
        // setColor changes the paint of the same background object rather than setting a new one.
        assertEquals(Color.RED, background.paint.getColor());
    }
}
