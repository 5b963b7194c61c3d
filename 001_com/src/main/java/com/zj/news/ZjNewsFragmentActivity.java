package com.zj.news;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.ad.ZjNewsListener;

/**
 * The full-screen news page the plug-in opens (ZjNewsAd.loadAd): a ZjNewsFragment with the slot ids
 * from the intent. The plug-in hands the host's listener over in adListener before it starts this.
 */
public class ZjNewsFragmentActivity extends AppCompatActivity {

    /**
     * This is static and is read only when a fresh page is built. It must be set before the
     * activity starts, and a later value reaches only pages created after it.
     */
    public static ZjNewsListener adListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("资讯");
        // On recreation the fragment manager restores the fragment. Adding another would stack a
        // second page.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        ZjNewsFragment fragment = new ZjNewsFragment();
        fragment.setId(intent.getStringExtra("app_id"), intent.getStringExtra("interstitialId"),
                intent.getStringExtra("nativeExpressId"), intent.getStringExtra("bannerId"));
        fragment.init(adListener);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
