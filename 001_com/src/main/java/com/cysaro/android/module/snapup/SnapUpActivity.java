package com.cysaro.android.module.snapup;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cysaro.android.R;
import com.cysaro.android.module.snapup.record.ZendaRaFragment;

/**
 * Snap-up: the seckill tab (one-yuan draws and stage seckill) and the join records tab; the
 * "position" extra picks the tab shown first (1 = join records).
 */
public class SnapUpActivity extends AppCompatActivity {
    private final Fragment[] fragments = new Fragment[2];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_up);
        tabs = new TextView[]{findViewById(R.id.tv_tab_seckill), findViewById(R.id.tv_tab_record)};
        for (int i = 0; i < tabs.length; i++) {
            int position = i;
            tabs[i].setOnClickListener(v -> show(position));
        }
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        show(getIntent().getIntExtra("position", 0) == 1 ? 1 : 0);
    }

    private void show(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == position);
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = position == 0 ? SeckillFragment.newInstance() : ZendaRaFragment.newInstance();
            transaction.add(R.id.fl_content, fragments[position], "tab" + position);
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commit();
    }
}
