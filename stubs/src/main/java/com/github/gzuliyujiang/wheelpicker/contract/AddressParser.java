package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.List;

/**
 * Stand-in for AndroidPicker's AddressParser (not served): turns address data text into provinces.
 */
public interface AddressParser {
    List<ProvinceEntity> parseData(String text);
}
