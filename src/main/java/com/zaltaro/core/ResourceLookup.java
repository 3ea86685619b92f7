/*
 * Finds layout resource ids by name at run time through Resources.getIdentifier, scoped to the
 * package name read back from the PackageManager, and inflates one of them into a caller's parent.
 * A lazily created shared instance is reached through getInstance, and the lookup methods keep no
 * state. getIdentifier returns 0 when no resource matches.
 */
package com.zaltaro.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ResourceLookup {

    public static ResourceLookup instance;

    public static ResourceLookup getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ResourceLookup.class) {
                if (instance == null) {
                    instance = new ResourceLookup();
                }
            }
        }
        return instance;
    }

    public int agreementLayout(Context context) {
        return getResId(context, "layout", "yejdsjw_ewewj_bitrzzojli_fqmepkzaz");
    }
    public int gmWebLayout(Context context) {
        return getResId(context, "layout", "yejdsjw_ewewj_gsftyhbpvr_zxmwzghfw");
    }
    public int loginLayout(Context context) {
        return getResId(context, "layout", "yejdsjw_ewewj_dcmtjpuauw_lukprlkeu");
    }

    public View popupAlertDialog(Context context, ViewGroup parent) {
        // With a non-null parent, inflate attaches the layout to it and returns the parent, not
        // the inflated root.
        View view = LayoutInflater.from(context).inflate(getResId(context, "layout", "yejdsjw_ewewj_pqlllqcqqq_jannvsldd"), parent);
        return view;
    }


    private int getResId(Context context, String type, String name) {
        return getResIdFromFileName(context, type, name);
    }

    public static int getResIdFromFileName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, getMyPackageName(context));
    }

    public static String getMyPackageName(Context context) {
        // Stays null when the package lookup throws; the stack trace is printed and null is
        // returned.
        String packageName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    void spinWaitOne(){

        for (int i = 0; i < 10; i++) {
        }
    }

    void spinWaitTwo(){

        for (int i = 0; i < 10; i++) {
        }
    }
}
