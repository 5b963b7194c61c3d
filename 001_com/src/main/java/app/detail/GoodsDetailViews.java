/*
 * Static methods, each taking an IGoodsDetail and one value, whose bodies are empty, so a call
 * neither touches the view nor reads the value; the class holds no fields or state.
 */
package app.detail;

import com.cysaro.android.bean.DetailBannerImgs;
import com.cysaro.android.module.home.datalist.IGoodsDetail;

/**
 * IGoodsDetail 回调的空实现
 */
public final class GoodsDetailViews {

    public static void showOpenUid(IGoodsDetail goodsDetail, String description) {

    }

    public static void showGoodsId(IGoodsDetail goodsDetail, String goodsId) {
    }

    public static void showType(IGoodsDetail goodsDetail, String type) {
    }

    public static void showBanners(IGoodsDetail goodsDetail, DetailBannerImgs b) {
    }

    public static void showGoodsSign(IGoodsDetail goodsDetail, String signInfo) {
    }

}
