/*
 * Each load or submit method builds one ApiService call through the inherited retrofitService,
 * registers it with addDisposable, and passes the response's data field to one IMineView callback
 * on baseView. On failure, user info, submit and video config show a toast, icons and goods are
 * silent, and video income calls adVideoIncomeFail. Only submitRequest passes true as
 * BaseObserver's second argument.
 */
package mine;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.TTAdVideoBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.contants.MallType;
import com.cysaro.android.module.mine.IMineView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class MinePresenter extends BasePresenter<IMineView> {

    /**
     * The view goes to BasePresenter, and the callbacks below reach it through baseView.
     */
    public MinePresenter(IMineView homeView) {
        super(homeView);
    }

    /**
     * Passes only the data field of the response on to getUserInfo; the wrapper object is not
     * forwarded.
     */
    public void loadUserInfo() {
        addDisposable(retrofitService.create(ApiService.class).getUserInfo(), new BaseObserver<BaseBean<UserInfo.Userbean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<UserInfo.Userbean> baseBean) {
                MinePresenter.this.baseView.getUserInfo(baseBean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    /**
     * Sends the caller's map unchanged to updateAddress, and the returned string data goes to
     * setPrice.
     */
    public void submitRequest(HashMap<String, String> map) {
        addDisposable(retrofitService.create(ApiService.class).updateAddress(map), new BaseObserver<BaseBean<String>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                MinePresenter.this.baseView.setPrice(baseBean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    /**
     * The iconType value is an Integer, so this map is typed HashMap<String, Integer>, unlike the
     * string maps the other requests use.
     */
    public void loadEquityIcons(){
        HashMap<String, Integer> map = new HashMap<>();
        map.put("iconType",7);
        addDisposable(retrofitService.create(ApiService.class).getIconFeaturedList(map), new BaseObserver<BaseBean<List<IconBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<IconBean>> goodsList) {
                MinePresenter.this.baseView.getEquityIconList(goodsList.data);
            }

            // Failures are ignored here: there is no toast and no view callback.
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Asks for page 1 with 20 items for material 28026, and type is the enum constant's name TB;
     * every value is sent as a string.
     */
    public void loadGoods(){
        HashMap<String, String> map = new HashMap<>();
        map.put("materialId", "28026");
        map.put("pageIndex", "1");
        map.put("pageSize", "20");
        map.put("type", MallType.TB.name());
        addDisposable(retrofitService.create(ApiService.class).getInterestsList(map), new BaseObserver<BaseBean<List<HomeGoods>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<HomeGoods>> goodsList) {
                MinePresenter.this.baseView.getGoodsList(goodsList.data);
            }

            // As with icons, errors are dropped silently.
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Takes no parameters; the config in data is passed straight to getTTAdVideo.
     */
    public void loadTTAdVideo(){
        addDisposable(retrofitService.create(ApiService.class).getIncentiveVideoConfig(), new BaseObserver<BaseBean<TTAdVideoBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<TTAdVideoBean> ttAdVideoBean) {
                MinePresenter.this.baseView.getTTAdVideo(ttAdVideoBean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }
    public void loadAdVideoIncome(){
        HashMap<String, String> params = new HashMap<>();
        // requestId is the current time in milliseconds as a decimal string, so a call at 1234 ms
        // sends "1234", and two calls in the same millisecond send the same id.
        params.put("requestId", System.currentTimeMillis() + "");
        addDisposable(retrofitService.create(ApiService.class).incentiveVideo(params), new BaseObserver<BaseBean<String>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<String> ttAdVideoBean) {
                MinePresenter.this.baseView.adVideoIncome(ttAdVideoBean.data);
            }

            // Here a failure reaches the view through adVideoIncomeFail instead of a toast, so the
            // view is told that the income request ended.
            @Override
            public void onError(String msg) {
                MinePresenter.this.baseView.adVideoIncomeFail();
            }
        });
    }

}
