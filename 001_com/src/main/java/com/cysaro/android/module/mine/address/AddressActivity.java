/*
 * Collects a recipient name, a province-and-city region and a street address, then submits them
 * together with an identifier taken from the launching intent. Only the wheel picker dialog fills
 * the region text. Commit checks name, region and detail in that order and stops with a toast at
 * the first empty one. The presenter receives the fields as a map through submitRequest. When it
 * calls setPrice, the screen posts an EventAddr on the default EventBus and closes.
 */
package com.cysaro.android.module.mine.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.EventAddr;
import com.cysaro.android.bean.HomeGoods;
import com.cysaro.android.bean.IconBean;
import com.cysaro.android.bean.TTAdVideoBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.module.mine.IMineView;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.ToastUtil;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.HashMap;
import java.util.List;

import mine.MinePresenter;
import mine.MineViewUpdater;

import org.greenrobot.eventbus.EventBus;

import picker.AddressPickerDialog;

public class AddressActivity extends BaseActivity<MinePresenter>
        implements IMineView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_phone_num)
    public TextView tvPhoneNum;
    @BindView(R.id.et_username)
    public EditText etUsername;
    @BindView(R.id.tv_province)
    public TextView tvProvince;
    @BindView(R.id.et_address_detail)
    public EditText etAddressDetail;
    /**
     * Passed through unchanged as the secondsKillId field. It becomes null if the intent lacks the
     * secondsKill_id extra, because getStringExtra returns null then.
     */
    public String secondsKillId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            secondsKillId = getIntent().getStringExtra("secondsKill_id");
        }
    }

    @Override
    public void initView() {
        tvTitle.setText("填写地址信息");
        // The phone number is read from stored preferences for display only and is not part of the
        // submitted map.
        tvPhoneNum.setText(SpUtil.getString("phone"));
    }

    // the fourth bound view has no handler below
    @OnClick({R.id.iv_back, R.id.tv_commit, R.id.tv_province, 2131232317})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_commit:
                String userName = etUsername.getText().toString();
                String province = tvProvince.getText().toString();
                String addressDetail = etAddressDetail.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtil.showCustomToast(getString(R.string.input_user_name));
                    return;
                }
                if (TextUtils.isEmpty(province)) {
                    ToastUtil.showCustomToast(getString(R.string.input_user_province));
                    return;
                }
                if (TextUtils.isEmpty(addressDetail)) {
                    ToastUtil.showCustomToast(getString(R.string.input_user_address));
                    return;
                }
                // The region and detail are joined with no separator, so region "XY" and detail
                // "12" give the address "XY12".
                HashMap<String, String> map = new HashMap<>();
                map.put("name", userName);
                map.put("address", province + addressDetail);
                map.put("secondsKillId", secondsKillId);
                presenter.submitRequest(map);
                break;
            case R.id.tv_province:
                showAddressPicker();
                break;
            default:
                break;
        }
    }

    public final void showAddressPicker() {
        // Only the province and city from a pick are used; the county argument is ignored.
        AddressPickerDialog dialog = new AddressPickerDialog(this);
        dialog.setLevel(1);
        dialog.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void a(ProvinceEntity provinceEntity, CityEntity cityEntity, CountyEntity countyEntity) {
                // The two names are concatenated directly, and this text is what the commit step
                // reads as the region.
                tvProvince.setText(provinceEntity.getName() + cityEntity.getName());
            }
        });
        dialog.show();
    }

    @Override
    public void setPrice(String response) {
        // The event is posted before finish, so subscribers on the default bus are notified as
        // this screen closes.
        EventBus.getDefault().post(new EventAddr());
        finish();
    }

    /**
     * These remaining IMineView callbacks forward unchanged to MineViewUpdater with this activity.
     */
    @Override
    public void getUserInfo(UserInfo.Userbean userbean) {
        MineViewUpdater.handleUserInfoReceived(this, userbean);
    }

    @Override
    public void getEquityIconList(List<IconBean> iconBeanList) {
        MineViewUpdater.handleEquityIconListReceived(this, iconBeanList);
    }

    @Override
    public void getTTAdVideo(TTAdVideoBean ttAdVideoBean) {
        MineViewUpdater.handleTTAdVideoReceived(this, ttAdVideoBean);
    }

    @Override
    public void adVideoIncome(String income) {
        MineViewUpdater.handleAdVideoIncome(this, income);
    }

    @Override
    public void adVideoIncomeFail() {
        MineViewUpdater.handleAdVideoIncomeFailure(this);
    }

    @Override
    public void getGoodsList(List<HomeGoods> homeGoodsList) {
        MineViewUpdater.handleGoodsListReceived(this, homeGoodsList);
    }
}
