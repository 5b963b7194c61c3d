package com.cysaro.android.module.mine.order;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cysaro.android.R;

/**
 * My orders: the savings orders (recharges, members, seckills) and the Taobao rebate orders, each
 * an OrderFragment with its status tabs.
 */
public class OrderActivity extends AppCompatActivity {
    private final Fragment[] fragments = new Fragment[2];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tabs = new TextView[]{findViewById(R.id.tv_order_saving), findViewById(R.id.tv_order_rebate)};
        for (int i = 0; i < tabs.length; i++) {
            int position = i;
            tabs[i].setOnClickListener(v -> show(position));
        }
        show(0);
    }

    private void show(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == position);
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("order" + i);
            }
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = new OrderFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragments[position].setArguments(args);
            transaction.add(R.id.fl_order, fragments[position], "order" + position);
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commit();
    }
}
