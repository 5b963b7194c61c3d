package com.zj.zjsdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The lifecycle a plug-in activity (PlugBaseActivity) takes from the host activity that runs it
 * (ZjCompatExtActivity): attached to the host first, then given each callback.
 */
public interface IBaseActivityLifeCycle {

    /**
     * Called before onCreate, with the host activity that the plug-in activity runs inside.
     */
    void attach(AppCompatActivity proxyActivity);

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onOptionsItemSelected(MenuItem item);

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
