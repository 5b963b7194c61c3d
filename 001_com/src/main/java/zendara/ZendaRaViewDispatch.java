/*
 * Static helpers, one for each kind of value shown by IZendaRaView, each taking the view and a
 * single value. Every body is empty, so calling any of them has no effect on the view.
 */
package zendara;

import com.cysaro.android.base.BaseBean;
import com.cysaro.android.bean.ZendaRaBean;
import com.cysaro.android.bean.OrderStatus;
import com.cysaro.android.bean.PaymentBean;
import com.cysaro.android.bean.StageKillGoodsBean;
import com.cysaro.android.module.snapup.record.IZendaRaView;

import java.util.List;

/**
 * The class is final and has only static methods, so it is used through its static members and is
 * never subclassed.
 */
public final class ZendaRaViewDispatch {
    public static void dispatchBaseBean(final IZendaRaView self, final BaseBean baseBean) {
    }

    public static void dispatchOrderStatus(final IZendaRaView self, final OrderStatus orderStatus) {
    }

    public static void dispatchPayment(final IZendaRaView self, final PaymentBean paymentBean) {
    }

    /**
     * The list parameter is a raw List, so it accepts lists of any element type.
     */
    public static void dispatchList(final IZendaRaView self, final List list) {
    }

    public static void dispatchStageKillGoods(final IZendaRaView self, final StageKillGoodsBean goods) {
    }

    public static void dispatchZendaRa(final IZendaRaView self, final ZendaRaBean zendaRaBean) {
    }

    public static void dispatchMessage(final IZendaRaView self, final String message) {
    }
}
