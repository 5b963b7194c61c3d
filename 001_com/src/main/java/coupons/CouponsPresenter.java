package coupons;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.RechargeDiscountBean;
import com.cysaro.android.module.mine.coupons.ICouponsView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the user's coupons of one status.
 */
public class CouponsPresenter extends BasePresenter<ICouponsView> {

    public CouponsPresenter(ICouponsView view) {
        super(view);
    }

    /**
     * params carry the coupon status and go to the server as given.
     */
    public void requestCouponsList(HashMap<String, String> params) {
        addDisposable(retrofitService.create(ApiService.class).queryCoupons(params), new BaseObserver<BaseBean<List<RechargeDiscountBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<RechargeDiscountBean>> bean) {
                // The view gets only bean.data, the list of coupons.
                baseView.getCouponsList(bean.data);
            }

            @Override
            public void onError(String msg) {
                // A failure only shows a toast; the view is not called, so its list stays as it
                // was.
                ToastUtil.showCustomToast(msg);
            }
        });
    }
}
