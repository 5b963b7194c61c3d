package openmemberpresenter;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.module.member.open.IOpenMemberView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;

/**
 * The membership purchase: the user's level, the pay order for the membership and its status.
 */
public class OpenMemberPresenter extends BasePresenter<IOpenMemberView> {

    public OpenMemberPresenter(IOpenMemberView view) {
        super(view);
    }

    public void requestUserInfo() {
        addDisposable(retrofitService.create(ApiService.class).getUserInfo(), new BaseObserver<BaseBean<UserInfo.Userbean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<UserInfo.Userbean> bean) {
                baseView.getUserInfo(bean.data);
            }

            // A failed level request is silent; getUserInfo is not called.
            @Override
            public void onError(String msg) {
            }
        });
    }

    public void requestPayInfo(HashMap<String, String> params) {
        // The String map is copied into a HashMap<String, Object>, the type createRechargeOrder
        // takes; later changes to params don't reach the request.
        addDisposable(retrofitService.create(ApiService.class).createRechargeOrder(new HashMap<String, Object>(params)), new BaseObserver<BaseBean<PaymentBean>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<PaymentBean> bean) {
                baseView.getPayInfo(bean.data);
            }

            @Override
            public void onError(String msg) {
                // Order and status failures show msg as a toast.
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    public void requestOrderStatus(HashMap<String, String> params) {
        // Here params goes to the request as given, without a copy.
        addDisposable(retrofitService.create(ApiService.class).getOrderStatus(params), new BaseObserver<BaseBean<OrderStatus>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<OrderStatus> bean) {
                baseView.getOrderStatus(bean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }
}
