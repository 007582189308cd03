/*
 * Shows a splash image, fills the color palette and starts billing, then after a 2.5 second delay
 * opens the dashboard and finishes itself. The delayed jump is posted on a Handler kept in a field
 * so that onDestroy can cancel it.
 */
package com.mobile.intromaker.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mobile.intromaker.R;
import com.mobile.intromaker.Utils.ColorPalette;
import com.mobile.intromaker.billing.PurchaseCallback;
import com.mobile.intromaker.billing.PurchaseManager;

public class SplashActivity extends AppCompatActivity implements PurchaseCallback {
    @BindView(R.id.iv_splash)
    ImageView iv_splash;
    /**
     * Delay in milliseconds before the dashboard opens; 2500 is 2.5 seconds.
     */
    final long splashDelayMillis = 2500;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
          ColorPalette.getInstance().populateColors();
        PurchaseManager.getInstance().initBilling(this);

        handler = new Handler();
        Runnable navigateToMainActivity = new Runnable() {
            @Override
            public void run() {
                // Finishing right after starting the dashboard takes the splash off the back
                // stack, so Back from the dashboard does not return here.
                startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
                SplashActivity.this.finish();
            }
        };
        handler.postDelayed(navigateToMainActivity, splashDelayMillis);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before its delay ends cancels the move to the dashboard.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Both callbacks are empty: this screen passes itself to initBilling but ignores unlock and
     * restore results.
     */
    @Override
    public void onItemUnlocked(int id) {

    }

    @Override
    public void onRestoreFinished(boolean restored) {

    }
}
