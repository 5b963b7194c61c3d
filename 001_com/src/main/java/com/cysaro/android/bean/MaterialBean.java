package com.cysaro.android.bean;

/**
 * Gson model of a material (goods category) of noauth/interests/materialIdList.
 */
public class MaterialBean {
    /**
     * Kept as a string, so no leading zero or numeric range is lost.
     */
    private String materialId;
    private String materialName;
    private String materialSecondName;

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialSecondName() {
        return materialSecondName;
    }
}
