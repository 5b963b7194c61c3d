/*
 * Loads and starts the Sigmob ad SDK entirely through reflection, and gives the ad adapters a
 * shared error decoder. isEnabled fills the static appId and appKey from the JSON config, then
 * calls initSdk. initSdk asks detectSdk which of two SDK layouts is on the classpath and uses the
 * matching WindAdOptions constructor and reset fields for that layout. The detection result is
 * cached in a static field, so once one layout is found it sticks; while neither is found, every
 * call probes again. parseError turns the first callback argument into a code and message pair for
 * the interstitial, reward and splash adapters.
 */
package com.zj.zjsdkplug.internal.sigmob;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdkplug.internal.context.ContextHolder;
import com.zj.zjsdkplug.internal.util.KvStore;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class SigmobInitializer extends ContextHolder {
  public SigmobInitializer(Context appCtx, JSONObject config) {
    super(appCtx, config);
  }

  /**
   * Static, so shared by every instance; isEnabled only fills them while they are empty, and
   * initSdk does nothing while either one is blank.
   */
  public static String appId;
  public static String appKey;

  /**
   * Three states: TRUE when com.sigmob.sdk.common.Constants loads, FALSE when only
   * com.sigmob.sdk.Sigmob loads, and null when neither is found, which makes initSdk throw.
   */
  private static Boolean commonConstantsPresent;

  /**
   * Reads getErrorCode and getMessage from args[0] by reflection, and an empty message becomes the
   * text "null". A null array, a null first element, a null code or any failure (an empty array
   * included, since its exception is caught as a Throwable) gives the fallback pair (20000,
   * "unknown error").
   */
  public static Pair<Integer, String> parseError(Object[] args) {
    if (args != null) {
      try {
        Object errorInstance = args[0];
        if (errorInstance != null) {
          Class<?> windAdErrorCls = Class.forName("com.sigmob.windad.WindAdError");
          Integer errorCode = (Integer) windAdErrorCls.getDeclaredMethod("getErrorCode").invoke(errorInstance);
          String message = (String) windAdErrorCls.getDeclaredMethod("getMessage").invoke(errorInstance);
          if (errorCode != null) {
            return new Pair<>(errorCode, TextUtils.isEmpty(message) ? "null" : message);
          }
        }
      } catch (Throwable t) {
        Logger.printThrowable(t);
      }
    }
    return new Pair<>(20000, "unknown error");
  }

  public static void initSdk(Context ctx, boolean reset) throws Throwable {
    // Blank credentials skip startup without throwing, so isEnabled still returns true when the
    // config holds empty strings.
    if (!StringUtils.isNotBlank(appId) || !StringUtils.isNotBlank(appKey)) {
      return;
    }
    // Has to run before the null check, because it is what fills commonConstantsPresent.
    detectSdk();
    if (null == commonConstantsPresent) {
      throw new IllegalAccessException("SigMob env error");
    }
    Class<?> windAdsCls = Class.forName("com.sigmob.windad.WindAds");
    // sharedAds is static and is invoked with a null receiver; the instance it returns is the
    // receiver for every later call here.
    Object adsInstance = windAdsCls.getDeclaredMethod("sharedAds").invoke(null);
    //个性化广告功能是否开启
    try {
      // Personalized ads are switched on unless the stored personalized_state is exactly 1. A
      // failure here is only logged and does not stop startup.
      windAdsCls.getDeclaredMethod("setPersonalizedAdvertisingOn", boolean.class)
          .invoke(adsInstance, KvStore.getInstance(ctx).getInt("personalized_state") != 1);
    } catch (Throwable t) {
      Logger.printThrowable(t);
    }
    // Unboxing cannot fail here, because a null value has already thrown above.
    if (commonConstantsPresent) {
      if (reset) {
        // 通过反射重置SDK内部状态
        try {
          // For the Constants layout, sets WindAds field "c" to false on the shared instance, then
          // clears field "o" on the object returned by static method "n" of
          // com.sigmob.sdk.common.a, before startWithOptions runs again. Errors are only logged,
          // so startup goes on even if these members are absent.
          Field field = windAdsCls.getDeclaredField("c");
          field.setAccessible(true);
          field.set(adsInstance, false);
          Class<?> commons = Class.forName("com.sigmob.sdk.common.a");
          Object commonsInstance = commons.getDeclaredMethod("n").invoke(null);
          field = commons.getDeclaredField("o");
          field.setAccessible(true);
          field.set(commonsInstance, null);
        } catch (Throwable t) {
          Logger.printThrowable(t);
        }
      }
      Class<?> windAdOptionsCls = Class.forName("com.sigmob.windad.WindAdOptions");
      // This layout's constructor takes a third boolean, which is passed as false.
      Object windAdOptions = windAdOptionsCls.getConstructor(String.class, String.class, boolean.class).newInstance(appId, appKey, false);
      windAdsCls.getDeclaredMethod("startWithOptions", Context.class, windAdOptionsCls).invoke(adsInstance, ctx, windAdOptions);
    } else {
      if (reset) {
        // 通过反射重置SDK内部状态
        try {
          // For the other layout, sets field "b" of WindAds to false, then sets static field "b"
          // of com.sigmob.sdk.b to null; again, failures are only logged.
          Field field = windAdsCls.getDeclaredField("b");
          field.setAccessible(true);
          field.set(adsInstance, false);

          Class<?> propertiesCls = Class.forName("com.sigmob.sdk.b");
          field = propertiesCls.getDeclaredField("b");
          field.setAccessible(true);
          field.set(null, null);
        } catch (Throwable t) {
          Logger.printThrowable(t);
        }
      }
      Class<?> windAdOptionsCls = Class.forName("com.sigmob.windad.WindAdOptions");
      // This layout's constructor takes only the id and the key.
      Object windAdOptions = windAdOptionsCls.getConstructor(String.class, String.class).newInstance(appId, appKey);
      windAdsCls.getDeclaredMethod("startWithOptions", Context.class, windAdOptionsCls).invoke(adsInstance, ctx, windAdOptions);
    }
  }

  /**
   * Probes Constants first, so when both classes exist the result is TRUE.
   */
  public static Boolean detectSdk() {
    if (null == commonConstantsPresent) {
      // 区分两种SDK包：有Constants类为TRUE，仅有Sigmob类为FALSE，都没有则保持null
      try {
        Class.forName("com.sigmob.sdk.common.Constants");
        commonConstantsPresent = Boolean.TRUE;
      } catch (ClassNotFoundException e) {
        try {
          Class.forName("com.sigmob.sdk.Sigmob");
          commonConstantsPresent = Boolean.FALSE;
        } catch (ClassNotFoundException ex) {
          //ignore
        }
      }
    }
    return commonConstantsPresent;
  }

  @Override
  public boolean isEnabled() {
    // With no config or no context it returns false and leaves the credentials untouched.
    if (null != config) {
      if (null != getContext()) {
        try {
          // Existing values are kept; the config is read only for fields still empty. getString
          // throws on a missing key, which makes isEnabled return false.
          if (TextUtils.isEmpty(appId)) {
            appId = config.getString("appId");
          }
          if (TextUtils.isEmpty(appKey)) {
            appKey = config.getString("appKey");
          }
          Logger.debug("init", "sig.appId=" + appId);
          // isEnabled never resets; reset is left to callers of initSdk.
          initSdk(getContext(), false);
          return true;
        } catch (Throwable err) {
          // The log includes the detection result, which is null when neither SDK layout was
          // found.
          Logger.warnDebugWithStack("main", "init sig " + commonConstantsPresent + " error", err);
        }
      }
    }
    return false;
  }
}
