/*
 * Settings screen that shows the app version and an update link, stores the recommendation-push
 * preference, opens agreement pages in H5Activity, and handles logout and account deletion through
 * LoginPresenter. initData asks the presenter for user info, and the presenter reports back
 * through the ILoginView callbacks below: loginSuccess saves that info, getUpdateVersion drives
 * the update link, and showCodeSent closes the delete dialog and restarts MainActivity. apkUrl is
 * filled only by getUpdateVersion and read by the update click. dismissDialog is created by the
 * delete click and read by showCodeSent.
 */
package com.cysaro.android.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.cysaro.android.MainActivity;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.UpdateBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.mine.login.ILoginView;
import com.cysaro.android.util.CommonUtil;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.widget.CommonDialog;
import com.google.android.material.switchmaterial.SwitchMaterial;

import login.LoginPresenter;
import login.LoginViewHelper;

import manager.ApkDownloader;

import java.util.List;

public class SettingActivity extends BaseActivity<LoginPresenter> implements ILoginView {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.commend_switch)
    public SwitchMaterial commendSwitch;
    @BindView(R.id.tv_to_update)
    public TextView tvToUpdate;
    @BindView(R.id.tv_app_version)
    public TextView tvAppVersion;
    @BindView(R.id.tv_app_version_name)
    public TextView tvAppVersionName;

    @Override
    public void logout() {
        startActivity(new Intent(this, MainActivity.class));
    }


    @Override
    public void showCodeSent() {
        if (dismissDialog != null) {
            dismissDialog.dismiss();
        }
        startActivity(new Intent(this, MainActivity.class));
        CommonUtil.clearSp();
    }

    @Override
    public void getUpdateVersion(List<UpdateBean> list) {
        if (list == null || list.size() == 0)
            return;
        int versionCode = list.get(0).getVersionNumber();
        int currentVersionCode = AppUtils.getAppVersionCode();
        if (currentVersionCode < versionCode) {
            tvToUpdate.setVisibility(View.VISIBLE);
            tvAppVersion.setText("版本号 " + AppUtils.getAppVersionName());
            apkUrl = list.get(0).getApkUrl();
        } else {
            tvToUpdate.setVisibility(View.GONE);
            tvAppVersionName.setText(AppUtils.getAppVersionName());
        }
    }

    /**
     * Empty until getUpdateVersion finds a newer version, so tapping the update link before that
     * does nothing.
     */
    public String apkUrl = "";

    /**
     * Rebuilt with a freshly inflated view on each delete tap.
     */
    public CommonDialog dismissDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        tvTitle.setText("设置");
        tvAppVersionName.setText(AppUtils.getAppVersionName());
        // Inverted to match the stored "push" flag, so a missing or false value shows the switch
        // on.
        commendSwitch.setChecked(!SpUtil.getBoolean("push"));
    }

    @Override
    public void initData() {
        presenter.loadUserInfo();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.commend_switch, R.id.tv_user_deal, R.id.tv_user_privacy, R.id.btn_logout,
            R.id.tv_to_update,R.id.tv_user_delete})
    public void onClick(View view) {
        // Built up front for every click but only started by the two agreement cases.
        Intent intent = new Intent(SettingActivity.this, H5Activity.class);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.commend_switch:
                // "push" is stored inverted: true means recommendations are switched off
                SpUtil.setBoolean("push", !commendSwitch.isChecked());
                break;
            case R.id.tv_user_deal:
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://h5.shop.example/#/agreeOnApp");
                startActivity(intent);
                break;
            case R.id.tv_user_privacy:
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://h5.shop.example/#/policyApp");

                startActivity(intent);
                break;
            case R.id.btn_logout:
                // The three login keys are removed and the screen closes right after this call
                // returns, without waiting for the logout callback.
                presenter.logout();
                clearLoginInfo();
                finish();
                break;
            case R.id.tv_to_update:
                if (!TextUtils.isEmpty(apkUrl))
                    ApkDownloader.with(this)
                            .fileName("shop-app.apk")
                            .url(apkUrl)
                            .icon(R.mipmap.ic_icon)
                            .start();
                break;
            case R.id.tv_user_delete:
                View view1 = View.inflate(this,R.layout.dialog_user_delete,null);
                dismissDialog = new CommonDialog(this,view1);
                // Cancel only hides the dialog; confirm calls the presenter and leaves the dialog
                // open until showCodeSent dismisses it.
                view1.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissDeleteDialog(v));
                view1.findViewById(R.id.tv_confirm).setOnClickListener(v -> confirmDeleteAccount(v));
                dismissDialog.show();
                break;
        }
    }

    public final void clearLoginInfo() {
        SpUtil.removeByKey("isLogin");
        SpUtil.removeByKey("token");
        SpUtil.removeByKey("isMember");
    }

    private void dismissDeleteDialog(View v){
        dismissDialog.dismiss();
    }

    private void confirmDeleteAccount(View v){
        presenter.deleteAccount();
    }


    @Override
    public void loginSuccess(UserInfo info) {
        // Receives the result of the loadUserInfo request made in initData.
        LoginViewHelper.saveUserInfo(this, info);
    }


}
