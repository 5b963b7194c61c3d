package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/** The goods a live video offers; their count is shown on the goods button. */
public class LiveVideoAccessory {
    /**
     * Items are untyped Objects; null until set, so check before taking the size.
     */
    private List<Object> accessoryList;

    public List<Object> getAccessoryList() {
        return accessoryList;
    }
}
