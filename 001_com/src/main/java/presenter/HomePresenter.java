package presenter;

import com.blankj.utilcode.util.AppUtils;
import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.base.BasePresenter;
import com.cysaro.android.bean.CategoryNewBean;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.bean.MaterialBean;
import com.cysaro.android.bean.UpdateBean;
import com.cysaro.android.contants.MallType;
import com.cysaro.android.module.home.IHomeView;
import com.cysaro.android.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Loads what the home, mall and goods-list screens show: the update check, a mall's materials,
 * the home icons and categories, and the pages of a material's goods.
 */
public class HomePresenter extends BasePresenter<IHomeView> {
    /**
     * Every goods page asks for this many items; only pageIndex changes between pages.
     */
    public static final int PAGE_SIZE = 20;

    public HomePresenter(IHomeView view) {
        super(view);
    }

    public void checkUpdate() {
        HashMap<String, String> map = new HashMap<>();
        map.put("versionNumber", String.valueOf(AppUtils.getAppVersionCode()));
        addDisposable(retrofitService.create(ApiService.class).getEnableVersions(map), new BaseObserver<BaseBean<List<UpdateBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<UpdateBean>> bean) {
                baseView.getUpdateVersion(bean.data);
            }

            // A failed update check is silent; getUpdateVersion is not called.
            @Override
            public void onError(String msg) {
            }
        });
    }

    public void loadMaterialList(MallType mallType) {
        HashMap<String, String> map = new HashMap<>();
        // The enum constant's name is sent as type, so renaming a MallType constant changes what
        // the server receives.
        map.put("type", mallType.name());
        addDisposable(retrofitService.create(ApiService.class).getMaterialIdList(map), new BaseObserver<BaseBean<List<MaterialBean>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<MaterialBean>> bean) {
                baseView.getMaterialList(bean.data);
            }

            @Override
            public void onError(String msg) {
                // Material, icon and goods failures show msg as a toast.
                ToastUtil.showCustomToast(msg);
            }
        });
    }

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

    public void loadGoodsList(String materialId, int page, String mallType) {
        HashMap<String, String> map = new HashMap<>();
        // A null materialId or mallType is stored in the map as a null value.
        map.put("materialId", materialId);
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // Unlike loadMaterialList, type arrives as a plain string and is sent as given.
        map.put("type", mallType);
        addDisposable(retrofitService.create(ApiService.class).getInterestsList(map), new BaseObserver<BaseBean<List<HomeGoods>>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<List<HomeGoods>> bean) {
                // Only the items go back; the page number isn't returned, so the view has to track
                // which page it asked for.
                baseView.getGoodsList(bean.data);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showCustomToast(msg);
            }
        });
    }
}
