/*
 * Presenter for a recharge screen that sends coupon, order, payment, phone-charge and user queries
 * through ApiService and hands each successful result's data field to a matching callback on the
 * view. Every method builds the service from retrofitService, pairs the request with a
 * BaseObserver and registers both through addDisposable. Most methods show errors as a custom
 * toast with the message the observer passes in.
 */
package app.recharge;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.RechargeDiscountBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.module.home.recharge.IRechargeView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class RechargePresenter extends BasePresenter<IRechargeView> {

    public RechargePresenter(IRechargeView baseView) {
        super(baseView);
    }

    /**
     * Discounts come from queryCoupons with string parameters; results reach the same
     * showDiscountList callback as loadDiscountsByParams, so the view cannot tell which query
     * produced them.
     */
    public void loadDiscounts(HashMap<String, String> map) {
        addDisposable(retrofitService.create(ApiService.class)
                        .queryCoupons(map),
                new BaseObserver<BaseBean<List<RechargeDiscountBean>>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<List<RechargeDiscountBean>> bean) {
                        // Qualified with RechargePresenter.this so the presenter's view is used
                        // rather than any same-named member of the anonymous observer.
                        RechargePresenter.this.baseView.showDiscountList(bean.data);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showCustomToast(message);
                    }
                });
    }

    /**
     * Takes a raw map, so any key and value types compile; the order status in data goes to the
     * view's getOrderStatus callback.
     */
    public void loadOrderStatus(HashMap map) {
        addDisposable(retrofitService.create(ApiService.class).getOrderStatus(map), new BaseObserver<BaseBean<OrderStatus>>(baseView, true) {

            @Override
            public void onSuccess(BaseBean<OrderStatus> bean) {
                RechargePresenter.this.baseView.getOrderStatus(bean.data);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showCustomToast(message);
            }
        });
    }

    /**
     * Creates a recharge order via createRechargeOrder and hands the resulting payment details to
     * getPayInfo.
     */
    public void requestPayment(HashMap<String, Object> map) {
        addDisposable(retrofitService.create(ApiService.class).createRechargeOrder(map), new BaseObserver<BaseBean<PaymentBean>>(baseView, true) {

            @Override
            public void onSuccess(BaseBean<PaymentBean> bean) {
                RechargePresenter.this.baseView.getPayInfo(bean.data);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showCustomToast(message);
            }
        });
    }

    /**
     * Same flow as loadDiscounts, but with object-valued parameters and the queryCouponsByDrools
     * endpoint.
     */
    public void loadDiscountsByParams(HashMap<String, Object> map) {
        addDisposable(retrofitService.create(ApiService.class)
                        .queryCouponsByDrools(map),
                new BaseObserver<BaseBean<List<RechargeDiscountBean>>>(baseView, true) {
                    @Override
                    public void onSuccess(BaseBean<List<RechargeDiscountBean>> bean) {
                        RechargePresenter.this.baseView.showDiscountList(bean.data);
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showCustomToast(message);
                    }
                });
    }

    /**
     * Builds the request map itself from the mobile number and channel type, then shows the string
     * returned in data through showMessage.
     */
    public void requestRecharge(String phone, String channelType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("channelType", channelType);

        addDisposable(retrofitService.create(ApiService.class).getPhoneChargeAmount(map), new BaseObserver<BaseBean<String>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<String> bean) {
                RechargePresenter.this.baseView.showMessage(bean.data);
            }

            @Override
            public void onError(String message) {
                ToastUtil.showCustomToast(message);
            }
        });
    }

    public void loadUserInfo() {
        addDisposable(retrofitService.create(ApiService.class).getUserInfo(), new BaseObserver<BaseBean<UserInfo.Userbean>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<UserInfo.Userbean> bean) {
                RechargePresenter.this.baseView.getUserInfo(bean.data);
            }

            @Override
            public void onError(String message) {

            }
        });
    }
}
