/*
 * Trim screen: it reads a video path from the launching intent, loads it into a trimmer view with
 * a maximum duration of 15, and learns the outcome through listener callbacks. A non-cancelable
 * progress dialog opens when trimming starts and closes on result, cancel or error. A finished
 * trim opens EditAnimationActivity with the output URI and closes this screen.
 */
package com.mobile.intromaker.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.OverlayUtils;
import com.mobile.intromaker.callbacks.Messages;
import com.mobile.intromaker.dialogs.ErrorDialog;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class TrimmerActivity extends AppCompatActivity implements OnK4LVideoListener, OnTrimVideoListener {

    private ProgressDialog progressDialog;
    private K4LVideoTrimmer videoTrimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);

        Intent intent = getIntent();
        // filepath stays empty when there is no intent, and getStringExtra can return null, so the
        // load below checks for both null and empty.
        String filepath = "";

        if (intent != null) {
            filepath = intent.getStringExtra("EXTRA_VIDEO_PATH");
        }

        progressDialog = new ProgressDialog(this);
        // The user cannot dismiss the dialog; only the trim callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.trimming_progress));

        videoTrimmer = findViewById(R.id.timeLine);
        // All trimmer setup is skipped if the layout has no timeLine view.
        if (videoTrimmer != null) {
            videoTrimmer.setMaxDuration(15);
            videoTrimmer.setOnTrimVideoListener(this);
            videoTrimmer.setOnK4LVideoListener(this);
            if (filepath != null && filepath.length()!=0)
                try {
                    videoTrimmer.setVideoURI(Uri.parse(filepath));
                } catch (Exception e) {
                    Log.e("TrimmerActivity Excp", e.getMessage() + "");
                }
            videoTrimmer.setVideoInformationVisibility(true);
            // Trimmed output is written under OverlayUtils.cacheDir.
            videoTrimmer.setDestinationPath(OverlayUtils.cacheDir);
        }
    }

    @Override
    public void onTrimStarted() {
        Log.e("TrimmerActivity=", "onTrimStarted");
        progressDialog.show();
    }

    @Override
    public void getResult(Uri value) {
        Log.e("TrimmerActivity=", "getResult");
        progressDialog.cancel();
        Log.e("Uri=", value + "");
        Intent editorIntent = new Intent(this, EditAnimationActivity.class);
        editorIntent.putExtra("user_id", 192);
        editorIntent.putExtra("url", value.toString());
        editorIntent.putExtra("downloaded", false);
        editorIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(editorIntent);
        finish();
    }

    @Override
    public void cancelAction() {
        Log.e("TrimmerActivity=", "cancelAction");
        progressDialog.cancel();
        // The trimmer is destroyed before finishing, so a cancel releases it too.
        videoTrimmer.destroy();
        finish();
    }

    @Override
    public void onError(final String message)  {
        Log.e("TrimmerActivity=", "onError");
        progressDialog.cancel();
        // runOnUiThread shows the dialog on the main thread, whichever thread reports the error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ErrorDialog.getInstance().show(TrimmerActivity.this, Messages.alertTitle, message);
            }
        });

    }

    @Override
    public void onVideoPrepared() {
        Log.e("TrimmerActivity=", "onVideoPrepared");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("TrimmerActivity=", "onPause");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.e("TrimmerActivity=", "onPostResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TrimmerActivity=", "onDestroy");
        if (progressDialog != null || progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
