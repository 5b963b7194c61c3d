package goodszone;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.IsWinBean;
import com.cysaro.android.bean.JoinSuccessBean;
import com.cysaro.android.bean.SnapUpGoodsBean;
import com.cysaro.android.module.snapup.goods.IGoodsZoneView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * The one-yuan draws: the goods, joining a draw and the user's latest result.
 */
public class GoodsZonePresenter extends BasePresenter<IGoodsZoneView> {

    public GoodsZonePresenter(IGoodsZoneView view) {
        super(view);
    }

    public void loadSnapUpGoods() {
        addDisposable(retrofitService.create(ApiService.class).getSnapUpGoodsList(), new BaseObserver<BaseBean<List<SnapUpGoodsBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<SnapUpGoodsBean>> bean) {
                // Unlike the other presenters, the whole BaseBean goes to the view, not just its
                // data.
                baseView.getSnapUpGoods(bean);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    public void loadIsWin() {
        addDisposable(retrofitService.create(ApiService.class).getIsWin(), new BaseObserver<BaseBean<IsWinBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<IsWinBean> bean) {
                // Again the whole bean goes on.
                baseView.getIsWin(bean);
            }

            // Quiet on failure: no toast when the latest result cannot be read.
            @Override
            public void onError(String msg) {
            }
        });
    }

    public void joinLottery(HashMap<String, String> params) {
        // Passes true where both loads pass false; it is the only call here that does.
        addDisposable(retrofitService.create(ApiService.class).participateSecondsKill(params), new BaseObserver<BaseBean<JoinSuccessBean>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<JoinSuccessBean> bean) {
                baseView.toJoin(bean);
            }

            @Override
            public void onError(String msg) {
                // A failed join shows the server's message; toJoin is not called.
                ToastUtil.showCustomToast(msg);
            }
        });
    }
}
