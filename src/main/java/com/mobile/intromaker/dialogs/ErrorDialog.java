/*
 * Shows one error or alert dialog at a time through a lazily created singleton. show closes any
 * dialog still up, then builds a fresh non-cancelable, full-width, centred dialog with the given
 * title and message, shows it and wires its OK button. What OK does depends on the host activity's
 * type and on case-insensitive matches of title and message against fixed strings. Callers must
 * pass those exact strings to get the finish or retry behaviour.
 */
package com.mobile.intromaker.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobile.intromaker.Activities.DashBoardActivity;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.Activities.SettingActivity;
import com.mobile.intromaker.Activities.TrimmerActivity;
import com.mobile.intromaker.R;
import com.mobile.intromaker.callbacks.Messages;

public class ErrorDialog {
    private static ErrorDialog instance;
    /**
     * Holds the dialog from the latest show; each show replaces it, and dismiss acts only on this
     * one.
     */
    public Dialog dialog;
    private TextView okButton;


    public synchronized static ErrorDialog getInstance() {
        if (instance == null) {

            instance = new ErrorDialog();
        }
        return instance;
    }

    public void show(final Context context, final String title, final String message) {

        // This holds whenever context is non-null, so each call closes the dialog still showing
        // and replaces it with a new one.
        if (dialog == null || !dialog.isShowing() || context != null) {

            try {
                // The old dialog is closed before the field is overwritten, so it can't stay on
                // screen with no reference left to dismiss it by.
                dismiss();
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_error_layout);
                TextView tv_err_dia_title = dialog.findViewById(R.id.tv_error_dialog_title);
                TextView tv_err_message = dialog.findViewById(R.id.tv_message);
                tv_err_dia_title.setText(title);
                tv_err_message.setText(message);
                okButton = dialog.findViewById(R.id.tv_ok);
                // Not cancelable, so back and outside taps do nothing; the OK button is the only
                // way out.
                dialog.setCancelable(false);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // Starting from the window's current attributes means only width, height and
                // gravity change.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);
                // A freshly built dialog is not showing yet, so this always calls show.
                if (!dialog.isShowing()) {

                    dialog.show();
                }

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {

                            // Example: title alertTitle with "Please try again" dismisses and
                            // finishes the activity, while errorTitle with the same message calls
                            // retry instead; a title matching none of the branches finishes it.
                            if (context instanceof EditAnimationActivity) {
                                if (title.equalsIgnoreCase(Messages.doneTitle)) {
                                    dialog.dismiss();
                                } else if (title.equalsIgnoreCase(Messages.alertTitle)) {
                                    if (message.equalsIgnoreCase("Please try again")) {
                                        dialog.dismiss();
                                        ((EditAnimationActivity) context).finish();
                                    } else if (message.equalsIgnoreCase("Please choose video whose duration is greater than 5 sec")) {
                                        dialog.dismiss();
                                        ((EditAnimationActivity) context).finish();
                                    } else {
                                        dialog.dismiss();
                                    }
                                } else if (title.equalsIgnoreCase(Messages.errorTitle)) {
                                    if (message.equalsIgnoreCase(Messages.invalidDataMessage)) {
                                        dialog.dismiss();
                                        ((EditAnimationActivity) context).finish();
                                    } else if (message.equalsIgnoreCase("Please try again")) {
                                        dialog.dismiss();
                                        ((EditAnimationActivity) context).retry();
                                    } else {
                                        dialog.dismiss();
                                    }
                                } else if (title.equalsIgnoreCase(Messages.inAppPurchaseMessage)) {
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                    ((EditAnimationActivity) context).finish();
                                }
                            }
                            // DashBoard, Setting and Trimmer hosts only dismiss. For a host of any
                            // other type the click does nothing, and the dialog stays up because
                            // it is not cancelable.
                            if (context instanceof DashBoardActivity) {
                                dialog.dismiss();
                            }
                            if (context instanceof SettingActivity) {
                                dialog.dismiss();
                            }
                            if (context instanceof TrimmerActivity) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

            } catch (
                    Exception e)
            {
                // Any exception while building or showing is logged with a fixed text and
                // swallowed; the dialog field may then hold a dialog that never showed.
                Log.e("Exception", "WindowManager$BadTokenException");
            }
        } else
        {
            Log.e("NULL_DIALOG", "in ErrorDialogClass");
        }

    }

    /**
     * Does nothing unless a dialog is showing, and logs rather than rethrows a failure from
     * dismiss.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("Error_Dia_DismissExcp", "" + e);
            }
        }
    }
}
