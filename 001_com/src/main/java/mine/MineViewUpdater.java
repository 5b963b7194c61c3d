/*
 * Static methods, one for each kind of data MinePresenter delivers to IMineView, each taking the
 * view plus that data. Every body is empty, so calling any of them has no effect and never touches
 * the view.
 */
package mine;

import com.cysaro.android.bean.TTAdVideoBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.module.mine.IMineView;

import java.util.List;

/**
 * No-op handlers for the IMineView callbacks.
 */
public final class MineViewUpdater {

    public static void handleTTAdVideoReceived(IMineView view, TTAdVideoBean data) {
    }
    /**
     * The raw List parameter accepts any element type without a cast.
     */
    public static void handleEquityIconListReceived(IMineView view, List iconList) {
    }

    public static void handleAdVideoIncomeFailure(IMineView view) {
    }

    public static void handleUserInfoReceived(IMineView view, UserInfo.Userbean userBean) {
    }

    public static void handleGoodsListReceived(IMineView view, List goodsList) {
    }

    public static void handlePriceReceived(IMineView view, String price) {
    }

    public static void handleAdVideoIncome(IMineView view, String income) {
    }
}
