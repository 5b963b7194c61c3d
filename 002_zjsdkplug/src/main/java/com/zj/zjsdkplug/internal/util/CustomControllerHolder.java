/*
 * Gives the plugin one place to ask which device data it may read and which values to use, backed
 * by whichever host controller is present. getInstance builds one holder on first use. Its
 * constructor first looks for ZjCustomController, and only if that class is absent tries
 * ZjKsCustomController through reflection. The object it finds is wrapped in a
 * CustomControllerAdapter that forwards each call. If neither yields a controller, or anything
 * throws, the holder falls back to an adapter with permissive defaults, and that choice stays
 * fixed for the life of the singleton.
 */
package com.zj.zjsdkplug.internal.util;

import android.location.Location;

import com.kwad.sdk.api.KsCustomController;
import com.zj.zjsdk.ZjCustomController;

import java.util.List;

public class CustomControllerHolder {

    /**
     * Each method has a permissive default: permission checks return true, single string values
     * return "", and arrays, lists and Location return null. Neither forwarding adapter below
     * overrides isPrivacyAgreed, so the holder's controller always reports true for it.
     */
    public abstract static class CustomControllerAdapter {
        public boolean canReadInstalledPackages2() {
            return true;
        }

        public boolean canUsePhoneState2() {
            return true;
        }

        public String getImei2() {
            return "";
        }

        public String[] getImeis2() {
            return null;
        }

        public boolean canUseLocation2() {
            return true;
        }

        public Location getLocation2() {
            return null;
        }

        public boolean canUseWifiState2() {
            return true;
        }

        public boolean canUseWriteExternal2() {
            return true;
        }

        public String getDevOaid2() {
            return "";
        }

        public boolean canUseMacAddress2() {
            return true;
        }

        public String getMacAddress2() {
            return "";
        }

        public boolean canUseAndroidId2() {
            return true;
        }

        public String getAndroidId2() {
            return "";
        }

        public List<String> getInstalledPackages2() {
            return null;
        }

        public boolean isPrivacyAgreed() {
            return true;
        }
    }

    /**
     * Log tag for the constructor's debug and error messages.
     */
    private static final String TAG = "CustomController";
    /**
     * Created lazily by getInstance and reused afterwards, so the controller chosen on the first
     * call is never replaced.
     */
    private static CustomControllerHolder instance;
    /**
     * Assigned once in the constructor: to a forwarding adapter when a host controller is found,
     * otherwise to the default adapter tmp.
     */
    private CustomControllerAdapter controller;

    private CustomControllerHolder() {
        // Default adapter kept aside so every path that finds no usable controller can fall back
        // to it at the end.
        final CustomControllerAdapter tmp = new CustomControllerAdapter() {};
        try {
            // zj cc
            try {
                // Throws ClassNotFoundException when the host lacks this class, and that is the
                // only way the ZjKsCustomController branch is reached. If the class exists but
                // getCustomController returns null, the Ks branch is skipped and the defaults are
                // used.
                Class.forName("com.zj.zjsdk.ZjCustomController");
                final ZjCustomController.Controller customController = ZjCustomController.getInstance().getCustomController();
                if (customController != null) {
                    Logger.debug(TAG, "已配置 ZjCustomController");
                    // Forwards each call to the captured host controller. Some names differ:
                    // location maps to canReadLocation, Wi-Fi state to canUseNetworkState,
                    // external write to canUseStoragePermission, and canUseAndroidId2 to
                    // canUseOaid.
                    controller = new CustomControllerAdapter() {
                        @Override
                        public boolean canReadInstalledPackages2() {
                            return customController.canReadInstalledPackages();
                        }
                        @Override
                        public boolean canUsePhoneState2() {
                            return customController.canUsePhoneState();
                        }
                        @Override
                        public String getImei2() {
                            return customController.getImei();
                        }
                        @Override
                        public String[] getImeis2() {
                            return customController.getImeis();
                        }
                        @Override
                        public boolean canUseLocation2() {
                            return customController.canReadLocation();
                        }
                        @Override
                        public Location getLocation2() {
                            return customController.getLocation();
                        }
                        @Override
                        public boolean canUseWifiState2() {
                            return customController.canUseNetworkState();
                        }
                        @Override
                        public boolean canUseWriteExternal2() {
                            return customController.canUseStoragePermission();
                        }
                        @Override
                        public String getDevOaid2() {
                            return customController.getOaid();
                        }
                        @Override
                        public boolean canUseMacAddress2() {
                            return customController.canUseMacAddress();
                        }
                        @Override
                        public String getMacAddress2() {
                            return customController.getMacAddress();
                        }
                        @Override
                        public boolean canUseAndroidId2() {
                            return customController.canUseOaid();
                        }
                        @Override
                        public String getAndroidId2() {
                            return customController.getAndroidId();
                        }
                        @Override
                        public List<String> getInstalledPackages2() {
                            // The list is passed through as returned, so null or an empty list
                            // reaches the caller unchanged.
                            List<String> installedPackages = customController.getInstalledPackages();
                            return installedPackages;
                        }
                    };
                    // Returning here skips the fallback assignment at the end of the constructor.
                    return;
                }
            } catch (ClassNotFoundException e1) {
                try {
                    // zj kscc
                    Class<?> cls = Class.forName("com.zj.zjsdk.ZjKsCustomController");
                    final Object zjKsCustomController = cls.getMethod("getInstance").invoke(null);
                    final Object supported = cls.getMethod("isSupport").invoke(zjKsCustomController);
                    final Object ksCustomControllerObj = cls.getMethod("getKsCustomController").invoke(zjKsCustomController);
                    // Both must hold: isSupport must return a Boolean true and the controller must
                    // be non-null. Otherwise the default adapter is used and nothing is logged.
                    if (supported instanceof Boolean && (Boolean) supported && ksCustomControllerObj != null) {
                        Logger.debug(TAG, "已配置 ZjKsCustomController");
                        // The reflective call returns Object, so the type is checked before
                        // casting; a mismatch is logged as an error and ends in the defaults.
                        if (ksCustomControllerObj instanceof KsCustomController) {
                            // Same forwarding and name mapping as the ZjCustomController adapter,
                            // casting the stored object on each call.
                            controller = new CustomControllerAdapter() {
                                @Override
                                public boolean canReadInstalledPackages2() {
                                    return ((KsCustomController) ksCustomControllerObj).canReadInstalledPackages();
                                }
                                @Override
                                public boolean canUsePhoneState2() {
                                    return ((KsCustomController) ksCustomControllerObj).canUsePhoneState();
                                }
                                @Override
                                public String getImei2() {
                                    return ((KsCustomController) ksCustomControllerObj).getImei();
                                }
                                @Override
                                public String[] getImeis2() {
                                    return ((KsCustomController) ksCustomControllerObj).getImeis();
                                }
                                @Override
                                public boolean canUseLocation2() {
                                    return ((KsCustomController) ksCustomControllerObj).canReadLocation();
                                }
                                @Override
                                public Location getLocation2() {
                                    return ((KsCustomController) ksCustomControllerObj).getLocation();
                                }
                                @Override
                                public boolean canUseWifiState2() {
                                    return ((KsCustomController) ksCustomControllerObj).canUseNetworkState();
                                }
                                @Override
                                public boolean canUseWriteExternal2() {
                                    return ((KsCustomController) ksCustomControllerObj).canUseStoragePermission();
                                }
                                @Override
                                public String getDevOaid2() {
                                    return ((KsCustomController) ksCustomControllerObj).getOaid();
                                }
                                @Override
                                public boolean canUseMacAddress2() {
                                    return ((KsCustomController) ksCustomControllerObj).canUseMacAddress();
                                }
                                @Override
                                public String getMacAddress2() {
                                    return ((KsCustomController) ksCustomControllerObj).getMacAddress();
                                }
                                @Override
                                public boolean canUseAndroidId2() {
                                    return ((KsCustomController) ksCustomControllerObj).canUseOaid();
                                }
                                @Override
                                public String getAndroidId2() {
                                    return ((KsCustomController) ksCustomControllerObj).getAndroidId();
                                }
                                @Override
                                public List<String> getInstalledPackages2() {
                                    final List<String> installedPackages = ((KsCustomController) ksCustomControllerObj).getInstalledPackages();
                                    return installedPackages;
                                }
                            };
                            // Returning here keeps the Ks adapter and skips the fallback
                            // assignment.
                            return;
                        } else {
                            Logger.error(TAG, "ksCustomControllerObj not instanceof KsCustomController");
                        }
                    }
                } catch (ClassNotFoundException e2) {}
            }
        } catch (Throwable th) {
            // Any other failure, such as an exception thrown inside a reflective call, is logged
            // with its stack and ends in the default adapter.
            Logger.warnDebugWithStack(TAG, "constructor error", th);
        }
        // Reached when no branch returned early, so controller is never left null.
        controller = tmp;
    }

    /**
     * Builds the holder on the first call and returns the same one afterwards.
     */
    public static CustomControllerHolder getInstance() {
        if (instance == null) {
            instance = new CustomControllerHolder();
        }
        return instance;
    }

    /**
     * Never null after construction; callers get the same adapter object each time.
     */
    public CustomControllerAdapter getController() {
        return controller;
    }
}
