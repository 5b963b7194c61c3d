package presenter;

import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.module.home.IHomeView;

import java.util.List;

/**
 * No-op handlers for the IHomeView callbacks a screen doesn't use.
 */
public final class GoodsListHelper {

    private GoodsListHelper() {
    }

    /**
     * Every handler ignores its arguments; the handle and show variants are all no-ops, so a
     * screen may delegate any of them here.
     */
    public static void getGoodsList(IHomeView view, List goodsList) {
    }

    public static void handleCategoryList(IHomeView view, CategoryNewBean bean) {
    }

    public static void handleUpdateVersion(IHomeView view, List updateBeans) {
    }

    public static void handleMaterialList(IHomeView view, List materialBeans) {
    }

    public static void showCategoryList(IHomeView view, CategoryNewBean bean) {
    }

    public static void showGoodsList(IHomeView view, List goodsList) {
    }

    public static void showUpdateVersion(IHomeView view, List updateBeans) {
    }
}
