/*
 * Asks for an app rating in a full-screen, transparent dialog built from a layout on every show.
 * The rating bar's listener keeps a whole-star count in the rating field, which is reset to 0 on
 * each show. The submit button reads that count: five stars open the app's store page, anything
 * less opens a feedback email through sendFeedbackEmail. The close icon and outside taps just
 * dismiss.
 */
package com.mobile.intromaker.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.OverlayUtils;

public class RatingDialog {

    /**
     * The annotation silences lint for this static field; the instance keeps the last Dialog, and
     * with it the Context it was built on, until the next show.
     */
    @SuppressLint("StaticFieldLeak")
    private static RatingDialog instance;

    Dialog dialog;
    private RatingBar ratingBar;
    /**
     * Body of the feedback email; the leading newlines leave blank space above it for the user's
     * text.
     */
    String feedbackText = "\n\n\n\n Intro Pro" + " 1.3.3\n\n Sent from my android";
    /**
     * Whole stars from the listener; it stays 0 until the bar reports a change.
     */
    int rating = 0;

    public synchronized static RatingDialog getInstance() {

        if (instance == null) {

            instance = new RatingDialog();
        }
        return instance;
    }

    public void show(final Context context) {

        // True whenever context is non-null, so the else branch runs only for a null context while
        // a dialog is showing.
        if (dialog == null || !dialog.isShowing() || context != null) {

            Log.e("I am here in", "Rating Dialog");
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.dialog_layout_rating, null);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                dialog.setCanceledOnTouchOutside(true);

                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                window.setAttributes(wlp);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A transparent background plus MATCH_PARENT in both directions lets the inflated
                // layout draw the whole screen itself.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                // The font is loaded from assets on each show; an exception here lands in the
                // catch below and the dialog is not shown.
                Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "SFUIDisplay-Bold.otf");
                ((TextView) view.findViewById(R.id.tv_title)).setTypeface(tfBold);
                ((TextView) view.findViewById(R.id.tv_review_string)).setTypeface(tfBold);
                final ImageView closeIcon = view.findViewById(R.id.iv_close);
                ratingBar = view.findViewById(R.id.rating_bar);
                ratingBar.setEnabled(true);
                ratingBar.setRating(0);
                rating = 0;
                // Attached after setRating(0), so that reset never reaches the listener; the
                // rating field is reset with it.
                attachRatingListener();
                final TextView submitButton = view.findViewById(R.id.tv_submit);
                submitButton.setTypeface(tfBold);
                submitButton.setVisibility(View.VISIBLE);
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });


                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener truncates the float rating, so only a full 5 passes. 4.5
                        // becomes 4 and goes to feedback, as does 0 when nothing was picked.
                        if (rating > 4) {
                            Log.e("Rating=", rating + "  playstore");
                            try {
                                // storeOpenedAt is zeroed, then stamped with the current time
                                // right before the store intent starts.
                                OverlayUtils.storeOpenedAt = 0;
                                dialog.dismiss();
                                OverlayUtils.storeOpenedAt = System.currentTimeMillis();
                                Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                // NO_HISTORY keeps the store screen off the back stack once the
                                // user leaves it, and NEW_DOCUMENT with MULTIPLE_TASK opens it in
                                // a task of its own.
                                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                                context.startActivity(goToMarket);

                            } catch (ActivityNotFoundException e) {
                                // Reached when no installed app handles the market scheme; the
                                // same package id is then opened as a web link.
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + context.getApplicationContext().getPackageName())));
                            }
                        } else {
                            Log.e("Rating=", rating + " sugesstions");
                            sendFeedbackEmail("Intro Maker Ideas  & Suggestions", context);
                        }
                    }
                });
                dialog.show();

            } catch (Exception e) {
                Log.e("Exception", "WindowManager$BadTokenException");
            }
        } else {
            Log.e("NULL_DIALOG", "in RatingDialogClass");
        }

    }

    /**
     * fromUser is ignored, so any change after attaching, from code or from touch, overwrites the
     * rating field.
     */
    private void attachRatingListener() {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                RatingDialog.this.rating = (int) rating;
            }
        });
    }

    /**
     * Can be called without show. setPackage limits the send intent to that one mail app package,
     * and the chooser wraps it.
     */
    public void sendFeedbackEmail(String subject, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, "Intro Pro");
        intent.putExtra(Intent.EXTRA_TEXT, feedbackText);
        intent.setType("text/html");
        intent.setPackage("com.google.android.gm");
        context.startActivity(Intent.createChooser(intent, "Send mail"));
    }
}
