/*
 * Presenter that sends four independent requests through ApiService and hands each result to the
 * IGoodsDetail view. Each request builds a fresh HashMap of string parameters and passes it to
 * addDisposable together with a BaseObserver. Each success callback passes the response's data
 * field to one view method, and each failure either goes to the view or to a toast. The requests
 * share only the baseView and retrofitService fields, and nothing in this class orders them.
 */
package app.detail;

import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.DetailBannerImgs;
import com.cysaro.android.module.home.datalist.IGoodsDetail;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;

public class GoodsDetailPresenter extends BasePresenter<IGoodsDetail> {

    /**
     * Hands the view to BasePresenter; the callbacks below reach it as
     * GoodsDetailPresenter.this.baseView.
     */
    public GoodsDetailPresenter(IGoodsDetail baseView) {
        super(baseView);
    }

    /**
     * 绑定淘宝账号
     */
    public void bindTaobaoAccount(String taobaoOpenUid, String taobaoUserNick) {
        // Both keys are put even when a value is null, since HashMap accepts null values.
        HashMap<String, String> map = new HashMap<>();
        map.put("taobaoOpenUid", taobaoOpenUid);
        map.put("taobaoUserNick", taobaoUserNick);
        addDisposable(retrofitService.create(ApiService.class).bindTbkUser(map), new BaseObserver<BaseBean<String>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                // A successful bind delivers data to showDescription, while a failure message goes
                // to showPrice instead of a toast, unlike the other three requests.
                GoodsDetailPresenter.this.baseView.showDescription(baseBean.data);
            }

            @Override
            public void onError(String msg) {
                GoodsDetailPresenter.this.baseView.showPrice(msg);
            }
        });
    }

    /**
     * 加载商品的详情
     */
    public void loadGoodsDetail(String goodsId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        // The goodsId is sent to getPrivilegeLink, and the returned string reaches the view
        // through showTitle.
        addDisposable(retrofitService.create(ApiService.class).getPrivilegeLink(map), new BaseObserver<BaseBean<String>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<String> jsonObjectBaseBean) {
                GoodsDetailPresenter.this.baseView.showTitle(jsonObjectBaseBean.data);
            }

            @Override
            public void onError(String msg) {
                // Errors here only show a toast; the view is not told.
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    /**
     * 加载图片数据
     */
    public void loadBannerImages(String goodsId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        // The type key is always the literal "PDD", so the caller supplies only goodsId.
        map.put("type", "PDD");
        addDisposable(retrofitService.create(ApiService.class).getInterestsDetail(map), new BaseObserver<BaseBean<DetailBannerImgs>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<DetailBannerImgs> baseBeanBaseBean) {
                GoodsDetailPresenter.this.baseView.showBannerImgs(baseBeanBaseBean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

    /**
     * 加载短标题
     */
    public void loadGoodsSign(String goodsSign) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsSign", goodsSign);
        // The goodsSign value is sent to generatePddUrl, and its string result goes to
        // showShortName.
        addDisposable(retrofitService.create(ApiService.class).generatePddUrl(map), new BaseObserver<BaseBean<String>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<String> baseBeanBaseBean) {
                GoodsDetailPresenter.this.baseView.showShortName(baseBeanBaseBean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }

}
