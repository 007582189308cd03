/*
 * Shows a full-screen, non-cancelable purchase screen with a looping asset video, a sliding shine
 * image, a list of purchase items that scrolls sideways on its own, and an unlock-everything
 * button. show checks the context and connectivity; then showDialog builds the Dialog, binds its
 * views and fills the list with fixed price labels. One second later, loadPrices starts
 * PriceLoadTask, which fetches listing details off the UI thread and rebuilds the adapter with
 * real prices where they are found. The auto-scroll runnable runs on the singleton's handler, and
 * dismiss or the back image removes it.
 */
package com.mobile.intromaker.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.mobile.intromaker.Adapters.PurchaseListAdapter;
import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.ConnectivityChecker;
import com.mobile.intromaker.Utils.PurchaseProvider;
import com.mobile.intromaker.billing.PurchaseManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.model.LabelPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared instance holding the current dialog, its views and the fetched SkuDetails; each
 * showDialog call rebinds the view fields to the new dialog.
 */
public class SubscriptionDialog2 {

    /**
     * The static instance keeps the last context and views reachable, so the lint warning about
     * that is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static SubscriptionDialog2 instance;

    Context context;
    LinearLayoutManager layoutManager;

    private VideoView videoView;
    private RecyclerView recyclerView;
    private TextView unlockEverythingText;
    private ImageView backImage;
    private ImageView slideEffectImage;
    ProgressBar progressBar;

    private com.anjlab.android.iab.v3.BillingProcessor billingProcessor;
    private List<LabelPair> purchaseItems;

    public Dialog dialog;
    private PurchaseListAdapter adapter;

    /*For Purchase*/
    SkuDetails watermarkRemove;
    SkuDetails transitions;
    SkuDetails audioRecord;
    SkuDetails fontsPurchase;
    SkuDetails unlockFeatureVideos;
    SkuDetails adsRemove;
    SkuDetails allPurchase;
    SkuDetails textsUnlock;
    /*For Purchase*/

    private boolean backPressed = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the singleton;
     * scrollRunnable is posted and removed on it.
     */
    Handler handler = new Handler();
    /**
     * Shared with every PurchaseListAdapter built here; addDummyPriceList appends to it, and
     * onPostExecute clears and refills it.
     */
    ArrayList<String> priceLabels = new ArrayList<>();

    /**
     * Scrolls the list 1 px sideways and reposts itself every 10 ms, roughly 100 px per second,
     * until removeCallbacks stops it; the log line runs on each tick.
     */
    final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("SubsDialog=", "Runnable");
            recyclerView.scrollBy(1, 0);
            handler.postDelayed(this, 10);

        }
    };

    public static synchronized SubscriptionDialog2 getInstance() {
        if (instance == null)
            instance = new SubscriptionDialog2();

        return instance;
    }

    /**
     * A null context only logs, and with no connection an error dialog shows instead; otherwise
     * the context is stored because PriceLoadTask builds its adapter from this field.
     */
    public void show(final Context context) {
        if (context == null) {
            Log.e("NULL_DIALOG", "in SubscriptionDialogClass  checkInternetConnectionShowDialog");
        } else {
            if (!ConnectivityChecker.getInstance(context).isConnected()) {
                ErrorDialog.getInstance().show(context, Messages.alertTitle, context.getResources().getString(R.string.noInternetConnection));
            } else {
                this.context = context;
                getInstance().showDialog(context);

            }
        }
    }

    private void showDialog(final Context context) {
        if (dialog != null && dialog.isShowing() && context == null) {
            Log.e("NULL_DIALOG", "in SubscriptionDialogClass");
        } else {
            Log.e("I am here in", "Subscription Dialog");
            try {
                dismiss();
                // Uses a full-screen theme, and with setCancelable(false) below the back key
                // cannot close the dialog, so the back image is the way out.
                dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_layout_subscription);
                dialog.setCancelable(false);

        /*Setting Height*/

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                // copyFrom keeps the window's existing attributes, and only size, animation and
                // gravity are overridden before they are applied.
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        /*Window Animation*/

                lp.windowAnimations = R.style.DialogAnimation;

                lp.gravity = Gravity.CENTER;

                dialog.getWindow().setAttributes(lp);

                if (!dialog.isShowing()) {
                    dialog.show();
                }

                // The cast requires show to be given an Activity; any other context throws
                // ClassCastException, which the catch below logs.
                layoutManager = new LinearLayoutManager((Activity) context,
                        LinearLayoutManager.HORIZONTAL, false);

                bindViews();

                // The path points into the app's assets folder; on completion the listener
                // restarts playback, so the video loops.
                videoView.setVideoURI(Uri.parse("/android_asset/store_video.mp4"));
                videoView.setScaleType(com.devbrackets.android.exomedia.core.video.scale.ScaleType.CENTER_CROP);
                videoView.seekTo(0L);
                videoView.start();

                videoView.setOnCompletionListener(new com.devbrackets.android.exomedia.listener.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        videoView.restart();
                    }
                });

                startSlideAnimation(slideEffectImage);
                // The fixed labels give the first adapter something to show before prices arrive;
                // the same call also sets the unlock button's text.
                addDummyPriceList();
                purchaseItems = PurchaseProvider.getInstance().getPurchaseList();
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new PurchaseListAdapter(context, purchaseItems, priceLabels);
                recyclerView.setAdapter(adapter);
                // Price loading waits one second after the screen is built and is posted on a new
                // Handler for the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPrices();
                    }
                }, 1000);
                startScrolling();

                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int firstPos = layoutManager.findFirstVisibleItemPosition();

                        // Jump back to the start once a full cycle of items has scrolled by
                        if (firstPos != 0) {
                            // With, say, 7 items, first positions 7, 14 and so on pass this test
                            // and snap the list back to 0; the nonzero check above keeps position
                            // 0 itself from triggering a jump.
                            if (firstPos % purchaseItems.size() == 0) {
                                recyclerView.getLayoutManager().scrollToPosition(0);
                            }
                        }
                    }
                });

                backImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stops auto-scroll before closing. backPressed toggles across calls: the
                        // first press only closes, the next one also opens SubscriptionDialog and
                        // resets the flag, so that dialog opens on every second press.
                        handler.removeCallbacks(scrollRunnable);
                        dialog.dismiss();
                        if (!backPressed) {
                            backPressed = true;
                        } else {
                            SubscriptionDialog.getInstance().show(context);
                            backPressed = false;
                        }
                    }
                });

                unlockEverythingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("Unlock Everything=", "Click");
                        // If the flag read from PurchasePreferences is not set, the billing flow
                        // starts for the all-purchase product; otherwise a notice is shown
                        // instead.
                        if (!PurchasePreferences.getInstance(context).isPurchased(6)) {
                            PurchaseManager.getInstance().purchase("com.intro.allpurchase");
                        } else {
                            ErrorDialog.getInstance().show(context, Messages.inAppPurchaseMessage, "Already Purchased");
                        }
                    }
                });

                // Loaded from assets on each showDialog call; if the font file is missing, the
                // exception lands in the catch below.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "SFUIDisplay-Bold.otf");
                unlockEverythingText.setTypeface(typeface);


            } catch (Exception e) {
                // Every exception here is logged with the same fixed message, whatever its actual
                // type.
                Log.e("Exception", "WindowManager$BadTokenException");
            }

        }
    }

    /**
     * Reads the processor from PurchaseManager at call time; when it is null, the task leaves the
     * SkuDetails fields unchanged and onPostExecute uses the fixed label for any field that is
     * still null.
     */
    public void loadPrices() {

        billingProcessor = PurchaseManager.getInstance().getBillingProcessor();
        new PriceLoadTask().execute();
    }

    /**
     * Posted to the view so it runs after layout; the image slides from -200 to 800 px over 1200
     * ms at constant speed and repeats without end.
     */
    private void startSlideAnimation(final ImageView imageView) {

        imageView.post(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation translateAnimation = new TranslateAnimation(-200, 800,
                        0, 0);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setRepeatMode(Animation.INFINITE);
                translateAnimation.setRepeatCount(Animation.INFINITE);
                translateAnimation.setDuration(1200);
                imageView.startAnimation(translateAnimation);
            }
        });
    }

    /**
     * Removes the scroll runnable before closing so it stops reposting itself; dismiss errors are
     * logged and swallowed.
     */
    public void dismiss() {

        if (dialog != null && dialog.isShowing()) {
            try {
                handler.removeCallbacks(scrollRunnable);
                dialog.dismiss();
            } catch (Exception e) {
                Log.e("Subs_Dia_DismissExcp", "" + e);
            }
        }
    }

    private void startScrolling() {
        // A zero delay runs the first scroll step on the handler's next loop pass.
        handler.postDelayed(scrollRunnable, 0);
    }

    private void bindViews() {

        videoView = dialog.findViewById(R.id.vi_play_video);
        recyclerView = dialog.findViewById(R.id.rv_purchase_item);
        unlockEverythingText = dialog.findViewById(R.id.tv_unlock_everything);
        backImage = dialog.findViewById(R.id.iv_back);
        slideEffectImage = dialog.findViewById(R.id.iv_slide_effect);
        progressBar = dialog.findViewById(R.id.progress);


    }

    /**
     * Appends seven identical labels without clearing the list first, and sets the unlock text to
     * a fixed amount until real details arrive.
     */
    public void addDummyPriceList() {

        Log.e("Here=", "addDummyPriceList");

        priceLabels.add("\u20b9\u00a0100.00");
        priceLabels.add("\u20b9\u00a0100.00");
        priceLabels.add("\u20b9\u00a0100.00");
        priceLabels.add("\u20b9\u00a0100.00");
        priceLabels.add("\u20b9\u00a0100.00");
        priceLabels.add("\u20b9\u00a0100.00");
        priceLabels.add("\u20b9\u00a0100.00");

        unlockEverythingText.setText(String.format("Unlock Everything - %s", "\u20b9\u00a0300.00"));


    }


    /**
     * Inner and non-static, so it reads and writes the enclosing dialog's fields directly;
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs off it.
     */
    public class PriceLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {

                if (billingProcessor != null) {
                    // If one lookup throws, the ones after it are skipped and those fields keep
                    // their previous values.
                    watermarkRemove = billingProcessor.getPurchaseListingDetails("com.intro.watermarkremove");
                    transitions = billingProcessor.getPurchaseListingDetails("com.intro.transitions");
                    audioRecord = billingProcessor.getPurchaseListingDetails("com.intro.audiorecord");
                    fontsPurchase = billingProcessor.getPurchaseListingDetails("com.intro.fontspurchase");
                    unlockFeatureVideos = billingProcessor.getPurchaseListingDetails("com.intro.unlockfeaturevideos");
                    adsRemove = billingProcessor.getPurchaseListingDetails("com.intro.adsremove");
                    allPurchase = billingProcessor.getPurchaseListingDetails("com.intro.allpurchase");
                    textsUnlock = billingProcessor.getPurchaseListingDetails("com.intro.textsunlock");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; the fetched details travel through the enclosing fields
            // instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressBar.setVisibility(View.GONE);
            // Rebuilt in a fixed order: fonts, audio, transitions, feature videos, texts,
            // watermark, ads. Each missing SkuDetails falls back to the same fixed label, so
            // exactly seven entries are always added.
            priceLabels.clear();

            if (fontsPurchase != null) {
                priceLabels.add(fontsPurchase.priceText);
            } else {
                priceLabels.add("\u20b9\u00a0100.00");
            }
            if (audioRecord != null) {
                priceLabels.add(audioRecord.priceText);
            } else {
                priceLabels.add("\u20b9\u00a0100.00");
            }
            if (transitions != null) {
                priceLabels.add(transitions.priceText);
            } else {
                priceLabels.add("\u20b9\u00a0100.00");
            }

            if (unlockFeatureVideos != null) {
                priceLabels.add(unlockFeatureVideos.priceText);
            } else {
                priceLabels.add("\u20b9\u00a0100.00");
            }

            if (textsUnlock != null) {
                priceLabels.add(textsUnlock.priceText);
            } else {
                priceLabels.add("\u20b9\u00a0100.00");
            }

            if (watermarkRemove != null) {
                priceLabels.add(watermarkRemove.priceText);
            } else {
                priceLabels.add("\u20b9\u00a0100.00");
            }

            if (adsRemove != null) {
                priceLabels.add(adsRemove.priceText);
            } else {
                priceLabels.add("\u20b9\u00a0100.00");
            }
            // With no all-purchase details, the unlock text keeps the fixed amount set earlier by
            // addDummyPriceList.
            if (allPurchase != null) {
                unlockEverythingText.setText(String.format("Unlock Everything - %s", allPurchase.priceText));
            }

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // A fresh adapter is built instead of notifying the old one, so the list redraws with
            // the new labels.
            adapter = new PurchaseListAdapter(context, purchaseItems, priceLabels);
            recyclerView.setAdapter(adapter);
        }
    }
}
