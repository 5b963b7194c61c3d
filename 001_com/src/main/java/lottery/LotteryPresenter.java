/*
 * Sends the lottery-related requests to ApiService and routes the replies to the view. Each method
 * creates the service from retrofitService, subscribes a BaseObserver bound to baseView and
 * registers it through addDisposable. A successful reply goes to the matching ILotteryView
 * callback, and any error text is shown as a toast instead.
 */
package lottery;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.LotteryResultBean;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.module.snapup.detail.ILotteryView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;

public class LotteryPresenter extends BasePresenter<ILotteryView> {
    public LotteryPresenter(ILotteryView baseView) {
        super(baseView);
    }

    /**
     * The map is passed to the request unchanged, so the caller supplies every parameter.
     */
    public void fetchPaymentInfo(HashMap hashMap) {
        addDisposable(retrofitService.create(ApiService.class).secondsKillPayment(hashMap), new BaseObserver<BaseBean<PaymentBean>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<PaymentBean> bean) {
                baseView.getPayInfo(bean.data);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showCustomToast(error);
            }
        });
    }

    public void fetchOrderStatus(HashMap hashMap) {
        addDisposable(retrofitService.create(ApiService.class).getOrderStatus(hashMap), new BaseObserver<BaseBean<OrderStatus>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<OrderStatus> bean) {
                baseView.getOrderStatus(bean.data);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showCustomToast(error);
            }
        });
    }

    /**
     * Builds its single request parameter itself and, unlike the other two methods, hands the
     * whole response bean to the view rather than just its data.
     */
    public void drawLottery(String drawId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("drawLotteryId", drawId);
        addDisposable(retrofitService.create(ApiService.class).getSecondsKillResult(hashMap), new BaseObserver<BaseBean<LotteryResultBean>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<LotteryResultBean> bean) {
                baseView.showLotteryResult(bean);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showCustomToast(error);
            }
        });
    }
}
