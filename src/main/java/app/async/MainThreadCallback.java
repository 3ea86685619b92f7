/*
 * Delivers results on the Android main thread. Workers call postSuccess or postError from any
 * thread, and the shared handler bound to the main looper queues a Runnable that calls the
 * subclass's onSuccess or onError there, in the order they were posted.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上分发结果的回调
 */
public abstract class MainThreadCallback {

    public abstract void onSuccess(
            final String data);

    public abstract void onError(
            final int code, final String message);

    public static Handler mainHandler;

    static {
        // Created in the static initializer, so the handler exists before any instance can post to
        // it.
        MainThreadCallback.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void postSuccess(final String data) {
        MainThreadCallback.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MainThreadCallback.this.onSuccess(data);
            }
        });
    }


    public void postError(final int reason, final String data) {
        MainThreadCallback.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MainThreadCallback.this.onError(reason, data);
            }
        });
    }
}
