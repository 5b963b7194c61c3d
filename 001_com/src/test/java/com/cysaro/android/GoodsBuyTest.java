package com.cysaro.android;

import com.alibaba.alibclogin.AlibcLogin;
import com.baichuan.nb_trade.AlibcWebActivity;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.home.datalist.GoodsDetailActivity;
import com.cysaro.android.module.home.datalist.GoodsPddDetailActivity;
import com.cysaro.android.util.SpUtil;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Buying with a rebate: the Taobao detail shows the goods' images, asks Taobao
 * authorisation before the first buy (refused while the device has no Taobao account), binds the
 * account, then opens the rebate link through the trade SDK; the PDD detail shows the server's
 * images and opens the generated link in the in-app web page.
 */
@RunWith(Start.Runner.class)
public class GoodsBuyTest {
    private static final String PHONE = "13800138000";
    private final Start start = new Start();

    @Before
    public void loggedIn() throws Exception {
        SpUtil.setBoolean("agree_user_deal", true);
        assertTrue(start.boot());
        start.steps("tap:tv_update_cancel");
        MineTest.login(start, PHONE);
    }

    @After
    public void noTaobaoAccount() {
        AlibcLogin.getInstance().setLoggedInUser(null, null);
    }

    @Test
    public void taobaoBuyAuthorisesThenOpensTheRebateLink() throws Exception {
        start.steps("tap:tv_to_search;type:et_search=耳机;tap:tv_search;tap:mall_goods_recycler#0");
        GoodsDetailActivity detail = (GoodsDetailActivity) start.current();
        BannerAdapter<?, ?> images = detail.detailBanner.getAdapter();
        assertEquals(2, images.getRealCount());
        String shown = images.getRealData(0) + " " + images.getRealData(1);
        assertTrue(shown, shown.contains("/img/tb002_1.png") && shown.contains("/img/tb002_2.png"));

        start.steps("tap:tv_to_buy");
        assertTrue(start.screen("target/tb-unauthorised.png").contains("toast: 授权登录失败：未登录"));
        AlibcLogin.getInstance().setLoggedInUser("tb-open-uid-1", "淘宝买家");
        start.steps("tap:tv_to_buy");
        assertTrue(start.current() == detail && AlibcLogin.getInstance().isLogin());
        start.steps("tap:tv_to_buy");
        assertTrue(start.current() instanceof AlibcWebActivity);
        assertEquals("https://s.click.taobao.com/t?e=600000002&relation=" + PHONE,
                start.current().getIntent().getStringExtra(AlibcWebActivity.EXTRA_URL));
    }

    @Test
    public void pddBuyOpensTheGeneratedLink() throws Exception {
        start.steps("tap:rl_mall;tap:mall_category_recycler#1;tap:recycler#0");
        GoodsPddDetailActivity detail = (GoodsPddDetailActivity) start.current();
        assertTrue(StartTest.shows(start.screen("target/pdd-detail.png"), "农家土鸡蛋30枚 精选好物"));
        assertEquals(3, detail.detailBanner.getAdapter().getRealCount());
        start.steps("tap:tv_to_buy");
        assertTrue(start.current() instanceof H5Activity);
        assertEquals("https://mobile.yangkeduo.com/goods.html?goods_sign=pdd001&pid=" + PHONE, start.current().getIntent().getStringExtra("url"));
    }
}
