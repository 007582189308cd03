/*
 * Singleton progress dialog. show replaces any showing dialog with a non-cancelable one titled
 * with the given text and holding a bar capped at 100. updateProgress then moves that bar and its
 * percent label. updateProgress uses views assigned in show, so show must run first.
 */
package com.mobile.intromaker.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.intromaker.R;

public class ProgressDialog2 {

    private static ProgressDialog2 instance;
    public Dialog dialog;
    private ProgressBar progressBar;
    private TextView tv_progress_percentage;

    public synchronized static ProgressDialog2 getInstance() {

        if (instance == null) {

            instance = new ProgressDialog2();
        }
        return instance;
    }

    public void show(final Context context, final String title) {

        // True whenever context is non-null, so each such call rebuilds the dialog.
        if (dialog == null || !dialog.isShowing() || context != null) {

            try {
                dismiss();
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_layout_progress);
                TextView tv_progress = dialog.findViewById(R.id.progress_text);
                tv_progress.setText(title);
                progressBar = dialog.findViewById(R.id.progress_bar);
                tv_progress_percentage = dialog.findViewById(R.id.progress_percentage);
                progressBar.setMax(100);
                dialog.setCancelable(false);

                if (!dialog.isShowing()) {

                    dialog.show();
                }

            } catch (Exception e) {
                Log.e("Prog_Dia_Exception", "WindowManager$BadTokenException");
            }
        } else {
            Log.e("NULL_DIALOG", "in ProgressDialogClass");
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("Prog_Dia_DismissExcp", "" + e);
            }

        }
    }

    /**
     * progress must parse as a whole number. "42" sets the label to "42%" and the bar to 42 of
     * 100, while "42.5" makes parseInt throw NumberFormatException after the label is already set.
     */
    public void updateProgress(String progress) {
        tv_progress_percentage.setText(progress + "%");
        progressBar.setProgress(Integer.parseInt(progress));

    }
}
