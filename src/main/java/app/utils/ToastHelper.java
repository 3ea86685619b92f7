/*
 * Shows a long, centered toast with a custom layout whose views are found by resource name through
 * ResourceLookup.getResIdFromFileName. The work is posted to a main-looper handler, so show may be called from
 * any thread. One static toast is kept, so each new message cancels the one still on screen.
 */
package app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltaro.core.ResourceLookup;

public class ToastHelper {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Toast toast;

    public static Toast getToast() {
        return toast;
    }

    public static Toast setToast(Toast toast) {
        ToastHelper.toast = toast;
        return toast;
    }

    public final static void show(final Context context, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getToast() != null) {
                    getToast().cancel();
                    setToast(null);
                }
                // The toast is built on the application context, while the layout is inflated from
                // the given context. The layout must contain a TextView with the looked-up id.
                setToast(new Toast(context.getApplicationContext()));
                View view = LayoutInflater.from(context).inflate(ResourceLookup.getResIdFromFileName(context, "layout", "yejdsjw_ewewj_cvbsxqvnct_xtqjpcfch"), null);
                TextView text = view.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_cpcyirojyl_ysdzdewcp"));
                text.setText(message);
                getToast().setDuration(Toast.LENGTH_LONG);
                getToast().setGravity(Gravity.CENTER, 0, 0);
                getToast().setView(view);
                getToast().show();
            }
        });
    }
}
