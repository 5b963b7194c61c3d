/*
 * Declares static helpers that take a recharge view along with either a discount list or a message
 * string.
 */
package app.recharge;

import com.cysaro.android.module.home.recharge.IRechargeView;

import java.util.List;

public final class RechargeViewHelper {

    public static void showDiscounts(IRechargeView view, List rechargeDiscountBeans) {

    }

    public static void showMessage(IRechargeView view, String data) {

    }
}
