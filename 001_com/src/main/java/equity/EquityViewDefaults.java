package equity;

import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.module.equity.IEquityView;

import java.util.List;

/**
 * No-op handlers for the IEquityView callbacks a screen doesn't use.
 */
public final class EquityViewDefaults {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private EquityViewDefaults() {
    }

    /**
     * Do nothing, so a screen can route callbacks it doesn't use here.
     */
    public static void getCategoryList(IEquityView view, CategoryNewBean bean) {
    }

    public static void getEquityIconList(IEquityView view, List iconList) {
    }
}
