package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.activity.AppPermissionAdapter;
import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.speech.ui.AppPermissionClickListener;
import app.speech.ui.PermissionBackClickListener;

/**
 * The permissions the advertised app asks for (from its info page), with its download.
 */
public class SpeechVoiceAppPermissionActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "data" extra put in by the info page's permission link.
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(R.layout.xlx_voice_activity_app_permission);
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        RecyclerView list = findViewById(R.id.xlx_voice_rv_permission);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data. With no advertAppInfo it never gets any and the
        // list stays empty.
        AppPermissionAdapter adapter = new AppPermissionAdapter(this, R.layout.xlx_voice_item_app_permission);
        list.setAdapter(adapter);
        if (adDetail.advertAppInfo != null) {
            adapter.setData(adDetail.advertAppInfo.permissions);
        }
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new PermissionBackClickListener(this));
        // The download here is handled by AppPermissionClickListener for this page.
        findViewById(R.id.xlx_voice_tv_download).setOnClickListener(new AppPermissionClickListener(this));
    }
}
