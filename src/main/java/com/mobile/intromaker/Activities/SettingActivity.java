/*
 * Settings screen: it shows the app version and sends every tappable row through one onClick
 * switch. The switch opens billing terms, shares the store listing, sends feedback mail, opens
 * another app or its store page, asks for a review, restores purchases or handles the pro offer.
 * onCreate starts billing with this activity as the PurchaseCallback, and unlock and restore
 * events come back through onItemUnlocked and onRestoreFinished. onActivityResult gives results to
 * the billing processor first.
 */
package com.mobile.intromaker.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.IntroFileHelper;
import com.mobile.intromaker.Utils.ViewHelper;
import com.mobile.intromaker.billing.PurchaseCallback;
import com.mobile.intromaker.billing.PurchaseManager;
import com.mobile.intromaker.billing.PurchasePreferences;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.dialogs.ErrorDialog;

public class SettingActivity extends AppCompatActivity implements PurchaseCallback {
  @BindView(R.id.tv_version)
  TextView tv_version;
  @BindView(R.id.tv_get_intro_pro)
  TextView tv_get_intro_pro;
  /**
   * versionCode feeds both the version label and emailBody; emailBody is built once, when the
   * fields initialise, from the value versionCode has at that moment.
   */
  int versionCode = 34;
  String versionName = "1.3.3";
  String emailBody = "\n\n\n\n Intro Pro " + versionCode + "\n\n Sent from my android";
  /**
   * Each feedback case overwrites emailSubject before it sends mail.
   */
  String emailSubject = "Intro Maker Help & Support";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    PurchaseManager.getInstance().initBilling(this);
    // With the values above, the label reads "v 1.3.3 (34)".
    tv_version.setText(String.format("v %s (%d)", versionName, versionCode));
  }

  @OnClick
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_billing_terms:
        startActivity(new Intent(this, BillingActivity.class));
        break;
      // On this screen the save icon is the share button: it sends plain text built from a string
      // resource, a newline and the store listing URL for this package, through a chooser.
      case R.id.iv_save:
        final String appPackageName = getPackageName();
        String urlAppListing = "https://play.google.com/store/apps/details?id=" + appPackageName;
        String shareBody = getResources().getString(R.string.urlString);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + "\n" + urlAppListing);
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
        break;
      case R.id.iv_back:
        finish();
        // The custom exit animation runs after finish, so settings slides away instead of using
        // the default transition.
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        break;
      case R.id.tv_restore_purchases:
        // If a restore has already succeeded, only a confirmation is shown; otherwise billing is
        // initialised again with this activity as its callback.
        if (PurchasePreferences.getInstance(SettingActivity.this).isRestored()) {
          ErrorDialog.getInstance().show(this, "Restore", "Successfully Restored");
        } else {
          PurchaseManager.getInstance().initBilling(this);
        }
        break;
      case R.id.tv_get_intro_pro:
        // Item 6 picks the branch. If it is purchased, a message says so. Otherwise an
        // all-purchased state shows a message, and any other state shows an ad and briefly
        // disables the button so repeat taps don't stack.
        if (!PurchasePreferences.getInstance(SettingActivity.this).isPurchased(6)) {

          if (PurchasePreferences.getInstance(SettingActivity.this).isAllPurchased()) {
            ErrorDialog.getInstance().show(this, Messages.inAppPurchaseMessage, "Already Purchased");
          } else {
            IntroFileHelper.getInstance().maybeShowAd(SettingActivity.this);
            ViewHelper.getInstance().disableViewTemporarily(tv_get_intro_pro);
          }
        } else {
          ErrorDialog.getInstance().show(this, Messages.inAppPurchaseMessage, "Already Purchased");
        }
        break;
      case R.id.tv_help_support:
        emailSubject = "Intro Maker Help & Support";
        sendFeedbackEmail(emailSubject);
        break;
      case R.id.tv_ideas_suggestion:
        emailSubject = "Intro Maker Ideas  & Suggestions";
        sendFeedbackEmail(emailSubject);
        break;
      case R.id.tv_logo_maker:
        launchOrOpenStore("com.iapp.mobilogomaker");
        break;
      case R.id.tv_review:
        // The market: URI targets the store app directly, and the flags keep it out of this task's
        // history and in a separate task. If no app handles market:, ActivityNotFoundException
        // falls back to the web listing.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
          startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
          startActivity(new Intent(Intent.ACTION_VIEW,
                  Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
        }
        break;
    }
  }

  /**
   * Builds an ACTION_SEND mail with a fixed recipient, the given subject and emailBody. setPackage
   * pins it to one mail app package, and it is still shown through a chooser.
   */
  public void sendFeedbackEmail(String emailSubject) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
    intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
    intent.putExtra(Intent.EXTRA_PACKAGE_NAME, "Intro Pro");
    intent.putExtra(Intent.EXTRA_TEXT, emailBody);
    intent.setType("text/html");
    intent.setPackage("com.google.android.gm");

    startActivity(Intent.createChooser(intent, "Send mail"));
  }

  /**
   * An installed package has its launch intent started, and a package with no launcher activity
   * returns null, so nothing happens. Otherwise the store page opens, and any failure shows a
   * toast.
   */
  private void launchOrOpenStore(String appId) {
    if (isPackageInstalled(appId)) {
      Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appId);
      if (launchIntent != null)
        startActivity(launchIntent);

    } else {
      try {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
      } catch (Exception e) {
        Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
        e.printStackTrace();
      }

    }
  }

  /**
   * getPackageInfo throws NameNotFoundException for an unknown package, and that exception is the
   * only sign used for not installed.
   */
  private boolean isPackageInstalled(String packageName) {
    PackageManager pm = getPackageManager();
    try {
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Only unlock id 1 sets RESULT_OK for the caller; every other id is ignored.
   */
  @Override
  public void onItemUnlocked(int id) {
    if (id == 1)
      setResult(RESULT_OK);
  }

  @Override
  public void onRestoreFinished(boolean restored) {
    // A restore that did not succeed shows nothing.
    if (restored)
      ErrorDialog.getInstance().show(this, "Restore", "SuccessFully Restored");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // The billing processor sees the result first, and only results it does not handle reach the
    // default handling.
    if (!PurchaseManager.getInstance().getBillingProcessor().handleActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

}
