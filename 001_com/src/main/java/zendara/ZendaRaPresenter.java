/*
 * Drives the IZendaRaView screen by turning each user action into one ApiService request and
 * routing the reply back to the view. Every method creates the service from retrofitService, pairs
 * the request with a BaseObserver and registers both through addDisposable from BasePresenter. On
 * success, most methods pass only the bean's data to the matching view method, but loadJoinRecords
 * passes the whole BaseBean. On error, every method except openStageSeckill only shows a toast,
 * while openStageSeckill hands the message to the view.
 */
package zendara;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.ZendaRaBean;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.PrizeRecordBean;
import com.cysaro.android.bean.StageKillGoodsBean;
import com.cysaro.android.module.snapup.record.IZendaRaView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class ZendaRaPresenter extends BasePresenter<IZendaRaView> {
    /**
     * The base class keeps the view, and the callbacks below reach it as baseView.
     */
    public ZendaRaPresenter(IZendaRaView baseView) {
        super(baseView);
    }

    /**
     * The caller's map is sent as the request parameters without being checked or copied here.
     */
    public void loadPayInfo(HashMap paramMap) {
        addDisposable(retrofitService.create(ApiService.class)
                        .secondsKillPayment(paramMap),
                new BaseObserver<BaseBean<PaymentBean>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<PaymentBean> bean) {
                        // Only the data field reaches the view; the rest of the response wrapper
                        // is dropped.
                        ZendaRaPresenter.this.baseView.getPayInfo(bean.data);
                    }

                    @Override
                    public void onError(String msg) {
                        // Errors here only show a toast, so the view receives no call and keeps
                        // whatever it last displayed.
                        ToastUtil.showCustomToast(msg);
                    }
                });
    }

    public void loadOrderStatus(HashMap paramMap) {
        addDisposable(retrofitService.create(ApiService.class)
                        .getOrderStatus(paramMap),
                new BaseObserver<BaseBean<OrderStatus>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<OrderStatus> bean) {
                        ZendaRaPresenter.this.baseView.getOrderStatus(bean.data);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showCustomToast(msg);
                    }
                });
    }

    public void loadPrizeRecords() {
        addDisposable(retrofitService.create(ApiService.class)
                        .getStageWinList(),
                new BaseObserver<BaseBean<List<PrizeRecordBean>>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<List<PrizeRecordBean>> bean) {
                        ZendaRaPresenter.this.baseView.getPrizeRecord(bean.data);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showCustomToast(msg);
                    }
                });
    }

    /**
     * The page number is sent under "page"; for example, pageNum 2 sends {page=2}.
     */
    public void loadJoinRecords(int pageNum) {
        HashMap<String, Integer> params = new HashMap<>();
        params.put("page", pageNum);
        addDisposable(retrofitService.create(ApiService.class)
                        .getSecondsKillList(params),
                new BaseObserver<BaseBean<List<ZendaRaBean>>>(baseView, false) {
                    @Override
                    public void onSuccess(BaseBean<List<ZendaRaBean>> bean) {
                        // The whole BaseBean is passed here rather than bean.data, unlike the
                        // other success handlers.
                        ZendaRaPresenter.this.baseView.getZendaRa(bean);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showCustomToast(msg);
                    }
                });
    }

    public void loadStageSeckillGoods() {
        addDisposable(retrofitService.create(ApiService.class)
                        .getStageGoodsList(),
                new BaseObserver<BaseBean<StageKillGoodsBean>>(baseView, false) {
                    @Override
                    public void onSuccess(BaseBean<StageKillGoodsBean> bean) {
                        ZendaRaPresenter.this.baseView.getStageSeckillGoods(bean.data);
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showCustomToast(msg);
                    }
                });
    }

    /**
     * The single string argument is sent as the value of "drawLotteryId".
     */
    public void openStageSeckill(String params) {
        HashMap<String, String> param = new HashMap<>();
        param.put("drawLotteryId", params);
        addDisposable(retrofitService.create(ApiService.class)
                        .participateStageKill(param),
                new BaseObserver<BaseBean<ZendaRaBean>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<ZendaRaBean> zendaRaBeanBaseBean) {
                        ZendaRaPresenter.this.baseView.toStageSeckill(zendaRaBeanBaseBean.data);
                    }

                    @Override
                    public void onError(String msg) {
                        // Failures go to the view's toStageSeckillFail instead of a toast, so the
                        // screen itself can react to a failed join.
                        ZendaRaPresenter.this.baseView.toStageSeckillFail(msg);
                    }
                });
    }

}
