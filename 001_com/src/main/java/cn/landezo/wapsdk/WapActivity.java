package cn.landezo.wapsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.landezo.wapsdk.listener.WapRewardListener;
import cn.landezo.wapsdk.listener.WapStatusListener;

/**
 * The reading page as a screen of its own, opened by WapManager.openWebView: a WapView whose
 * rewards and errors go to the listener WapManager holds.
 */
public class WapActivity extends Activity {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_URL = "url";

    public WapView wapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wapView = new WapView(this, getIntent().getStringExtra(EXTRA_USER_ID), getIntent().getStringExtra(EXTRA_URL),
                new WapRewardListener() {
                    @Override
                    public void onSuccess() {
                        // The listener is read at delivery time, so after WapManager.detach a
                        // reward reaches no one rather than a stale listener.
                        WapRewardListener listener = WapManager.getInstance().rewardListener;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        WapRewardListener listener = WapManager.getInstance().rewardListener;
                        if (listener != null) {
                            listener.onError(code, msg);
                        }
                    }
                },
                new WapStatusListener() {
                    @Override
                    public void loadDataError() {
                        // A load failure only shows a short toast; the screen stays open.
                        Toast.makeText(WapActivity.this, "获取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onTitleChanged(String title) {
                        // The web page's title becomes the screen's title.
                        setTitle(title);
                    }
                });
        setContentView(wapView);
        // requestData checks initSDK first and loads the url only once the round is known.
        wapView.requestData();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web view's history first; the screen closes only when there is none.
        if (!wapView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        wapView.onResume();
    }

    @Override
    protected void onPause() {
        // The view pauses before super, which also stops the countdown while the screen is left.
        wapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and destroys the web view before the activity goes.
        wapView.onDestroy();
        super.onDestroy();
    }
}
