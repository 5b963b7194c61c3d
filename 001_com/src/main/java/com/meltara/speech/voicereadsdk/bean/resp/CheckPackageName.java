package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The packages whose install the server asks about.
 */
public class CheckPackageName {
    /**
     * Null until set; check before iterating the packages.
     */
    private List<String> packageList;

    public List<String> getPackageList() {
        return packageList;
    }
}
