/*
 * A view contract through which search results, a BaseBean that wraps a list of HomeGoods, reach
 * the screen.
 */
package com.cysaro.android.module.mall.search;

import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.HomeGoods;

import java.util.List;

public interface ISearchView extends BaseView {
    void showSearchResult(BaseBean<List<HomeGoods>> baseBean);

}
