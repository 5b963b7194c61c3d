package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The goods a live room sells (its "accessories"), and the room's mall page that lists them.
 */
public class LiveVideoAccessory {
    private List<Goods> accessoryList;
    private String mallUrl;

    public List<Goods> getAccessoryList() {
        return accessoryList;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    /** One goods of the room. */
    public static class Goods {
        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
