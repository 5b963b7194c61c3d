/*
 * Callbacks through which a goods-detail presenter pushes the banner images, description, price,
 * title and short name to its screen.
 */
package com.cysaro.android.module.home.datalist;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.DetailBannerImgs;

public interface IGoodsDetail extends BaseView {

    void showBannerImgs(DetailBannerImgs detailBannerImgs);

    void showDescription(String description);

    void showPrice(String price);

    void showTitle(String title);

    void showShortName(String shortName);

}
