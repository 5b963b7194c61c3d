package com.zj.news;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysaro.android.Start;
import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNewsListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news page the plug-in opens: it lists the first page of the news server's items, and a tap
 * on one tells the host's listener and opens the item in ZjNewsItemActivity.
 */
@RunWith(Start.Runner.class)
public class ZjNewsFragmentActivityTest {

    @Test
    public void listsTheServersNewsAndOpensATappedItem() throws Exception {
        final List<String> clicked = new ArrayList<>();
        // The activity reads its listener from this static field, so it is set before the activity
        // is built. Each tapped news id is recorded in order.
        ZjNewsFragmentActivity.adListener = new ZjNewsListener() {
            @Override
            public void onZjAdError(ZjAdError error) {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onZjAdClicked(String newsId) {
                clicked.add(newsId);
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZjNewsFragmentActivity.class);
        ZjNewsFragmentActivity activity = Robolectric.buildActivity(ZjNewsFragmentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.zj_loadrecycler);
        // The first page arrives off the main thread. This sleeps and drains the main looper at
        // most 100 times 50 ms (5 s), until at least two rows are laid out.
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 15 news rows (the page limit) and the load-more footer
        assertEquals(16, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("本地菜市场周末延长营业时间",
                ((android.widget.TextView) first.itemView.findViewById(R.id.zj_news_title)).getText().toString());

        first.itemView.findViewById(R.id.zj_news_ll).performClick();
        assertEquals("[n001]", clicked.toString());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjNewsItemActivity.class.getName(), opened.getComponent().getClassName());
        // The item address is the list address with its path swapped, e.g. ".../api/v2/news_list"
        // becomes ".../news/n001".
        String url = System.getProperty("zj.news.list.url").replace("/api/v2/news_list", "/news/n001");
        assertEquals(url, opened.getStringExtra("url"));

        // Building the item page from the started intent checks that its web view loads exactly
        // the "url" extra.
        ActivityController<ZjNewsItemActivity> page = Robolectric.buildActivity(ZjNewsItemActivity.class, opened).setup();
        WebView webView = page.get().findViewById(R.id.zj_webView_news_item);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
