package equity;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.TakeOutBean;
import com.cysaro.android.module.equity.IEquityView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the equity tab (the featured equity icons and the icon categories) and the take-out
 * screen's red packets.
 */
public class EquityPresenter extends BasePresenter<IEquityView> {
    /**
     * The featured icons of the equity lists (the mine tab asks for the same type).
     */
    public static final int EQUITY_ICON_TYPE = 7;

    public EquityPresenter(IEquityView view) {
        super(view);
    }

    /**
     * Take-out red packets; a failure shows the server's message as a toast.
     */
    public void loadTakeOutData() {
        addDisposable(retrofitService.create(ApiService.class).getTakeOutIconList(), new BaseObserver<BaseBean<TakeOutBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<TakeOutBean> bean) {
                baseView.showTakeOutData(bean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    /**
     * The equity tab's icon categories; the view gets only bean.data.
     */
    public void loadCategoryList() {
        addDisposable(retrofitService.create(ApiService.class).getIconList(), new BaseObserver<BaseBean<CategoryNewBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<CategoryNewBean> bean) {
                baseView.getCategoryList(bean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    /**
     * The map holds the one query value, iconType 7; the view gets only bean.data.
     */
    public void loadEquityIcons() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("iconType", EQUITY_ICON_TYPE);
        addDisposable(retrofitService.create(ApiService.class).getIconFeaturedList(map), new BaseObserver<BaseBean<List<IconBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<IconBean>> bean) {
                baseView.getEquityIconList(bean.data);
            }

            // Left quiet, unlike the other two loads: a failed featured list shows no toast and
            // leaves the view as it was.
            @Override
            public void onError(String msg) {
            }
        });
    }
}
