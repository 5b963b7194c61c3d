/*
 * Base activity for plugin screens that runs in one of two modes, chosen by launchFrom. With 0 it
 * behaves as an ordinary AppCompatActivity and points proxyActivity at itself. With any other
 * value it is a plain object driven by a host activity, which calls attach and then onCreate with
 * a bundle whose "from" key is 1. In that hosted mode the lifecycle, key and menu callbacks skip
 * super. View, resource, intent, title, broadcast and launch calls go to proxyActivity, so the
 * host's window and context do the real work.
 */
package com.zj.zjsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class PlugBaseActivity extends AppCompatActivity implements IBaseActivityLifeCycle {
    // 0：作为普通 Activity 启动；其他值：由代理 Activity 托管，调用转给 proxyActivity
    public int launchFrom = 0;
    /**
     * Set by attach in hosted mode, or to this by onCreate in standalone mode. Every hosted-mode
     * branch dereferences it, so attach must run before any of them, as the host does before
     * calling onCreate.
     */
    public AppCompatActivity proxyActivity;
    /**
     * Holds the last non-null bundle handed to onCreate. In hosted mode that is the host's intent
     * extras carrying the "from" key, not a saved instance state.
     */
    public Bundle savedBundle;

    /**
     * Only stores the host; launchFrom is not changed here but read by onCreate from the bundle.
     */
    @Override
    public void attach(AppCompatActivity proxyActivity) {
        this.proxyActivity = proxyActivity;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * In hosted mode views are looked up in the proxy's content, which is where the hosted
     * setContentView overloads put the layout.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        if (launchFrom == 0) {
            return super.findViewById(id);
        } else {
            return proxyActivity.findViewById(id);
        }
    }

    @Override
    public Context getApplicationContext() {
        if (launchFrom == 0) {
            return super.getApplicationContext();
        } else {
            return proxyActivity.getApplicationContext();
        }
    }

    /**
     * Hosted mode returns the host's intent, so extras given to the host, such as "className" and
     * "themeName", are visible here too.
     */
    @Override
    public Intent getIntent() {
        if (launchFrom == 0) {
            return super.getIntent();
        } else {
            return proxyActivity.getIntent();
        }
    }

    /**
     * In standalone mode this returns the instance itself, because onCreate sets proxyActivity to
     * this; before attach or onCreate it is null.
     */
    public Activity getProxyActivity() {
        return proxyActivity;
    }

    @Override
    public Resources getResources() {
        // In hosted mode this instance has no base context, so resources come from the proxy.
        if (launchFrom == 0) {
            return super.getResources();
        } else {
            return proxyActivity.getResources();
        }
    }

    @Override
    public boolean isFinishing() {
        if (launchFrom == 0) {
            return super.isFinishing();
        } else {
            return proxyActivity.isFinishing();
        }
    }

    /**
     * In hosted mode this body does nothing, but the host forwards its results to this method, so
     * a subclass override still receives them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (launchFrom == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * getInt returns 0 when "from" is absent, so a bundle without the key selects standalone mode,
     * and a null bundle keeps the field's current value. Only standalone mode calls
     * super.onCreate, because a hosted instance was built with newInstance rather than launched by
     * the system.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            launchFrom = savedInstanceState.getInt("from");
            savedBundle = savedInstanceState;
        }
        if (launchFrom == 0) {
            super.onCreate(savedInstanceState);
            // Lets showActionBar and getProxyActivity work the same way in both modes.
            proxyActivity = this;
        }
    }


    @Override
    public void onDestroy() {
        if (launchFrom == 0) {
            super.onDestroy();
        }
    }

    /**
     * Returns false in hosted mode, and the host returns that value unchanged, so the key counts
     * as unhandled unless a subclass overrides this.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (launchFrom == 0) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (launchFrom == 0) {
            return super.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onPause() {
        if (launchFrom == 0) {
            super.onPause();
        }
    }

    @Override
    public void onRestart() {
        if (launchFrom == 0) {
            super.onRestart();
        }
    }

    @Override
    public void onResume() {
        if (launchFrom == 0) {
            super.onResume();
        }
    }

    @Override
    public void onStart() {
        if (launchFrom == 0) {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (launchFrom == 0) {
            super.onStop();
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        if (launchFrom == 0) {
            super.sendBroadcast(intent);
        } else {
            proxyActivity.sendBroadcast(intent);
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        if (launchFrom == 0) {
            super.setContentView(layoutResID);
        } else {
            proxyActivity.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (launchFrom == 0) {
            super.setContentView(view);
        } else {
            proxyActivity.setContentView(view);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (launchFrom == 0) {
            super.setTitle(title);
        } else {
            proxyActivity.setTitle(title);
        }
    }

    /**
     * Uses proxyActivity in both modes. The Throwable catch also swallows a call made while
     * proxyActivity is still null, or when the action bar cannot be set.
     */
    public void showActionBar() {
        try {
            ActionBar actionBar = proxyActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (launchFrom == 0) {
            super.startActivity(intent);
        } else {
            // Hosted mode only starts explicit intents, through the host activity that loads the
            // target class by name, with the intent's extras, data and flags; a null intent or an
            // intent without a component is ignored.
            if (null != intent && null != intent.getComponent()) {
                // setClass overwrites the copy's component with the host class, which is why the
                // next line still reads the target name from the original intent.
                Intent hostIntent = new Intent(intent).setClass(proxyActivity, ZjCompatExtActivity.class);
                proxyActivity.startActivity(hostIntent.putExtra("className", intent.getComponent().getClassName()));
            }
        }
    }

    /**
     * Hosted launches go out unchanged through the host, so the result comes back to the host's
     * onActivityResult, which passes it on to this instance.
     */
    @Override
    public void startActivityForResult(Intent intent, int i) {
        if (launchFrom == 0) {
            super.startActivityForResult(intent, i);
        } else {
            proxyActivity.startActivityForResult(intent, i);
        }
    }
}
