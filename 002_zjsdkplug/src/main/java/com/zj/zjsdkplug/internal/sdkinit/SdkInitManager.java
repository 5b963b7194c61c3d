/*
 * Entry point for SDK initialization. It stores the caller's context, app id and listener, asks
 * AdConfigLoader to load the config with itself as the callback, and passes the loaded array to
 * PlatformInitializer.
 */
package com.zj.zjsdkplug.internal.sdkinit;

import android.content.Context;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.config.AdConfigLoader;

import org.json.JSONArray;

public class SdkInitManager implements AdConfigLoader.OnConfigLoadedListener {

  private static SdkInitManager instance;
  public ZjSdk.ZjSdkInitListener listener;
  public AdConfigLoader manager;
  public PlatformInitializer initializer;
  public Context context;
  public String appId;
  public boolean initialized;

  private SdkInitManager() {
    this.manager = AdConfigLoader.getInstance();
    this.initializer = PlatformInitializer.getInstance();

  }

  public static SdkInitManager getInstance() {
    if (null == instance) instance = new SdkInitManager();
    return instance;
  }

  /**
   * The fields are set before manager.init because onConfigLoaded reads context and listener.
   */
  public void init(Context context, String appId, ZjSdk.ZjSdkInitListener listener) {
    this.context = context;
    this.appId = appId;
    this.listener = listener;
    manager.init(context, appId, this);
  }

  @Override
  public void onConfigLoaded(JSONArray data) {
    // initialized mirrors PlatformInitializer's result; a null array leaves it false and triggers
    // initFail.
    this.initialized = this.initializer.init(data, context, listener);
  }
}
