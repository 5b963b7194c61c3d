/*
 * Replaces a fixed set of ad network names in a display string with "Zj": sanitize runs the first
 * replacement chain, then the second, and returns an empty string for null or blank input.
 */
package com.zj.zjsdkplug.internal.util;

/**
 * 广告品牌名称清理工具类
 * 用于将网络广告平台名称替换为 "Zj"
 */
public class BrandNameSanitizer {

    /**
     * 清理广告品牌名称,将关键词替换为 "Zj"
     *
     * @param brandName 原始品牌名称
     * @return 清理后的品牌名称
     */
    public static String sanitize(String brandName) {
        if (StringUtils.isNotBlank(brandName)) {
            // 替换广告网络名称
            String result = replaceAdNetworkNames(brandName);

            // 替换穿山甲名称
            result = replacePangleNames(result);

            return result;
        }
        return "";
    }

    /**
     * 替换广告网络名称
     */
    private static String replaceAdNetworkNames(String originalName) {
        return originalName
                .replace("广点通", "Zj")
                .replace("GDT", "Zj")
                .replace("gdt", "Zj")
                .replace("优量汇", "Zj")
                .replace("腾讯", "Zj");
    }

    /**
     * 替换穿山甲/TT名称
     */
    private static String replacePangleNames(String originalName) {
        // This chain runs after the first one, so any "TT" left in that output is replaced too;
        // replace is case-sensitive, so a lowercase "tt" stays as it is.
        return originalName
                .replace("穿山甲", "Zj")
                .replace("TT", "Zj");
    }
}
