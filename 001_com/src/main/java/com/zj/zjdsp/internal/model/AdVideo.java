/*
 * Reads a video ad's URL and two whole-number durations, each 0 when missing.
 */
package com.zj.zjdsp.internal.model;

import org.json.JSONObject;

public class AdVideo extends JsonModel {

    public String url;
    public int validDuration;
    public int skipDuration;

    public AdVideo(JSONObject json) {
        url = optText(json, "url");
        validDuration = optInt(json, "valid_duration", 0);
        skipDuration = optInt(json, "skip_duration", 0);
    }
}
