package com.mobile.intromaker.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.mobile.intromaker.Activities.DashBoardActivity;
import com.mobile.intromaker.Activities.EditAnimationActivity;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.dialogs.ShareDialog;

/**
 * Wrapper class to handle all ad
 * related functionalities.
 */

public class AdManager {

    public static AdManager instance;

    private InterstitialAd interstitialAd;

    /**
     * Assigned only in showAd. loadAd, showAdOrShareDialog, showAdThenStart and preloadAd all read
     * it, so prepareAd must run first.
     */
    Context context;

    /**
     * Intent held until the ad callback starts it, then cleared so it starts only once.
     */
    Intent pendingIntent;

    public boolean adLoaded;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Builds a new object for interstitialAd on every call and replaces the previous one. It
     * depends on context already being set.
     */
    public void loadAd(String adUnitId) {

        MobileAds.initialize(context);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Sets context before loadAd because loadAd reads it. The listener registered below belongs to
     * the new object only.
     */
    public void prepareAd(final Context context, String adUnitId) {
        this.context = context;
        loadAd(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("add_closed=","Yes");
                // On the dashboard the pending intent is started here rather than in
                // showAdThenStart when an ad was shown, so navigation waits for the ad.
                if(context instanceof DashBoardActivity){
                    Log.e("introAds_","DashBoardActivity");
                    if (pendingIntent != null) {
                        context.startActivity(pendingIntent);
                        pendingIntent = null;
                    }
                }else if(context instanceof EditAnimationActivity){
                    Log.e("introAds_","show_share_dialog");
                    // Exceptions from showing the dialog are logged and dropped so that the
                    // callback does not throw.
                    try {
                        ShareDialog.getInstance().showDialog(context);
                    } catch (Exception e) {
                        Log.e("IntroAdsException", "" + e);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adLoaded = false;
                Log.e("onAdFailedToLoad=","Yes");
                // The dashboard still navigates on this path, so an ad that fails does not block
                // the pending intent.
                if(context instanceof DashBoardActivity){
                    if (pendingIntent != null) {
                        context.startActivity(pendingIntent);
                        pendingIntent = null;
                    }
                }else if(context instanceof EditAnimationActivity && adLoaded){
                    Log.e("introAds_","show_share_dialog");
                    ShareDialog.getInstance().showDialog(context);
                }
            }
        });
    }

    /***
     * Shows an ad, or the share dialog when no ad is shown.
     *
     * @param fromButton whether to show the share dialog
     *                   when no ad is shown.
     */

    public void showAdOrShareDialog(boolean fromButton) {

        // When isPurchased(5) is true, no ad is shown on this path; only the share dialog may be
        // shown.
        if (!PurchasePreferences.getInstance(context).isPurchased(5)) {
            /**
             * If user has not paid anything, show ads
             */
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                /**
                 * No ad is ready, so just show share Dialog if
                 * requested.
                 */
                if (context instanceof EditAnimationActivity && fromButton) {
                    ShareDialog.getInstance().showDialog(context);
                }
            }
        } else {
            if (context instanceof EditAnimationActivity && fromButton) {
                ShareDialog.getInstance().showDialog(context);
            }
        }

    }

    /**
     * Function to show AD Before doing any activity
     * If ads are not availble, then normal activity is started.
     */
    public void showAdThenStart(final Intent intent) {
        // Stored before the ad is shown so that the listener in prepareAd can start it after the ad.
        this.pendingIntent = intent;
        if (!PurchasePreferences.getInstance(context).isPurchased(5)) {
            /**
             * If user has not paid anything, show ads
             */
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // No ad is shown on this path, so the intent starts immediately.
                context.startActivity(intent);
                pendingIntent = null;
            }
        } else {
            context.startActivity(intent);
            pendingIntent = null;
        }
    }

    public void preloadAd() {
        if (!PurchasePreferences.getInstance(context).isPurchased(5)) {
            /**
             * If user has not paid anything, show ads
             */
            if (interstitialAd!=null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                if (interstitialAd != null && !interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(new AdRequest.Builder()
                            .build());
                    // Registers a listener on the current interstitialAd that calls show() from the
                    // onAdLoaded() callback.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            interstitialAd.show();
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }
                    });

                }
            }
        }
    }
}
