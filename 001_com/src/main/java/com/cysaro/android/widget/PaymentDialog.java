/*
 * Shows a bottom-sheet payment picker for a given amount and hands the chosen payment type code to
 * a ToPayListener. onCreate inflates the layout, binds views, builds the list adapter in initView
 * and then runs initData, which builds a fixed two-entry catalogue and asks the server which of
 * those entries to offer. The server reply filters the catalogue, fills the adapter and preselects
 * the first entry. Row taps and that preselection both write the shared pay_type field, which the
 * debounced pay button reads. The close icon dismisses the sheet and then notifies the optional
 * ToCloseListener.
 */
package com.cysaro.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cysaro.android.R;
import com.cysaro.android.api.ApiService;
import com.cysaro.android.base.BaseBean;
import com.cysaro.android.base.BaseObserver;
import com.cysaro.android.bean.PaymentTypeBean;
import com.cysaro.android.module.home.recharge.PaymentAdapter;
import com.cysaro.android.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import r1.RetrofitClient;

@SuppressLint("NonConstantResourceId")
public class PaymentDialog extends BottomSheetDialog {

    /**
     * Static, so each new dialog overwrites it for every instance; it is only read in initView to
     * build the layout manager.
     */
    private static Context mContext;
    private ToPayListener listener;
    private ToCloseListener closeListener;
    private String pay_money;
    /**
     * Starts empty, and the pay button refuses to call the listener while it is empty; it is
     * filled by the server preselection or by a row tap.
     */
    private String pay_type = "";

    /**
     * Index 0 is the WEIXIN entry and index 1 the ZHIFUBAO entry; getPaymentType picks entries by
     * these positions, so the order must stay as built in initData.
     */
    private List<PaymentTypeBean> payTypeList;

    @BindView(R.id.tv_pay_money)
    public TextView tvPayMoney;
    @BindView(R.id.tv_to_pay)
    public TextView tvToPay;
    @BindView(R.id.iv_dialog_close)
    public ImageView ivDialogClose;
    @BindView(R.id.recycler_payment)
    public RecyclerView recyclerPayment;

    private PaymentAdapter paymentAdapter;
    /**
     * Handed to PaymentAdapter; only the second constructor sets it, so the first leaves it false.
     */
    private boolean showDiscount;

    public PaymentDialog(@NonNull Context mContext, String pay_money, ToCloseListener closeListener, ToPayListener listener) {
        super(mContext, R.style.BottomDialogBg);
        PaymentDialog.mContext = mContext;
        this.listener = listener;
        this.pay_money = pay_money;
        this.closeListener = closeListener;
    }

    /**
     * This constructor leaves closeListener null, so the close icon only dismisses the sheet.
     */
    public PaymentDialog(@NonNull Context mContext, String pay_money, boolean showDiscount, ToPayListener listener) {
        super(mContext, R.style.BottomDialogBg);
        PaymentDialog.mContext = mContext;
        this.listener = listener;
        this.pay_money = pay_money;
        this.showDiscount = showDiscount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_layout);
        BarUtils.setStatusBarLightMode(getWindow(),true);
        // Must run after setContentView so the views exist, and before initView, which uses
        // recyclerPayment.
        ButterKnife.bind(this);
        initView();
        initData();
        tvPayMoney.setText(pay_money);
        // Debounced against rapid repeat taps; with a null listener a tap does nothing, and with
        // no type chosen it only shows a toast.
        ClickUtils.applySingleDebouncing(tvToPay, v -> {
            if (listener != null) {
                if (TextUtils.isEmpty(pay_type)) {
                    ToastUtil.showCustomToast("请选择支付方式。");
                    return;
                }
                listener.toPay(pay_type);
            }
        });
    }

    private void initData() {
        payTypeList = new ArrayList<>();
        PaymentTypeBean item1 = new PaymentTypeBean();
        item1.setPayName("微信");
        item1.setPayIcon(R.mipmap.ic_wechat);
        item1.setPayType("WEIXIN");
        payTypeList.add(item1);
        PaymentTypeBean item2 = new PaymentTypeBean();
        item2.setPayName("支付宝");
        item2.setPayIcon(R.mipmap.ic_alipay);
        item2.setPayType("ZHIFUBAO");
        payTypeList.add(item2);
        getPaymentType();
    }

    /**
     * Maps the server's string code to catalogue entries: "1" gives only WEIXIN, "2" gives only
     * ZHIFUBAO, "3" gives both, and any other value gives an empty list.
     */
    private void getPaymentType() {
        RetrofitClient.getInstance().create(ApiService.class)
                .getPaymentType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean<String>>(null) {
                    @Override
                    public void onSuccess(BaseBean<String> result) {
                        List<PaymentTypeBean> list = new ArrayList<>();
                        if ("1".equals(result.data)) {
                            list.add(payTypeList.get(0));
                        }
                        if ("2".equals(result.data)) {
                            list.add(payTypeList.get(1));
                        }
                        if ("3".equals(result.data)) {
                            list.addAll(payTypeList);
                        }
                        paymentAdapter.setNewData(list);
                        // Preselects the first offered type so the user can pay without tapping a
                        // row; for "3" this is WEIXIN, and for an unknown code pay_type stays
                        // empty.
                        if (!list.isEmpty() && list.get(0) != null) {
                            pay_type = list.get(0).getPayType();
                        }
                    }

                    // On failure the adapter and pay_type are left unchanged.
                    @Override
                    public void onError(String message) {

                    }
                });
    }

    private void initView() {
        paymentAdapter = new PaymentAdapter(showDiscount);
        recyclerPayment.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerPayment.setAdapter(paymentAdapter);

        paymentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PaymentAdapter adp = (PaymentAdapter) adapter;
                // The type is read from the adapter's data, not payTypeList, because positions
                // follow the filtered list; with code "2", position 0 is ZHIFUBAO.
                adp.selectItem(position);
                adp.notifyDataSetChanged();
                pay_type = ((PaymentTypeBean) adapter.getData().get(position)).getPayType();
            }
        });
    }

    @Override
    public void show() {
        // Stretches the window to full width and height each time the sheet is shown.
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
    }

    @OnClick(R.id.iv_dialog_close)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_dialog_close) {
            // Dismisses first, then notifies the close listener if one was given.
            dismiss();
            if (closeListener!=null){
                closeListener.toClose();
            }
        }
    }

    public interface ToPayListener {
        void toPay(String type);
    }

    public interface ToCloseListener {
        void toClose();
    }

}
