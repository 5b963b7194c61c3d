package presenter;

import com.cysaro.android.base.BaseBean;
import com.cysaro.android.module.mine.order.IOrderView;

/**
 * No-op handlers for the IOrderView callbacks a page doesn't use.
 */
public final class OrderListHelper {

    private OrderListHelper() {
    }

    /**
     * Both ignore their arguments, so a page may delegate the callback it doesn't show.
     */
    public static void getOrderList(IOrderView view, BaseBean baseBean) {
    }

    public static void getRebateOrderList(IOrderView view, BaseBean baseBean) {
    }
}
