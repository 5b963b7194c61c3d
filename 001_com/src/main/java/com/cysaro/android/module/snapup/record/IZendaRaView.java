package com.cysaro.android.module.snapup.record;

import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseView;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.PrizeRecordBean;
import com.cysaro.android.bean.StageKillGoodsBean;
import com.cysaro.android.bean.ZendaRaBean;

import java.util.List;

/**
 * Callbacks of the seckill presenter: paying a won prize and its status, the winners, the join
 * records, the stage goods and the result of a grab.
 */
public interface IZendaRaView extends BaseView {
    void getPayInfo(PaymentBean paymentBean);

    void getOrderStatus(OrderStatus orderStatus);

    void getPrizeRecord(List<PrizeRecordBean> records);

    void getZendaRa(BaseBean<List<ZendaRaBean>> baseBean);

    void getStageSeckillGoods(StageKillGoodsBean bean);

    /**
     * A grab's outcome arrives through separate callbacks: the joined record on success, or a
     * message on failure.
     */
    void toStageSeckill(ZendaRaBean zendaRaBean);

    void toStageSeckillFail(String message);
}
