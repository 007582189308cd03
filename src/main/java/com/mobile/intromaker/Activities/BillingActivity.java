/*
 * Shows a full-screen page loaded from a bundled HTML asset in a WebView, with a back icon that
 * closes the screen.
 */
package com.mobile.intromaker.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.intromaker.R;

public class BillingActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        ButterKnife.bind(this);
        webView.loadUrl("file:///android_asset/intro_maker_subscription.html");

    }

    @OnClick(R.id.iv_back)
    public void onclick() {
        finish();
    }
}
