package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

/**
 * Stand-in for AndroidPicker's OnAddressPickedListener (not served), under the obfuscated method name
 * a that the program implements: the confirmed address (county null when its wheel isn't shown).
 */
public interface OnAddressPickedListener {
    void a(ProvinceEntity province, CityEntity city, CountyEntity county);
}
