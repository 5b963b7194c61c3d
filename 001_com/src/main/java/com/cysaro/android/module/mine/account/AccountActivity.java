/*
 * Earnings screen that shows a summary of totals and a paged list of account records filtered by a
 * date range, using AccountPresenter through IAccountView. initData loads the summary and the
 * current month's records from page 1. The two pickers replace the range and restart at page 1,
 * while the adapter's load-more listener fetches the next page for the same range. startDate,
 * endDate, page and isLoadMore are shared by these paths, and isLoadMore tells showAccountList
 * whether a response is appended or replaces the list. The withdrawable amount from the summary is
 * handed to WithdrawalActivity, and the remaining callbacks forward to AccountViewUpdater.
 */
package com.cysaro.android.module.mine.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import account.AccountPresenter;
import account.AccountViewUpdater;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.WithdrawalAccount;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.util.CommonUtil;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

import java.util.List;

import picker.DatePickerHelper;

import format.DateFormatter;

public class AccountActivity extends BaseActivity<AccountPresenter> implements IAccountView {


    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.tv_day)
    public TextView tvDay;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.tv_expect_earnings)
    public TextView tvExpectEarnings;
    @BindView(R.id.tv_month_earnings)
    public TextView tvMonthEarnings;
    @BindView(R.id.tv_total_earnings)
    public TextView tvTotalEarnings;
    @BindView(R.id.tv_withdrawal_money)
    public TextView tvWithdrawalMoney;

    /**
     * Null until showAccountSummary runs, so opening withdrawal earlier passes a null extra.
     */
    public String withdrawableAmount;

    /**
     * Set true by the load-more listener and false by each picker selection; the first query in
     * initData relies on its false default.
     */
    public boolean isLoadMore;
    /**
     * Both dates take the form year-MM-dd with zero-padded month and day, and are resent with
     * every page request.
     */
    public String startDate = "";
    public String endDate = "";
    /**
     * Page number of the last request; the load-more listener increments it before querying.
     */
    public int page = 1;
    public AccountAdapter adapter;

    @Override
    public void showAccountList(List<AccountBean> accountBeanList) {
        if (isLoadMore) {
            if (accountBeanList == null || accountBeanList.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(accountBeanList);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        } else {
            adapter.setList(accountBeanList);
        }
        adapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
    }

    @Override
    public void showAccountSummary(AccountBean account) {
        // Kept as text so it can be passed as the withdrawal_amount extra.
        withdrawableAmount = account.getWithdrawableAmount().toString();
        tvTotalEarnings.setText("收益总金额:" + (account.getIncomeTotalAmount()) + "元");
        tvMonthEarnings.setText("￥" + (account.getIncomeThisMonth()));
        tvExpectEarnings.setText("￥" + (account.getEstimatedIncome()));
        tvWithdrawalMoney.setText("￥" + account.getWithdrawableAmount());

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void initView() {
        adapter = new AccountAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks the coming response as an append and asks for the next page, for example
                // going from page 1 to page 2, with the unchanged range.
                isLoadMore = true;
                page = page + 1;
                presenter.queryAccountLog(startDate, endDate, page);
            }
        });
        // Shown by the adapter when the list holds no records.
        View emptyView = View.inflate(this, R.layout.layout_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无账单数据");
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void initData() {
        int year = DateEntity.today().getYear();
        int month = DateEntity.today().getMonth();
        int day = DateEntity.today().getDay();
        tvYear.setText(year + "年");
        tvMonth.setText(month + "月");
        presenter.loadAccount();
        // Covers the first of the current month through today: month 3 and day 7 give Y-03-01 to
        // Y-03-07. The query uses page 1, matching the field's initial value.
        startDate = year + "-" + (month > 9 ? month : "0" + month) + "-01";
        endDate = year + "-" + (month > 9 ? month : "0" + month) + "-" + (day > 9 ? day : "0" + day);
        presenter.queryAccountLog(startDate, endDate, 1);

    }

    @OnClick({R.id.iv_back, R.id.tv_year, R.id.tv_day, R.id.tv_month,R.id.tv_to_withdrawal,R.id.iv_account_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_account_detail:
                Intent intent = new Intent(AccountActivity.this, H5Activity.class);
                intent.putExtra("url", "https://h5.shop.example/index.html#/billSMaPP");
                intent.putExtra("title", "账单说明");
                startActivity(intent);

                break;
            case R.id.tv_year:
            // Year and month labels both open the year-month picker.
            case R.id.tv_month:
                showMonthPicker();
                break;
            case R.id.tv_day:
                showDayPicker();
                break;
            case R.id.tv_to_withdrawal:
                Intent intent1 = new Intent(AccountActivity.this,WithdrawalActivity.class);
                intent1.putExtra("withdrawal_amount",withdrawableAmount);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Picks a single day between the fixed earliest date and today and queries that day alone.
     */
    public final void showDayPicker() {
        DatePickerHelper picker = new DatePickerHelper(this);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        // year-month-day mode
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new DateFormatter());
        wheelLayout.setRange(DateEntity.target(2022, 5, 20),
                DateEntity.today());
        // Converts 14 and 16 sp to pixels with the scaled density, so the wheel follows the user's
        // font scale.
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                tvYear.setText(year + "年");
                tvMonth.setText(month + "月");
                tvDay.setText(day + "日");
                // Both ends are the same day: day 5 of month 11 gives Y-11-05 for start and end.
                startDate = endDate = year + "-" + (month > 9 ? month : ("0" + month)) + "-" + (day > 9 ? day : "0" + (day));
                // Reset so the response replaces the list and later load-more starts again from
                // page 2.
                isLoadMore = false;
                page = 1;
                presenter.queryAccountLog(startDate, endDate, 1);
            }
        });
        // Keeps the other wheels' selections when one wheel changes.
        picker.getWheelLayout().setResetWhenLinkage(false);
        picker.show();
    }

    /**
     * Picks a year and month in the same range and queries that whole month; the day label is
     * cleared.
     */
    public void showMonthPicker() {
        DatePickerHelper picker = new DatePickerHelper(this);
        picker.setHeight(240);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        // year-month mode
        wheelLayout.setDateMode(1);
        wheelLayout.setDateFormatter(new DateFormatter());
        wheelLayout.setRange(DateEntity.target(2022, 5, 20),
                DateEntity.today());
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        wheelLayout.setSelectedTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        picker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                tvYear.setText(year + "年");
                tvMonth.setText(month + "月");
                tvDay.setText("");
                startDate = year + "-" + (month > 9 ? month : ("0" + month)) + "-01";
                // The range ends on the month's last day: month 4 with a last day of 30 gives
                // Y-04-01 to Y-04-30.
                int lastDay = CommonUtil.lastDayOfMonth(year, month);
                endDate = year + "-" + (month > 9 ? month : ("0" + month)) + "-" + (lastDay > 9 ? lastDay : "0" + (lastDay));
                isLoadMore = false;
                page = 1;
                presenter.queryAccountLog(startDate, endDate, 1);
            }
        });
        picker.show();
    }

    @Override
    public void onUpdateSuccess() {
        AccountViewUpdater.onBindSuccess(this);
    }

    @Override
    public void onSaveSuccess() {
        AccountViewUpdater.onUpdateSuccess(this);
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public void showWithdrawalAccount(WithdrawalAccount withdrawalAccount) {
        AccountViewUpdater.showWithdrawalAccount(this, withdrawalAccount);
    }

    @Override
    public void showWithdrawalRecords(List list) {
        AccountViewUpdater.showWithdrawalRecords(this, list);
    }

    @Override
    public void showError(String message) {
        AccountViewUpdater.showWithdrawResult(this, message);
    }
}
