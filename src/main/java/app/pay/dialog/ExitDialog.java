/*
 * Shows a non-cancelable exit dialog whose layout, style and view ids are looked up by name
 * through ResourceLookup. The class extends View only to hold the static show method, and the three
 * controls live in static fields, so each call overwrites the references left by the previous
 * dialog. Only the button stored in exitButton leads to exiting; the other two controls just
 * close the dialog.
 */
package app.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lgame.hwsdk.model.callback.InitCallBack;

import app.prefs.SettingsResetter;

import com.zaltaro.core.ResourceLookup;

public class ExitDialog extends View {
    public static Button exitButton;
    public static Button continueButton;
    public static ImageView closeIcon;

    public ExitDialog(Context context) {
        super(context);
    }

    public static void show(Context context, final InitCallBack initCallBack) {
        // Inflated with no parent, so the dialog's content view defines its sizing.
        View layout = LayoutInflater.from(context).inflate(ResourceLookup.getResIdFromFileName(context, "layout", "yejdsjw_ewewj_gfglsvujpq_wrcjlsczc"), null);
        final Dialog dialog = new Dialog(context, ResourceLookup.getResIdFromFileName(context, "style", "yejdsjw_ewewj_yayutinqbc_cveurgdcl"));
        //对话框不可取消
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        exitButton = layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_ofmetzjzso_eemhnjxky"));
        continueButton = layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_ippriiaqsa_uuceposon"));
        closeIcon = layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_mrfgiktjdb_zbbfmyolj"));

        dialog.show();

        exitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null callback a click does nothing at all and the dialog stays open;
                // otherwise settings are reset before doExitGame runs, and the dialog is dismissed
                // last.
                if (initCallBack != null) {
                    //重置设置
                    SettingsResetter.getInstance().resetSettings();
                    initCallBack.doExitGame();
                    dialog.dismiss();
                }

            }
        });
        // Dismisses without resetting settings or calling doExitGame.
        closeIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This button only dismisses; it never calls doExitGame.
        continueButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
