package com.cysaro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of noauth/api/getIconList: the home screen's banners, ad icons, events strip, middle
 * banner and icon categories.
 */
public class CategoryNewBean {
    /**
     * Gson maps each field by its exact name, including iconLis and bannerLis, so renaming one
     * loses its data. A missing key leaves null, not an empty list.
     */
    private List<IconListBean> iconLis;
    private List<IconBean> bannerLis;
    private List<IconBean> advertiList;
    private List<IconBean> eventsList;
    private List<IconBean> middleBannerList;

    public List<IconListBean> getIconLis() {
        return iconLis;
    }

    public List<IconBean> getBannerLis() {
        return bannerLis;
    }

    public List<IconBean> getAdvertiList() {
        return advertiList;
    }

    public List<IconBean> getEventsList() {
        return eventsList;
    }

    public List<IconBean> getMiddleBannerList() {
        return middleBannerList;
    }

    /**
     * One icon category: its name and its icons.
     */
    public static class IconListBean implements Serializable {
        /**
         * Its IconBean entries are Serializable too, so a whole category serializes.
         */
        private String categoryName;
        private List<IconBean> listRepVos;

        public String getCategoryName() {
            return categoryName;
        }

        public List<IconBean> getListRepVos() {
            return listRepVos;
        }
    }
}
