package com.cysaro.android.module.home;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.bean.MaterialBean;
import com.cysaro.android.bean.UpdateBean;

import java.util.List;

/**
 * Callbacks of the home presenter to the home, mall and goods-list screens.
 */
public interface IHomeView extends BaseView {
    /**
     * The presenter calls these, and each call hands one loaded result to the bound screen.
     */
    void getGoodsList(List<HomeGoods> goodsList);

    void getCategoryList(CategoryNewBean categoryNewBean);

    void getUpdateVersion(List<UpdateBean> updateBeans);

    void getMaterialList(List<MaterialBean> materialBeans);
}
