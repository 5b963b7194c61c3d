package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;

/**
 * Stand-in for AndroidPicker's AddressEntity (not served): an area's code and name.
 */
public class AddressEntity implements Serializable {

    private String code;
    private String name;

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
