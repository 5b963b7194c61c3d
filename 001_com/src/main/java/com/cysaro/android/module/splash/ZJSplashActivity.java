package com.cysaro.android.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cysaro.android.MainActivity;
import com.cysaro.android.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

/**
 * The launcher, and the screen shown again when the app comes back after a while in the
 * background: the ZJ splash ad, then the main screen. An ad that fails opens the main screen at
 * once.
 */
public class ZJSplashActivity extends AppCompatActivity {
    private static final String TAG = "ZJSplashActivity";
    /**
     * Set by the first toMain call, so the main screen opens only once even when both the error
     * and the dismiss callbacks arrive.
     */
    private boolean leaving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FrameLayout container = findViewById(R.id.fl_splash);
        new ZjSplashAd(this, new ZjSplashAdListener() {
            @Override
            public void onZjAdLoaded() {
                Log.d(TAG, "onZjAdLoaded");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log.d(TAG, "onZjAdError " + error.getErrorCode() + " " + error.getErrorMsg());
                // A failed ad never shows, so the main screen opens right away instead of waiting
                // for a dismiss.
                toMain();
            }

            @Override
            public void onZjAdShow() {
                Log.d(TAG, "onZjAdShow");
            }

            @Override
            public void onZjAdClicked() {
                Log.d(TAG, "onZjAdClicked");
            }

            @Override
            public void onZjAdDismissed() {
                toMain();
            }

            @Override
            public void onZjAdTickOver() {
                Log.d(TAG, "onZjAdTickOver");
            }
        }, "YOUR_ZJ_SPLASH_AD_ID", 5000).fetchAndShowIn(container);
    }

    private void toMain() {
        // Both onZjAdError and onZjAdDismissed end here. Any call after the first does nothing.
        if (leaving) {
            return;
        }
        leaving = true;
        startActivity(new Intent(this, MainActivity.class));
        // Finished so that back from the main screen does not return to the splash.
        finish();
    }
}
