package com.cysaro.android.module.snapup.goods;

import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.IsWinBean;
import com.cysaro.android.bean.JoinSuccessBean;
import com.cysaro.android.bean.SnapUpGoodsBean;

import java.util.List;

/**
 * Callbacks of the one-yuan draw presenter: the latest result, the goods, a joined draw.
 */
public interface IGoodsZoneView extends BaseView {
    /**
     * Each callback gets the full BaseBean wrapper, so the implementer reads its data itself.
     */
    void getIsWin(BaseBean<IsWinBean> isWinBean);

    void getSnapUpGoods(BaseBean<List<SnapUpGoodsBean>> goods);

    void toJoin(BaseBean<JoinSuccessBean> joinSuccessBean);
}
