package com.github.gzuliyujiang.wheelpicker.entity;

/**
 * Stand-in for AndroidPicker's CountyEntity (not served): a county or district.
 */
public class CountyEntity extends AddressEntity {
}
