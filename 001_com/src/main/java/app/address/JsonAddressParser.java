/*
 * Turns a JSON array of provinces into the picker's ProvinceEntity tree, where each province holds
 * its cities and each city holds its counties. parseData parses the text and passes the array to
 * parseProvinces. That method reads each province's code and name using the keys in the shared
 * JsonKeyBuilder, then calls parseCities, which calls parseCounties for each city. Each child list
 * is created empty before its level is parsed, so a missing or empty child array leaves an empty
 * list rather than null. JsonKeyBuilder lets callers rename any of the JSON keys before build()
 * creates a parser.
 */
package app.address;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.contract.AddressParser;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.LogUtils;

/**
 * JSON数据解析
 */
public class JsonAddressParser implements AddressParser {
    /**
     * Keys are read through the static getters on every lookup, so changing this builder's public
     * fields after construction changes how later parses read the JSON.
     */
    public final JsonKeyBuilder keys;

    public JsonAddressParser() {
        // Default keys are "code" and "name" at every level, "cityList" for a province's cities
        // and "areaList" for a city's counties.
        this(new JsonKeyBuilder());
    }

    public JsonAddressParser(JsonKeyBuilder keys) {
        this.keys = keys;
    }

    /**
     * Invalid JSON, or text that is not an array, is only logged and yields an empty list.
     * Exceptions other than JSONException are not caught here.
     */
    @NonNull
    @Override
    public List<ProvinceEntity> parseData(@NonNull String json) {
        try {
            JSONArray provinceJsonArray = new JSONArray(json);
            return parseProvinces(provinceJsonArray);
        } catch (JSONException e) {
            LogUtils.printError(e);
        }
        return new ArrayList<>();
    }

    public final List<ProvinceEntity> parseProvinces(JSONArray provinceJsonArray) {
        List<ProvinceEntity> provinceList = new ArrayList<>();
        int provinceJsonObjSize = provinceJsonArray.length();
        for (int i = 0; i < provinceJsonObjSize; i++) {
            ProvinceEntity provinceEntity = new ProvinceEntity();
            // Each element must be a JSON object; for any other value optJSONObject gives null and
            // the optString call below then throws NullPointerException.
            JSONObject provinceJsonObj = provinceJsonArray.optJSONObject(i);
            // A missing key gives the empty string from optString, not null, so a code or name is
            // never null.
            provinceEntity.setCode(provinceJsonObj.optString(JsonKeyBuilder.getProvinceCodeKey(keys)));
            provinceEntity.setName(provinceJsonObj.optString(JsonKeyBuilder.getProvinceNameKey(keys)));
            // The list must exist before parseCities runs, because parseCities appends through
            // getCityList().
            provinceEntity.setCityList(new ArrayList<>());
            parseCities(provinceEntity, provinceJsonObj.optJSONArray(JsonKeyBuilder.getProvinceChildKey(keys)));
            provinceList.add(provinceEntity);
        }
        return provinceList;
    }

    public final void parseCities(ProvinceEntity provinceEntity, JSONArray cityJsonArray) {
        // A null array (key absent or not an array) or an empty array leaves the province with its
        // empty city list.
        if (cityJsonArray == null || cityJsonArray.length() == 0) {
            return;
        }
        int cityJsonObjSize = cityJsonArray.length();
        for (int j = 0; j < cityJsonObjSize; j++) {
            CityEntity cityEntity = new CityEntity();
            JSONObject cityJsonObj = cityJsonArray.optJSONObject(j);
            cityEntity.setCode(cityJsonObj.optString(JsonKeyBuilder.getCityCodeKey(keys)));
            cityEntity.setName(cityJsonObj.optString(JsonKeyBuilder.getCityNameKey(keys)));
            cityEntity.setCountyList(new ArrayList<>());
            // The city is added before its counties are parsed. parseCounties fills the list on
            // this same object, so the entry is complete once this step ends.
            provinceEntity.getCityList().add(cityEntity);
            parseCounties(cityEntity, cityJsonObj.optJSONArray(JsonKeyBuilder.getCityChildKey(keys)));
        }
    }

    /**
     * Counties are the leaf level: only code and name are read and no child key is looked up.
     */
    public final void parseCounties(CityEntity cityEntity, JSONArray countyJsonArray) {
        if (countyJsonArray == null || countyJsonArray.length() == 0) {
            return;
        }
        int countyJsonSize = countyJsonArray.length();
        for (int k = 0; k < countyJsonSize; k++) {
            CountyEntity countyEntity = new CountyEntity();
            JSONObject countyJsonObj = countyJsonArray.optJSONObject(k);
            countyEntity.setCode(countyJsonObj.optString(JsonKeyBuilder.getCountyCodeKey(keys)));
            countyEntity.setName(countyJsonObj.optString(JsonKeyBuilder.getCountyNameKey(keys)));
            cityEntity.getCountyList().add(countyEntity);
        }
    }

    /**
     * Mutable set of key names with chainable setters. For example, new
     * JsonKeyBuilder().setProvinceChildKey("children").build() reads cities from "children" and
     * keeps every other default.
     */
    public static class JsonKeyBuilder {
        public String provinceCodeKey = "code";
        public String provinceNameKey = "name";
        public String provinceChildKey = "cityList";

        public String cityCodeKey = "code";
        public String cityNameKey = "name";
        public String cityChildKey = "areaList";

        public String countyCodeKey = "code";
        public String countyNameKey = "name";

        /**
         * A null or empty key is ignored and the previous key is kept. Every setter follows this
         * rule and returns this for chaining.
         */
        public JsonKeyBuilder setProvinceCodeKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            provinceCodeKey = key;
            return this;
        }

        public JsonKeyBuilder setProvinceNameKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            provinceNameKey = key;
            return this;
        }

        public JsonKeyBuilder setProvinceChildKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            provinceChildKey = key;
            return this;
        }

        public JsonKeyBuilder setCityCodeKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            cityCodeKey = key;
            return this;
        }

        public JsonKeyBuilder setCityNameKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            cityNameKey = key;
            return this;
        }

        public JsonKeyBuilder setCityChildKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            cityChildKey = key;
            return this;
        }

        public JsonKeyBuilder setCountyCodeKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            countyCodeKey = key;
            return this;
        }

        public JsonKeyBuilder setCountyNameKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            countyNameKey = key;
            return this;
        }

        /**
         * The getters are static and take the builder as an argument; the parser calls them with
         * its own keys field.
         */
        public static String getProvinceCodeKey(JsonKeyBuilder b) {
            return b.provinceCodeKey;
        }

        public static String getProvinceNameKey(JsonKeyBuilder b) {
            return b.provinceNameKey;
        }

        public static String getProvinceChildKey(JsonKeyBuilder b) {
            return b.provinceChildKey;
        }

        public static String getCityCodeKey(JsonKeyBuilder b) {
            return b.cityCodeKey;
        }

        public static String getCityNameKey(JsonKeyBuilder b) {
            return b.cityNameKey;
        }

        public static String getCityChildKey(JsonKeyBuilder b) {
            return b.cityChildKey;
        }

        public static String getCountyCodeKey(JsonKeyBuilder b) {
            return b.countyCodeKey;
        }

        public static String getCountyNameKey(JsonKeyBuilder b) {
            return b.countyNameKey;
        }

        /**
         * The new parser keeps a reference to this builder, not a copy, so calling setters on it
         * afterwards changes that parser's keys.
         */
        public JsonAddressParser build() {
            return new JsonAddressParser(this);
        }
    }
}
