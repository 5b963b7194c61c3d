/*
 * Runs SMS-code phone login: the user enters a number, requests a code, types it, accepts the
 * agreement and submits, and the presenter makes the requests and calls back through ILoginView.
 * Requesting a code starts a 60-second countdown that locks the send button. Text watchers move
 * focus from the number to the code field and hide the keyboard once six characters are typed. On
 * a successful login the token and user details are written to SpUtil, a login event is posted and
 * the screen closes; the other callbacks are handed to LoginViewHelper.
 */
package com.cysaro.android.module.mine.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.EventLogin;
import com.cysaro.android.bean.RequestUser;
import com.cysaro.android.bean.UpdateBean;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.ToastUtil;

import login.LoginViewHelper;
import login.LoginPresenter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {
    @BindView(R.id.tv_agree_or_no)
    public TextView tvAgreeOrNo;
    @BindView(R.id.et_phone_num)
    public EditText etPhoneNum;
    @BindView(R.id.et_phone_code)
    public EditText etPhoneCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    /**
     * Counts down 60 s in 1 s steps and keeps the send button unclickable and grey until onFinish
     * restores it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long l) {
            // Remaining milliseconds are integer-divided, so for example l = 42500 shows 42.
            tvGetCode.setText("重新发送(" + l / 1000 + ")");
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(Color.parseColor("#979797"));
        }

        @Override
        public void onFinish() {
            tvGetCode.setClickable(true);
            tvGetCode.setText("获取验证码");
            tvGetCode.setTextColor(Color.parseColor("#f22222"));
        }
    };

    @Override
    public void loginSuccess(UserInfo userInfo) {
        // Token and user must both be present before anything is stored. Otherwise nothing is
        // saved and no event is posted, but the screen still closes below.
        if (userInfo != null && userInfo.getToken() != null && userInfo.getUser() != null) {
            //保存用户信息
            SpUtil.setInt("isMember", userInfo.getUser().getLevel());
            SpUtil.setString("phone", userInfo.getUser().getPhone());
            //登陆成功，保存token
            SpUtil.setBoolean("isLogin", true);
            // Storage happens before the event is posted, so subscribers reacting to EventLogin
            // can already read isLogin and token.
            SpUtil.setString("token", userInfo.getToken().getAccess_token());
            //发送登录事件
            EventBus.getDefault().post(new EventLogin());
        }
        //销毁界面
        finish();
    }

    @Override
    public void getUpdateVersion(List<UpdateBean> datas) {
        LoginViewHelper.showUpdateVersion(this, datas);
    }

    @Override
    public void showCodeSent() {
        LoginViewHelper.showCodeSent(this);
    }

    @Override
    public void logout() {
        LoginViewHelper.logout(this);
    }

    @Override
    public void initView() {
        etPhoneNum.requestFocus();
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text is an exact mobile number, focus jumps to the code field.
                if(RegexUtils.isMobileExact(etPhoneNum.getText().toString())){
                    etPhoneNum.clearFocus();
                    etPhoneCode.requestFocus();
                }
            }
        });

        etPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters counts as a complete code, so focus is dropped and the
                // keyboard hidden.
                if(s.toString().length() == 6){
                    etPhoneCode.clearFocus();
                    KeyboardUtils.hideSoftInput(LoginActivity.this);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_code_login;
    }

    @OnClick({R.id.tv_close, R.id.tv_agree_or_no, R.id.tv_quick_login, R.id.tv_login,
            R.id.tv_user_deal, R.id.tv_user_privacy, R.id.tv_get_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_get_code:
                // The countdown starts as soon as the request is made, without waiting for the
                // presenter's answer.
                if (RegexUtils.isMobileExact(etPhoneNum.getText().toString())) {
                    countDownTimer.start();
                    RequestUser user = new RequestUser();
                    user.setMobile(etPhoneNum.getText().toString());
                    presenter.sendCode(user);
                } else {
                    ToastUtil.showCustomToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_agree_or_no:
                // The selected state of this view is the only record of agreement consent, and
                // login checks it.
                if (tvAgreeOrNo.isSelected()) {
                    tvAgreeOrNo.setSelected(false);
                } else {
                    tvAgreeOrNo.setSelected(true);
                }
                break;
            case R.id.tv_quick_login:
                OneKeyLoginUtils.getInstance().authLogin();
                break;
            case R.id.tv_login: {
                // Checks run in order: number, code, agreement. The first one to fail shows a
                // toast and returns without calling the presenter. The number check here uses
                // isMobileSimple, unlike the isMobileExact check on the code button.
                if (!RegexUtils.isMobileSimple(etPhoneNum.getText().toString())) {
                    ToastUtil.showCustomToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPhoneCode.getText().toString())) {
                    ToastUtil.showCustomToast("请输入验证码");
                    return;
                }

                if (!tvAgreeOrNo.isSelected()) {
                    ToastUtil.showCustomToast("请阅读并同意《用户协议》和《隐私政策》");
                    return;
                }

                // Login request body: the phone number as username, the typed code, fixed type
                // sms, platform APP and grant_type password.
                HashMap<String, String> login = new HashMap<>();
                login.put("username", etPhoneNum.getText().toString());
                login.put("type", "sms");
                login.put("registrationPlatform", "APP");
                login.put("code", etPhoneCode.getText().toString());
                login.put("grant_type", "password");
                presenter.login(login);
            }
            break;

            case R.id.tv_user_deal:
                // Opens the agreement page in H5Activity, passing the address and page title as
                // the url and title extras.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("url", "https://h5.example/#/agreeOnApp");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_user_privacy:
                Intent privacyIntent = new Intent(this, H5Activity.class);
                privacyIntent.putExtra("url", "https://h5.example/#/policyApp");
                privacyIntent.putExtra("title", "隐私政策");
                startActivity(privacyIntent);
                break;
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }
}
