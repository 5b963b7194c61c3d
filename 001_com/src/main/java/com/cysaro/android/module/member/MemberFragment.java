/*
 * Shows a membership tab with one pay button whose look and clickability depend on whether the
 * user is a member, and opens OpenMemberActivity when it is tapped. MemberPresenter delivers user
 * info through getUserInfo, which caches the level under the "isMember" preference.
 * onTabChangeVisible reads that cached value instead of asking again, so the state it shows
 * depends on an earlier getUserInfo call. A level of 1 gives the member styling and a disabled
 * button; any other value gives the price styling and an enabled button.
 */
package com.cysaro.android.module.member;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysaro.android.R;
import com.cysaro.android.base.BaseFragment;
import com.cysaro.android.bean.UserInfo;
import com.cysaro.android.module.member.open.OpenMemberActivity;
import com.cysaro.android.util.SpUtil;

import memberpresenter.MemberPresenter;

public class MemberFragment extends BaseFragment<MemberPresenter> implements IMemberView {

    @BindView(R.id.btn_to_pay)
    public Button btnToPay;

    /**
     * Attaches an empty argument bundle so getArguments() on the new fragment returns a bundle
     * rather than null.
     */
    public static MemberFragment newInstance() {
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public MemberPresenter createPresenter() {
        return new MemberPresenter(this);
    }

    @Override
    public void getUserInfo(UserInfo.Userbean userbean) {
        // The level is cached before the UI is touched so onTabChangeVisible can rebuild the same
        // state later without a new request.
        SpUtil.setInt("isMember", userbean.getLevel());//当level=1时为尊贵的用户
        if (userbean.getLevel() == 1) {
            // With the button not clickable, taps no longer reach onClick, so a member cannot open
            // the purchase screen from here.
            btnToPay.setClickable(false);
            btnToPay.setText("您已是尊贵的会员");
            btnToPay.setTextColor(getResources().getColor(R.color.yellow_FBDCBE));
            btnToPay.setBackground(getResources().getDrawable(R.drawable.shape_btn_member_stroke));
        }else{
            btnToPay.setClickable(true);
            btnToPay.setText("￥29.9 立即开通");
            btnToPay.setTextColor(getResources().getColor(R.color.gray_57270F));
            btnToPay.setBackground(getResources().getDrawable(R.drawable.shape_open_member_btn));
        }
    }

    @Override
    public void onTabChangeVisible() {
        // Anything other than 1 takes the pay branch, including whatever SpUtil returns before
        // getUserInfo has stored a level.
        if (SpUtil.getInt("isMember") == 1) {
            btnToPay.setClickable(false);
            btnToPay.setText("您已是尊贵的会员");
            btnToPay.setTextColor(getResources().getColor(R.color.yellow_FBDCBE));
            btnToPay.setBackground(getResources().getDrawable(R.drawable.shape_btn_member_stroke));
        }else{
            btnToPay.setClickable(true);
            btnToPay.setText("￥29.9支付会员");
            btnToPay.setTextColor(getResources().getColor(R.color.gray_57270F));
            btnToPay.setBackground(getResources().getDrawable(R.drawable.shape_open_member_btn));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_to_pay)
    public void onClick() {
        startActivity(new Intent(getContext(), OpenMemberActivity.class));
    }
}
