package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * Whether the advertised app has an info page, and who shows it ("sdk" or "h5"); the permissions
 * the app asks for (its permission page).
 */
public class AdvertAppInfo {
    public boolean hasAdvertAppInfo;
    public String adAppInfoShowType;
    /**
     * Null until set; check before iterating.
     */
    public List<AppPermission> permissions;
}
