/*
 * Shows a full-screen share sheet over an EditAnimationActivity and turns the activity's controls
 * off while the sheet is open. showDialog inflates the layout and wires the close icon, the
 * banner, four export-resolution labels and a row of share targets. A resolution click highlights
 * its label and passes a width*height string to the activity. A share click goes through shareVia,
 * which uses isAppInstalled to check the target before handing it to the activity. The single
 * shared instance from getInstance keeps the current Dialog in its public field, so each
 * showDialog call first dismisses the previous one.
 */
package com.mobile.intromaker.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.Utils.RoundImageViewFromBottom;
import com.mobile.intromaker.callbacks.Messages;

/**
 * Single shared instance reached through getInstance; the Dialog it builds lives in the public
 * dialog field, which dismiss and the click handlers read.
 */
public class ShareDialog {

    private static ShareDialog instance;
    public Dialog dialog;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance; every later
     * call returns the same object.
     */
    public static synchronized ShareDialog getInstance() {
        if (instance == null)
            instance = new ShareDialog();
        return instance;
    }

    /**
     * Closes the dialog still showing, builds a new Dialog on each call and stores it in the field.
     * Handlers close over the context passed to this call.
     */
    public void showDialog(final Context context) {
        // This branch only logs, and only when a dialog is already showing and no context was
        // given; every other combination, including a null context with no dialog showing, takes
        // the else branch.
        if (dialog != null && dialog.isShowing() && context == null) {
            Log.e("NULL_DIALOG", "in ShareVideoDialog");
        } else {
            try {
                // Closes any dialog still on screen from an earlier call before the field is
                // replaced, so the old window is not left open with no reference to it.
                dismiss();
                dialog = new Dialog(context);
                // The no-title feature has to be requested before setContentView, because the
                // platform rejects feature requests once content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_layout_share);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
                // A transparent window background plus a MATCH_PARENT layout lets the layout's own
                // background fill the screen instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                ImageView closeIcon = dialog.findViewById(R.id.iv_close);
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the shared render flag before closing; the dismiss listener set
                        // at the end of showDialog also re-enables the controls, so the call below
                        // repeats that step.
                        OverlayUtils.isRendered = false;
                        dialog.dismiss();
                        ((EditAnimationActivity) context).setControlsEnabled(true);
                    }
                });

                RoundImageViewFromBottom ivBanner = dialog.findViewById(R.id.iv_banner);
                ivBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the package is installed, its launcher intent is started, and a null
                        // launch intent does nothing; otherwise an ACTION_VIEW intent opens the
                        // store page, and a failure to start it shows a toast and is logged.
                        if (isAppInstalled("com.iapp.mobilogomaker", context)) {
                            Intent intent = context.getPackageManager()
                                    .getLaunchIntentForPackage("com.iapp.mobilogomaker");
                            if (intent != null) {
                                // We found the activity now start the activity
                                context.startActivity(intent);
                            }
                        } else {

                            try {
                                Intent intent = new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com." + "iapp.mobilogomaker"));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(context, "Unable to Connect Try Again...",
                                        Toast.LENGTH_LONG).show();
                                Log.e("ivBanner_Exception", "" + e);
                            }
                        }
                    }
                });
                // Final so the anonymous listeners below can capture them; each listener paints
                // its own label white and the other three light grey, so exactly one resolution is
                // highlighted after any click.
                final TextView veryLowText = dialog.findViewById(R.id.tv_very_low);
                final TextView lowText = dialog.findViewById(R.id.tv_low);
                final TextView mediumText = dialog.findViewById(R.id.tv_medium);
                final TextView highText = dialog.findViewById(R.id.tv_high);

                TextView galleryText = dialog.findViewById(R.id.tv_gallery);
                TextView instagramText = dialog.findViewById(R.id.tv_instagram);
                TextView whatsappText = dialog.findViewById(R.id.tv_watsapp);
                TextView facebookText = dialog.findViewById(R.id.tv_facebook);
                TextView dropBoxText = dialog.findViewById(R.id.tv_drop_box);
                TextView emailText = dialog.findViewById(R.id.tv_email);
                TextView vivaVideoText = dialog.findViewById(R.id.tv_vivaVideo);
                TextView youtubeText = dialog.findViewById(R.id.tv_youtube);
                TextView videoshopText = dialog.findViewById(R.id.tv_videoshop);
                TextView othersText = dialog.findViewById(R.id.tv_others);

                // Very low passes 854*480 to the activity as a width*height string; the low,
                // medium and high labels pass 960*540, 1280*720 and 1920*1080 the same way.
                veryLowText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        veryLowText.setTextColor(context.getResources().getColor(R.color.white));
                        lowText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        mediumText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        highText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        ((EditAnimationActivity) context).setExportResolution("854*480");
                    }
                });
                lowText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        veryLowText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        lowText.setTextColor(context.getResources().getColor(R.color.white));
                        mediumText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        highText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        ((EditAnimationActivity) context).setExportResolution("960*540");

                    }
                });
                mediumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        veryLowText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        lowText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        mediumText.setTextColor(context.getResources().getColor(R.color.white));
                        highText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        ((EditAnimationActivity) context).setExportResolution("1280*720");
                    }
                });
                highText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        veryLowText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        lowText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        mediumText.setTextColor(context.getResources().getColor(R.color.light_grey));
                        highText.setTextColor(context.getResources().getColor(R.color.white));
                        ((EditAnimationActivity) context).setExportResolution("1920*1080");
                    }
                });


                // gallery and others are sentinel names that shareVia passes on without an install
                // check; the other targets pass package names that are checked first.
                galleryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("gallery", context.getResources().getString(R.string.gallery), context);
                    }
                });
                instagramText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("com.instagram.android", context.getResources().getString(R.string.instagram), context);
                    }
                });
                whatsappText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("com.whatsapp", context.getResources().getString(R.string.watsapp), context);
                    }
                });
                facebookText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("com.facebook.katana", context.getResources().getString(R.string.facebook), context);
                    }
                });
                // Calls the activity directly instead of going through shareVia, so no install
                // check runs and shareTarget is not updated.
                dropBoxText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((EditAnimationActivity) context).selectedTextIndexOneBased();
                    }
                });
                emailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("com.google.android.gm", context.getResources().getString(R.string.email), context);
                    }
                });
                vivaVideoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("com.quvideo.xiaoying", context.getResources().getString(R.string.viva_video), context);
                    }
                });
                youtubeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("com.google.android.youtube", context.getResources().getString(R.string.vimeo), context);
                    }
                });
                videoshopText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("com.videoshop.app", context.getResources().getString(R.string.videoshop), context);
                    }
                });
                othersText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareVia("others", context.getResources().getString(R.string.videoshop), context);
                    }
                });

                Log.e("I am here=", "Showing Share Dialog");
                dialog.show();
            } catch (Exception e) {
                // A failure while building is only logged; execution still reaches the
                // control-disabling step and the dismiss listener below.
                Log.e("shareDialog_Exception", "" + e);
            }
            ((EditAnimationActivity) context).setControlsEnabled(false);

            // Runs on every dismissal, whether through the close icon, dismiss() or the back key,
            // so the activity's controls come back on however the sheet closes.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((EditAnimationActivity) context).setControlsEnabled(true);
                }
            });
        }
    }

    /**
     * Acts only on a dialog that is showing; an exception thrown while dismissing is logged and
     * swallowed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("shareDia_DismissExcp", "" + e);
            }
        }
    }

    /**
     * A real package name is shared only if that package is installed; otherwise an error shows
     * message + notInstalledMessage. The sentinel check ignores case, so "Gallery" also skips it.
     * shareTarget records the target before the activity starts the share.
     */
    public void shareVia(String packageName, String message, Context context) {
        // Starts as true so the two sentinels share without a check; for example, "others" keeps
        // true, while a package that isn't installed sets it to false and routes to the error
        // dialog.
        boolean shareHere = true;
        if (!packageName.equalsIgnoreCase("gallery") && !packageName.equalsIgnoreCase("others")) {
            shareHere = isAppInstalled(packageName, context);
        }
        if (shareHere) {
            OverlayUtils.shareTarget = packageName;
            ((EditAnimationActivity) context).shareVideoTo(packageName);
        } else {
            ErrorDialog.getInstance().show(context, Messages.alertTitle, message + Messages.notInstalledMessage);
        }
    }


    /**
     * getPackageInfo throws for a package that isn't present; every exception is treated as not
     * installed, so the result is true only when the lookup returns normally.
     */
    private boolean isAppInstalled(String packageName, Context context) {

        boolean installed = true;
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            Log.e("Exception_appInstled", "" + e);
            installed = false;
        }
        return installed;
    }


}
