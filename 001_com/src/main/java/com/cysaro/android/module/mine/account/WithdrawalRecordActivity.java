/*
 * Shows the user's withdrawal records as a paged list. Page 1 is requested when the screen's data
 * is initialised, and each load-more event from the adapter requests the next page. The presenter
 * hands every page to showWithdrawalRecords, which uses the loadMore flag to decide whether to
 * replace the list or to append to it and possibly end paging. The other IAccountView callbacks
 * forward to AccountViewUpdater.
 */
package com.cysaro.android.module.mine.account;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountPresenter;
import account.AccountViewUpdater;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysaro.android.R;
import com.cysaro.android.base.BaseActivity;
import com.cysaro.android.bean.AccountBean;
import com.cysaro.android.bean.WithdrawalAccount;
import com.cysaro.android.bean.WithdrawalRecord;
import com.cysaro.android.widget.SpacesItemDecoration;

import java.util.List;

public class WithdrawalRecordActivity extends BaseActivity<AccountPresenter>
        implements IAccountView {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recycler_record)
    public RecyclerView recyclerRecord;

    /**
     * Holds the last page requested. It starts at 1 to match the initial query, so the first
     * load-more asks for page 2.
     */
    public int pageIndex = 1;
    /**
     * Set on the first load-more event and not reset in this class, so every result after that is
     * handled as an extra page.
     */
    public boolean loadMore;
    public WithdrawalRecordAdapter recordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public void initData() {
        // Asks for the first page with a literal 1 rather than through pageIndex, which already
        // holds 1.
        presenter.queryWithdrawalRecords(1);
    }

    @Override
    public void initView() {
        tvTitle.setText("提现记录");
        recyclerRecord.setLayoutManager(new LinearLayoutManager(this));
        recyclerRecord.addItemDecoration(
                new SpacesItemDecoration(getResources()
                        .getDimensionPixelSize(R.dimen.dp_12)));
        recordAdapter = new WithdrawalRecordAdapter();
        recyclerRecord.setAdapter(recordAdapter);
        // The flag and counter change before the request, so its result is appended and the next
        // event asks for the following page.
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMore = true;
            pageIndex++;
            presenter.queryWithdrawalRecords(pageIndex);
        });

        // The adapter shows this view while its list is empty, so an empty first page displays the
        // no-records text.
        View emptyView = View.inflate(this, R.layout.layout_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无提现记录");
        recordAdapter.setEmptyView(emptyView);

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void showWithdrawalRecords(List<WithdrawalRecord> list) {
        // A first load replaces the list, even with null or empty data. During paging, a null or
        // empty page marks the end so no further pages are requested. Otherwise the rows are
        // appended and loadMoreComplete lets the next load-more event fire.
        if (!loadMore) {
            recordAdapter.setList(list);
        } else {
            if (list == null || list.size() == 0) {
                recordAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                recordAdapter.addData(list);
                recordAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    @Override
    public void showAccountList(List<AccountBean> accountBeanList) {
        AccountViewUpdater.showAccountLog(this, accountBeanList);
    }

    @Override
    public void showAccountSummary(AccountBean account) {
        AccountViewUpdater.showAccount(this, account);
    }

    @Override
    public void showError(String message) {
        AccountViewUpdater.showWithdrawResult(this, message);
    }

    @Override
    public void showWithdrawalAccount(WithdrawalAccount withdrawalAccount) {
        AccountViewUpdater.showWithdrawalAccount(this, withdrawalAccount);
    }

    @Override
    public void onUpdateSuccess() {
        AccountViewUpdater.onBindSuccess(this);
    }

    @Override
    public void onSaveSuccess() {
        AccountViewUpdater.onUpdateSuccess(this);
    }
}
