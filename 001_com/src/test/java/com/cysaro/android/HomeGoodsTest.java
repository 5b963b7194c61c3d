package com.cysaro.android;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.home.datalist.GoodsDetailActivity;
import com.cysaro.android.module.home.datalist.HomeDataAdapter;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods lists: a material's goods page in more as the list scrolls to its end;
 * the mall tab switches malls; a tapped goods opens its detail screen, or its page in the in-app
 * web page for the malls without one.
 */
@RunWith(Start.Runner.class)
public class HomeGoodsTest {
    private final Start start = new Start();

    @Before
    public void consented() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
    }

    private RecyclerView goodsList() {
        RecyclerView list = (RecyclerView) start.find("recycler");
        assertTrue(list.getAdapter() instanceof HomeDataAdapter);
        return list;
    }

    @Test
    public void goodsPageInMoreOnScrollUntilTheLastPage() throws Exception {
        HomeDataAdapter goods = (HomeDataAdapter) goodsList().getAdapter();
        assertEquals(20, goods.getData().size());
        for (int i = 0; i < 3; i++) {
            goodsList().scrollToPosition(goods.getItemCount() - 1);
            start.steps("wait:0");
        }
        assertEquals(26, goods.getData().size());
        assertEquals("夏季凉席", goods.getData().get(25).getShortName());
    }

    @Test
    public void tappedGoodsOpenTheirDetailOrTheirPage() throws Exception {
        goodsList().findViewHolderForAdapterPosition(0).itemView.performClick();
        start.steps("wait:0");
        assertTrue(start.current() instanceof GoodsDetailActivity);
        assertTrue(shows(start.screen("target/detail.png"), "纯棉短袖T恤"));
        start.steps("back");

        start.steps("tap:rl_mall");
        List<String> mall = start.screen("target/mall.png");
        assertTrue(mall.toString(), shows(mall, "全网精品") && shows(mall, "精选"));
        RecyclerView malls = (RecyclerView) start.find("mall_category_recycler");
        malls.findViewHolderForAdapterPosition(2).itemView.performClick();
        start.steps("wait:0");
        List<String> jd = start.screen("target/mall-jd.png");
        assertTrue(jd.toString(), shows(jd, "京东自营") && shows(jd, "自营大米5kg"));

        RecyclerView list = (RecyclerView) start.find("recycler");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        start.steps("wait:0");
        assertTrue(start.current() instanceof H5Activity);
        Intent page = start.current().getIntent();
        assertEquals("https://mall.shop.example/jd/jd001.html", page.getStringExtra("url"));
        WebView web = start.current().findViewById(R.id.web_view);
        assertEquals("https://mall.shop.example/jd/jd001.html", shadowOf(web).getLastLoadedUrl());
    }

    private static boolean shows(List<String> screen, String text) {
        return StartTest.shows(screen, text);
    }
}
