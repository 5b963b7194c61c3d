package com.zj.zjsdkplug;

import android.app.Activity;
import android.app.Application;

import com.cysaro.android.Start;
import com.zj.zjsdk.ad.ZjRewardVideoAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

import standin.ads.AdActivity;

import static com.zj.zjsdkplug.PlugTestSupport.APP_ID;
import static com.zj.zjsdkplug.PlugTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A signed reward video (YOUR_ZJ_AD_ID, is_service 1): showing it asks the incentive server for a
 * trade id, and the reward the network grants is reported to the server under that trade id.
 */
@RunWith(Start.Runner.class)
@Config(application = Application.class)
public class RewardReportTest {

    @Test
    public void rewardIsReportedWithTheIssuedTradeId() throws Exception {
        assertEquals("success", PlugTestSupport.init(APP_ID));
        Activity activity = PlugTestSupport.activity();

        PlugTestSupport.RewardEvents events = new PlugTestSupport.RewardEvents();
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, "YOUR_ZJ_AD_ID", events);
        ad.setUserId("user-1");
        ad.setRewardName("coin");
        ad.setRewardAmount(5);
        ad.loadAd();
        await("load", () -> events.has("loaded") || events.has("error"));
        ad.showAD();
        AdActivity page = PlugTestSupport.openAdPage(activity);
        await("trade id", () -> events.tradeId != null);
        assertTrue(events.tradeId, events.tradeId.startsWith("zjt"));

        page.onBackPressed();
        await("reward", () -> events.has("reward"));

        // The server now holds the reward for that trade: reporting it again is refused.
        JSONObject again = null;
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            again = reportAgain(events.tradeId);
            if (again.getInt("code") == 409) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(again.toString(), 409, again.getInt("code"));
        assertEquals("coin", again.getJSONObject("data").getString("reward_name"));
        assertEquals("5", again.getJSONObject("data").getString("reward_amount"));
    }

    private static JSONObject reportAgain(String tradeId) throws Exception {
        String query = "zj_adID=YOUR_ZJ_AD_ID&appId=" + APP_ID + "&trade_id=" + URLEncoder.encode(tradeId, "UTF-8")
                + "&sign=" + md5(tradeId);
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("zj.incentive.url") + "?" + query).openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
