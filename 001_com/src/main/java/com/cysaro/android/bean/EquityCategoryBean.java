package com.cysaro.android.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the equity list: a title row (item type 1) or an icon row (2).
 */
public class EquityCategoryBean implements MultiItemEntity {
    /**
     * Returned through MultiItemEntity, so the adapter picks the row layout from it: 1 title, 2
     * icon.
     */
    private int itemType;
    private String title;
    private String iconName;
    private String iconUescribe;
    private String iconUrl;

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconUescribe() {
        return iconUescribe;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
