/*
 * Builds one ad from its JSON object, reading text, a flag and nested video, click action and
 * layout through JsonModel helpers that tolerate missing keys. The fields between the config
 * markers are not read here and are set afterwards by the parser. Nested objects are always
 * constructed even when their key is absent, so video, clickAction and layout are never null,
 * though their fields may be.
 */
package com.zj.zjdsp.internal.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem extends JsonModel {

    // config start
    public String sourceId;
    public String adType;
    public String tradeId;
    public String posId;
    // config end

    public String itemId;
    public ClickAction clickAction;
    public String title;
    public String description;
    public String logoUrl;
    public String imageUrl;
    public AdVideo video;
    public String[] clickNoticeUrls;
    public String[] impressNoticeUrls;
    public AdLayout layout;
    public boolean areaEnable;

    public AdItem(JSONObject ad) {
        itemId = optText(ad, "ad_item_id");
        title = optText(ad, "title");
        description = optText(ad, "desc");
        logoUrl = optText(ad, "logo");
        imageUrl = optText(ad, "image");
        areaEnable = optFlag(ad, "areaEnable");
        video = new AdVideo(optJsonObject(ad, "video"));
        clickAction = new ClickAction(optJsonObject(ad, "click_action"));
        layout = new AdLayout(optJsonObject(ad, "layout"));
        // A failed read leaves the array null or partly filled without stopping the rest of the
        // parse.
        try {
            JSONArray noticeUrls = optJsonArray(ad, "impress_notice_urls");
            // The array stays null when the key is missing or the list is empty, so users of
            // impressNoticeUrls and clickNoticeUrls must check for null.
            if (noticeUrls != null && noticeUrls.length() > 0) {
                impressNoticeUrls = new String[noticeUrls.length()];
                for (int i = 0; i < noticeUrls.length(); i++) {
                    impressNoticeUrls[i] = noticeUrls.getString(i);
                }
            }
        } catch (Throwable e) {
        }
        try {
            JSONArray noticeUrls = optJsonArray(ad, "click_notice_urls");
            if (noticeUrls != null && noticeUrls.length() > 0) {
                clickNoticeUrls = new String[noticeUrls.length()];
                for (int i = 0; i < noticeUrls.length(); i++) {
                    clickNoticeUrls[i] = noticeUrls.getString(i);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
