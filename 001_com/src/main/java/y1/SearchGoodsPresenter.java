package y1;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.module.mall.search.ISearchView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Searches a mall's goods by keyword.
 */
public class SearchGoodsPresenter extends BasePresenter<ISearchView> {

    public SearchGoodsPresenter(ISearchView view) {
        super(view);
    }

    public void searchGoods(HashMap<String, String> params) {
        // Sends params unchanged to the searchInterests endpoint; success hands the whole bean to
        // the view.
        addDisposable(retrofitService.create(ApiService.class).searchInterests(params), new BaseObserver<BaseBean<List<HomeGoods>>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<List<HomeGoods>> bean) {
                baseView.showSearchResult(bean);
            }

            @Override
            public void onError(String msg) {
                // A failure only shows the message as a toast; the view gets no call.
                ToastUtil.showCustomToast(msg);
            }
        });
    }
}
