package com.zj.zjdsp;

import android.location.Location;

import java.util.List;

/**
 * The host's privacy controls: whether the SDK may read each kind of device data itself, and the
 * values the host supplies in its place when it may not.
 */
public interface ZjDspCustomController {
    /**
     * Paired with getImei and getImeis. False means the SDK takes those values instead of reading
     * the phone state itself.
     */
    boolean canUsePhoneState();

    String getImei();

    String[] getImeis();

    boolean canUseStoragePermission();

    String getOaid();

    boolean canReadInstalledPackages();

    List<String> getInstalledPackages();

    Location getLocation();

    boolean canUseOaid();

    boolean canReadLocation();

    boolean canUseNetworkState();

    String getAndroidId();

    boolean canUseMacAddress();

    String getMacAddress();
}
