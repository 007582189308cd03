/*
 * Promotes another app in a full-screen, non-cancelable dialog held by a lazily created singleton.
 * Each show dismisses any dialog still showing and builds a new one from its layout. The cross
 * view just dismisses. The download view dismisses and opens a store page for a fixed package id,
 * falling back to a web link when no app handles the market scheme.
 */
package com.mobile.intromaker.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mobile.intromaker.R;

public class SubscriptionDialog {

    /**
     * The annotation silences lint for this static field; the instance keeps the last Dialog and
     * its Context until the next show.
     */
    @SuppressLint("StaticFieldLeak")
    private static SubscriptionDialog instance;
    Dialog dialog;

    public synchronized static SubscriptionDialog getInstance() {

        if (instance == null) {

            instance = new SubscriptionDialog();
        }
        return instance;
    }

    public void show(final Context context) {

        // This holds whenever context is non-null, so each call closes the dialog still showing
        // and builds a new one.
        if (dialog == null || !dialog.isShowing() || context != null) {

            Log.e("I am here in", "Subscription Dialog");
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The fullscreen theme plus MATCH_PARENT for both sizes make the dialog cover the
                // whole screen.
                dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_layout_glitch_ad);
                // With cancel off, back and outside taps do nothing, so only the two views close
                // it.
                dialog.setCancelable(false);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                // The style's animations play as the window is shown and dismissed.
                lp.windowAnimations = R.style.DialogAnimation;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);

                View view_cross = dialog.findViewById(R.id.view_cross);
                View view_download_now = dialog.findViewById(R.id.view_download_now);
                view_cross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                view_download_now.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The dialog is closed before the store starts, so it is gone when the
                            // user returns.
                            dialog.dismiss();
                            Uri uri = Uri.parse("market://details?id=com.example.glitch_special_filters");
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY drops the store screen from the back stack once left;
                            // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.glitch_special_filters")));
                        }
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }

            } catch (Exception e) {
                // Any exception while building or showing is logged with a fixed text and
                // swallowed.
                Log.e("Exception", "WindowManager$BadTokenException");
            }
        } else {
            Log.e("NULL_DIALOG", "in SubscriptionDialogClass");
        }

    }

}
