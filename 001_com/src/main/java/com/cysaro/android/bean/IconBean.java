package com.cysaro.android.bean;

/**
 * Gson model of an icon, banner or entry: its picture, the login/member requirement and the module
 * or link it opens.
 */
public class IconBean implements java.io.Serializable {
    private String iconName;
    private String iconUescribe;
    private String iconUrl;
    private String iconSubUrl;
    private String iconMarkname;
    /**
     * A primitive int, so a missing key reads as 0, the same as an explicit 0.
     */
    private int requirements;
    /**
     * Module and link are both strings and either may be null when the server omits it.
     */
    private String associatedModule;
    private String associatedLink;

    public String getIconName() {
        return iconName;
    }

    public String getIconUescribe() {
        return iconUescribe;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconSubUrl() {
        return iconSubUrl;
    }

    public String getIconMarkname() {
        return iconMarkname;
    }

    public int getRequirements() {
        return requirements;
    }

    public String getAssociatedModule() {
        return associatedModule;
    }

    public String getAssociatedLink() {
        return associatedLink;
    }
}
