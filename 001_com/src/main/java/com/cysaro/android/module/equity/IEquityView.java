/*
 * Callbacks through which a presenter hands loaded data to an equity screen: take-out page
 * content, category configuration and the equity icon list.
 */
package com.cysaro.android.module.equity;

import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.TakeOutBean;

import java.util.List;

public interface IEquityView extends BaseView {

    void showTakeOutData(TakeOutBean takeOutBean);

    /**
     * 获取类目配置信息
     */
    void getCategoryList(CategoryNewBean categoryBean);

    /**
     * 获取权益类目信息
     */
    void getEquityIconList(List<IconBean> categoryJingList);

}
