/*
 * Builds and immediately shows a non-cancelable alert dialog from a view supplied by
 * SdkViewBridge. PopUpBuilder collects a title, a message, optional input text, and two button
 * labels with their listeners. create() takes the layout, looks up each child by resource name
 * through ResourceLookup, shows or hides each section depending on which values were set, wires the
 * click handlers, and then shows the dialog at full-screen size. All setters must run before
 * create(), because create() reads the fields only once.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.utils.DeviceInfo;

import com.zaltaro.core.ResourceLookup;

import app.pay.sdk.SdkViewBridge;

public class PopUpAlertDialog extends Dialog {

    public PopUpAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The builder is mutable and its fields are public, so callers can also set them directly.
     * Setting the field directly is the only way to fill inputText, since it has no setter.
     */
    public static class PopUpBuilder {
        public Context context;
        public int titleTextSize;
        public int messageTextSize;
        public String message;
        public String title;
        /**
         * negativeView and positiveView stay null until create() looks them up. The visibility
         * calls in the button setters therefore only take effect when a builder is reused after
         * create().
         */
        public View negativeView;
        public View positiveView;
        public String positiveText, negativeText, inputText;
        public DialogInterface.OnClickListener positiveListener, negativeListener;

        public PopUpBuilder(Context context) {
            this.context = context;
        }

        public PopUpAlertDialog.PopUpBuilder setMessage(String message, int textSize) {
            this.message = message;
            // A size of zero or less keeps the earlier value, which defaults to 0; at 0, create()
            // leaves the layout's own text size in place.
            if (textSize > 0) {
                this.messageTextSize = textSize;
            }
            return this;
        }

        public PopUpAlertDialog.PopUpBuilder setTitle(String title, int textSize) {
            this.title = title;
            if (textSize > 0) {
                this.titleTextSize = textSize;
            }
            return this;
        }

        public PopUpAlertDialog.PopUpBuilder setPositiveButton( String text, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = text;
            if (positiveView != null) {
                positiveView.setVisibility(View.VISIBLE);
            }
            this.positiveListener = positiveListener;
            return this;
        }

        public PopUpAlertDialog.PopUpBuilder setNegativeButton(String text, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = text;
            if (negativeView != null) {
                negativeView.setVisibility(View.VISIBLE);
            }
            this.negativeListener = negativeListener;
            return this;
        }

        public PopUpAlertDialog create() {
            final PopUpAlertDialog dialog = new PopUpAlertDialog(context,
                    ResourceLookup.getResIdFromFileName(context, "style", "yejdsjw_ewewj_aokiakoxpp_jfhsymsma"));
            // The whole layout comes from SdkViewBridge with a null parent, so every later
            // findViewById searches this one view tree.
            View layout = SdkViewBridge.getInstance().createPopupView(context, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            negativeView = layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_oqkkstkezd_zdyqqpqcu"));
            positiveView = layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_jerquqocth_ywhyxhwnu"));

            if (title != null) {
                TextView titleView = layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_qvwplvzajc_grzhsrmpl"));
                titleView.setText(title);
                if (titleTextSize > 0) {
                    titleView.setTextSize(titleTextSize);
                }
                titleView.setVisibility(View.VISIBLE);
            } else {
                layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_qvwplvzajc_grzhsrmpl")).setVisibility(View.GONE);
            }

            // When inputText is set, the field shows it, and a watcher writes the trimmed text
            // back into inputText on every edit. Code that holds the builder can then read
            // inputText to get what the user typed.
            if (inputText != null) {
                EditText inputTextView = layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_asgguxvffb_plpedueah"));
                inputTextView.setVisibility(View.VISIBLE);
                inputTextView.setText(inputText);
                inputTextView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        inputText = editable.toString().trim();
                    }
                });
            } else {
                layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_asgguxvffb_plpedueah")).setVisibility(View.GONE);
            }

            // positiveView and the Button found here are looked up by different ids, and both are
            // hidden when positiveText is null.
            if (positiveText != null) {
                positiveView.setVisibility(View.VISIBLE);
                ((Button) layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_sblksfrybl_cjlirxuka"))).setText(positiveText);
                // Without a listener the button still shows but has no click handler. With a
                // listener, the listener runs first and the dialog is dismissed afterwards.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_sblksfrybl_cjlirxuka")))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    dialog.dismiss();
                                }
                            });
                }
            } else {
                layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_sblksfrybl_cjlirxuka")).setVisibility(View.GONE);
                positiveView.setVisibility(View.GONE);
            }

            if (negativeText != null) {
                negativeView.setVisibility(View.VISIBLE);
                ((Button) layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_wfcgccjecy_wjblpurwp"))).setText(negativeText);
                // Unlike the positive button, a negative click does not dismiss the dialog, so its
                // listener must call dismiss() itself if the dialog should close.
                if (negativeListener != null) {
                    ((Button) layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_wfcgccjecy_wjblpurwp")))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_wfcgccjecy_wjblpurwp")).setVisibility(View.GONE);
                negativeView.setVisibility(View.GONE);
            }

            // Without a message, the code hides a LinearLayout looked up by a separate id instead
            // of the message TextView.
            if (message != null) {
                TextView messageView = layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_uzlbywczzf_okussywtu"));
                messageView.setText(message);
                if (messageTextSize > 0) {
                    messageView.setTextSize(messageTextSize);
                }
            } else {
                layout.findViewById(ResourceLookup.getResIdFromFileName(context, "id", "yejdsjw_ewewj_rqfhbwluhh_sqpvgqfas")).setVisibility(View.GONE);
            }

            // Back presses and outside touches cannot close the dialog, so it closes only when a
            // button handler dismisses it.
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            // create() shows the dialog itself, so the returned instance is already on screen.
            showDialog(dialog);
            return dialog;
        }

        /**
         * The window size is set after show(). Width and height come from DeviceInfo's screen
         * size, so the dialog window is stretched to the whole screen rather than wrapping its
         * content.
         */
        public final void showDialog(PopUpAlertDialog dialog) {
            Log.e("PopUpWindowAlertDialog", "popUpWindow show");
            dialog.show();

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams manager = dialogWindow.getAttributes();
            manager.width = DeviceInfo.getScreenWidth(context);
            manager.height = DeviceInfo.getScreenHeight(context);
            dialogWindow.setAttributes(manager);
        }
    }
}
