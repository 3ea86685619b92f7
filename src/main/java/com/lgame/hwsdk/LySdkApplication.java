/*
 * The app's Application: keeps the device's language for the SDK's requests and, at start, fills
 * the server URLs and starts the platform and tracking SDKs.
 */
package com.lgame.hwsdk;

import android.app.Application;

import java.util.Locale;

import app.config.UrlConfig;
import app.pay.sdk.SdkEventRouter;
import app.pay.sdk.SdkGateway;

public class LySdkApplication extends Application {
    public static String language = Locale.getDefault().getLanguage();

    @Override
    public void onCreate() {
        super.onCreate();
        UrlConfig.getInstance().initUrls();
        SdkGateway.getInstance().init(this);
        SdkEventRouter.getInstance().onAppStart(this);
    }
}
