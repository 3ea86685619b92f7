/*
 * Thin singleton that asks ResourceLookup for the ids of the agreement, GM web and login screens
 * and for the popup view, returning each result unchanged.
 */
package app.pay.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltaro.core.ResourceLookup;

/**
 * @Description sdk 视图获取
 */
public class SdkViewBridge {
    public static SdkViewBridge instance;
    public final static byte[] lock = new byte[]{};

    /**
     * Lazily creates the one bridge; the check inside the lock stops a second thread from creating
     * another after waiting.
     */
    public static SdkViewBridge getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkViewBridge();
                }
            }
        }
        return instance;
    }

    /**
     * 获取协议页面对应的 id
     */
    public int getAgreementId(Context context) {
        return ResourceLookup.getInstance().agreementLayout(context);
    }

    /**
     * 获取GM网页对应的 id
     */
    public int getGmWebId(Context context){
        return ResourceLookup.getInstance().gmWebLayout(context);
    }

    /**
     * 获取登录页面对应的 id
     */
    public int getLoginId(Context context) {
        return ResourceLookup.getInstance().loginLayout(context);
    }

    /**
     * 弹窗视图
     */
    public View createPopupView(Context context , ViewGroup parent) {
        // The parent group goes straight to ResourceLookup, which decides how the returned view
        // relates to it.
        return ResourceLookup.getInstance().popupAlertDialog(context,parent);
    }
}
