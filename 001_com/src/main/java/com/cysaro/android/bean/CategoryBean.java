package com.cysaro.android.bean;

/**
 * A mall of the search screen: name, icon and an extra value.
 */
public class CategoryBean {
    private String name;
    private int icon;
    /**
     * extra has no getter. It is set only through the constructor.
     */
    private String extra;

    public CategoryBean(String name, int icon, String extra) {
        this.name = name;
        this.icon = icon;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
