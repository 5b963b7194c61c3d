package ads;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The app's access to the Pangle (CSJ) ad manager, for its own Pangle interstitial and reward ads.
 */
public final class AdManagerHolder {

    /**
     * Never instantiated; the class only hands out the SDK's manager.
     */
    private AdManagerHolder() {
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Same manager as get(); both names return it.
     */
    public static TTAdManager getAdManager() {
        return get();
    }
}
