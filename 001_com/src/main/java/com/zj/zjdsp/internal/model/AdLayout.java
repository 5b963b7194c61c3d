/*
 * Holds layout hints for an ad's image, each read as text from the layout JSON object, along with
 * constants naming placement and orientation values.
 */
package com.zj.zjdsp.internal.model;

import org.json.JSONObject;

public class AdLayout extends JsonModel {

    public static final String LEFT = "Left";
    public static final String TOP = "Top";
    public static final String RIGHT = "Right";
    public static final String BOTTOM = "Bottom";
    public static final String CENTER = "Center";
    public static final String PORTRAIT = "portrait";
    public static final String LANDSCAPE = "landscape";

    public String imageLocation;
    public String imageRatio;
    public String imageSize;
    public String locationSize;

    public AdLayout(JSONObject json) {
        imageLocation = optText(json, "image_location");
        imageRatio = optText(json, "image_ratio");
        imageSize = optText(json, "image_size");
        locationSize = optText(json, "location_size");
    }

    // Parses a "WxH" string into W / H, falling back to def when it can't be parsed
    public static float parseRatio(String ratio, float def) {
        try {
            // For "16x9" this returns 16 / 9, about 1.78; null, a missing x or a non-number falls
            // back to def, parts after a second x are ignored, and a height of 0 gives infinity
            // rather than def.
            String[] arr = ratio.split("x");
            float width = Float.parseFloat(arr[0]);
            float height = Float.parseFloat(arr[1]);
            return width / height;
        } catch (Throwable e) {
            return def;
        }
    }
}
