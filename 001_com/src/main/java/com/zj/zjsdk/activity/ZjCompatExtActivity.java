/*
 * Host activity that runs a plugin screen inside its own window. onCreate applies a theme named in
 * the intent extras. It then loads the class named by the "className" extra through the plugin
 * class loader and instantiates it. Next it marks the extras with "from" = 1, attaches itself and
 * calls the instance's onCreate with those extras. Later lifecycle, result, key and menu callbacks
 * go to that instance, either before the host's own handling or in place of it.
 */
package com.zj.zjsdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.internal.plugin.PluginManager;

import logging.Log2;

public class ZjCompatExtActivity extends AppCompatActivity {

    /**
     * Stays null if loading fails, so the later forwarding calls skip it.
     */
    public IBaseActivityLifeCycle proxy;
    public static final String TAG = "ExtActivity";

    /**
     * Answers with the plugin loader whenever PluginManager has one, and with the default loader
     * otherwise.
     */
    @Override
    public ClassLoader getClassLoader() {
        ClassLoader classLoader = PluginManager.INSTANCE.getClassLoader();
        return null != classLoader ? classLoader : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != proxy) proxy.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            try {
                //通过主题名字设置主题
                @SuppressLint("DiscouragedApi") String appThemeName = bundle.getString("themeName", null);
                // The theme is looked up by name among this package's style resources and applied
                // before super.onCreate, so it is in place before the window is created. Any
                // failure here is swallowed and the default theme stays.
                if (null != appThemeName) {
                    int idStyle = getResources().getIdentifier(appThemeName, "style", getPackageName());
                    setTheme(idStyle);
                }
            } catch (Throwable ignored) {
            }
        }
        super.onCreate(savedInstanceState);
        String classNameTarget;
        try {
            // The plugin receives the intent extras as its bundle, not savedInstanceState, so
            // state saved by the host is not passed on.
            classNameTarget = getIntent().getStringExtra("className");
            Class<?> act = PluginManager.INSTANCE.getClassLoader().loadClass(classNameTarget);
            Object instance = act.newInstance();
            // An instance that does not implement the lifecycle interface leaves proxy null, so
            // every forwarding method falls back to the host's own behaviour.
            if (instance instanceof IBaseActivityLifeCycle) {
                proxy = (IBaseActivityLifeCycle) instance;
            } else {
                Log2.log(TAG, "(newInstance instanceof) error.");
                return;
            }
            // The "from" flag switches the plugin into hosted mode. attach must precede onCreate,
            // because the plugin's hosted calls dereference the proxy activity.
            if (null != bundle) {
                bundle.putInt("from", 1);
            }
            proxy.attach(this);
            proxy.onCreate(bundle);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log2.log(TAG, "load class error.");
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
            Log2.log(TAG, "act.newInstance error.");
        }
    }

    @Override
    public void onDestroy() {
        if (null != proxy) proxy.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key and menu handling depend fully on the plugin's answer; super is called only when no plugin is loaded.
        return null != proxy ? proxy.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return null != proxy ? proxy.onOptionsItemSelected(item) : super.onOptionsItemSelected(item);
    }

    /**
     * Each lifecycle callback notifies the plugin first and then runs the host's super method.
     */
    @Override
    public void onPause() {
        if (null != proxy) proxy.onPause();
        super.onPause();
    }

    @Override
    public void onRestart() {
        if (null != proxy) proxy.onRestart();
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (null != proxy) proxy.onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        if (null != proxy) proxy.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (null != proxy) proxy.onStop();
        super.onStop();
    }
}
