package com.cysaro.android;

import com.cysaro.android.module.home.datalist.GoodsDetailActivity;
import com.cysaro.android.module.mall.search.SearchGoodsActivity;
import com.cysaro.android.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Search within a mall: an empty keyword is refused, a hot key searches at once, switching
 * the mall searches the keyword there, and a Taobao result opens its detail screen.
 */
@RunWith(Start.Runner.class)
public class SearchGoodsTest {
    private final Start start = new Start();

    @Before
    public void consented() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
        start.steps("tap:tv_update_cancel");
    }

    @Test
    public void searchesAMallAndSwitchesMall() throws Exception {
        start.steps("tap:tv_to_search;tap:tv_search");
        assertTrue(start.current() instanceof SearchGoodsActivity);
        assertTrue(start.screen("target/search-empty.png").contains("toast: 请输入搜索内容"));

        start.steps("tap:hot_key_recycler#0");
        List<String> hot = start.screen("target/search-hot.png");
        assertEquals("衬衫", ((SearchGoodsActivity) start.current()).etSearch.getText().toString());
        assertTrue(hot.toString(), StartTest.shows(hot, "暂无搜索记录"));

        start.steps("type:et_search=鸡蛋;tap:tv_search");
        assertTrue(StartTest.shows(start.screen("target/search-tb.png"), "暂无搜索记录"));
        start.steps("tap:mall_type_recycler#2");
        List<String> pdd = start.screen("target/search-pdd.png");
        assertTrue(pdd.toString(), StartTest.shows(pdd, "农家土鸡蛋30枚"));
        assertFalse(pdd.toString(), StartTest.shows(pdd, "暂无搜索记录"));

        start.steps("type:et_search=耳机;tap:mall_type_recycler#0;tap:mall_goods_recycler#0");
        assertTrue(start.current() instanceof GoodsDetailActivity);
        assertTrue(StartTest.shows(start.screen("target/search-detail.png"), "【热销】无线蓝牙耳机 官方旗舰店正品"));
    }
}
