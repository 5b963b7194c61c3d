package presenter;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.OrderBean;
import com.cysaro.android.bean.RebateOrderBean;
import com.cysaro.android.module.mine.order.IOrderView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the pages of the user's orders and of their Taobao rebate orders.
 */
public class OrderPresenter extends BasePresenter<IOrderView> {

    public OrderPresenter(IOrderView view) {
        super(view);
    }

    /**
     * params is passed as given; which paging keys it holds is up to the caller.
     */
    public void queryOrderList(HashMap<String, Object> params) {
        addDisposable(retrofitService.create(ApiService.class).getOrderList(params), new BaseObserver<BaseBean<List<OrderBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<OrderBean>> bean) {
                // The whole BaseBean goes to the view, not just its data, so the view sees the
                // response's other fields too.
                baseView.getOrderList(bean);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    public void queryRebateOrderList(HashMap<String, Object> params) {
        addDisposable(retrofitService.create(ApiService.class).getDtkList(params), new BaseObserver<BaseBean<List<RebateOrderBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<RebateOrderBean>> bean) {
                baseView.getRebateOrderList(bean);
            }

            @Override
            public void onError(String msg) {
                // Failures of either list show msg as a toast.
                ToastUtil.showCustomToast(msg);
            }
        });
    }
}
