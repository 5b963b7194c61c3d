package com.zj.zjsdk;

import android.location.Location;

import java.util.List;

/**
 * The host's privacy controller: what device data the ad SDKs may read, or the values to use
 * instead. The plug-in reads it when it starts the ad networks; none is set unless the host sets
 * customController.
 */
public class ZjCustomController {

    /**
     * One holder for the whole process.
     */
    private static final ZjCustomController INSTANCE = new ZjCustomController();

    /**
     * Null until the host assigns it, so every reader has to check for null first.
     */
    public Controller customController;

    public static ZjCustomController getInstance() {
        return INSTANCE;
    }

    public Controller getCustomController() {
        return customController;
    }

    public interface Controller {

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
}
