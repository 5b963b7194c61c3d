package cn.landezo.wapsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import cn.landezo.callback.HttpCallback;
import cn.landezo.read.ReadSession;
import cn.landezo.read.ReadState;
import cn.landezo.request.ApiRequest;
import cn.landezo.wapsdk.listener.WapRewardListener;
import cn.landezo.wapsdk.listener.WapStatusListener;

import timer.WapCountdown;

/**
 * The reading page: the reading url in a web view, with a line below that shows the round's read
 * state. The countdown runs while the reader touches the page, each article opened from it counts as
 * a read on the server, and a round whose countdown has ended with enough reads is rewarded by the
 * server, which then hands out the next round.
 */
public class WapView extends FrameLayout {

    public final String userId;
    public final String url;
    public final WapRewardListener rewardListener;
    public final WapStatusListener statusListener;
    public final WebView webView;
    public final TextView stateView;
    /**
     * Replaced by each new round; answers to reads of an older round are dropped by comparing
     * states.
     */
    public ReadSession readSession;
    /**
     * Created with the first round and reset for later ones, never recreated.
     */
    public WapCountdown countdown;
    // The page whose reward has been asked for, so that a round is claimed once
    public int claimedPage;

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    public WapView(Context context, String userId, String url, WapRewardListener rewardListener, WapStatusListener statusListener) {
        super(context);
        this.userId = userId;
        this.url = url;
        this.rewardListener = rewardListener;
        this.statusListener = statusListener;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // The reading list itself is not an article.
                if (pageUrl != null && !pageUrl.equals(WapView.this.url)) {
                    reportRead(pageUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (WapView.this.statusListener != null) {
                    WapView.this.statusListener.onTitleChanged(title);
                }
            }
        });
        webView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch lets the countdown run on; the web view still gets the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN && countdown != null) {
                    countdown.start();
                }
                return false;
            }
        });
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        // 0xCC alpha is 204/255, about 80%, so the page shows through the line.
        stateView.setBackgroundColor(Color.parseColor("#CC333333"));
        stateView.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        stateView.setPadding(0, 24, 0, 24);
        // FrameLayout stacks its children, so the line covers the bottom of the web view rather
        // than sitting below it.
        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Asks the server for the user's current round, then shows the reading page.
     */
    public void requestData() {
        // No request is made before initSDK succeeds; the error goes to the reward listener, not
        // the status one.
        if (WapManager.getInstance().appId == null) {
            if (rewardListener != null) {
                rewardListener.onError(WapManager.ERROR_NOT_INIT, "WapManager is not initialised");
            }
            return;
        }
        // Page 0 is not sent, so the server picks the user's current round.
        request("task", 0, null).enqueue(new HttpCallback() {
            @Override
            public void onError(int code) {
                if (statusListener != null) {
                    statusListener.loadDataError();
                }
            }

            @Override
            public void onSuccess(String result) {
                JSONObject round = data(result);
                if (round != null) {
                    startRound(round);
                    // The url loads only after a round has started, so every finished page finds a
                    // session.
                    webView.loadUrl(url);
                }
            }
        });
    }

    public void reportRead(String pageUrl) {
        if (readSession == null) {
            return;
        }
        final ReadState state = readSession.getReadState();
        request("read", state.page, pageUrl).enqueue(new HttpCallback() {
            @Override
            public void onError(int code) {
                // The read is not counted; the next article is.
            }

            @Override
            public void onSuccess(String result) {
                JSONObject read = data(result);
                // The round may have changed while the read was in flight; an old read never
                // updates a new round.
                if (read == null || readSession == null || readSession.getReadState() != state) {
                    return;
                }
                // The server's count wins; if it is absent, the local count stays.
                state.readCount = read.optInt("readCount", state.readCount);
                // After the countdown, the read that reaches the required count completes the round.
                if (state.remainingSeconds == 0 && state.readCount >= state.requiredCount) {
                    // fromUser true: a read, not the countdown, completed the round.
                    completeRead(WapView.this, state.page, true);
                } else {
                    showReadState(state);
                }
            }
        });
    }

    /**
     * Claims the reward of round page: fromUser tells the server whether the reader's last read or
     * the countdown completed it.
     */
    public static void completeRead(final WapView view, final int page, boolean fromUser) {
        // Guards against a second claim for one round, such as two reads answered after the
        // countdown ended.
        if (view.claimedPage == page) {
            return;
        }
        // Set before the request, so claims made while it is pending are ignored.
        view.claimedPage = page;
        ApiRequest request = view.request("reward", page, null);
        request.params.put("by", fromUser ? "read" : "countdown");
        request.enqueue(new HttpCallback() {
            @Override
            public void onError(int code) {
                // Cleared on failure so the round can be claimed again.
                view.claimedPage = 0;
                if (view.rewardListener != null) {
                    view.rewardListener.onError(code, "reward request failed");
                }
            }

            @Override
            public void onSuccess(String result) {
                JSONObject reward = view.data(result);
                if (reward == null) {
                    // data() has already reported the refusal; clearing lets a later claim retry.
                    view.claimedPage = 0;
                    return;
                }
                if (view.rewardListener != null) {
                    view.rewardListener.onSuccess();
                }
                JSONObject next = reward.optJSONObject("next");
                if (next != null) {
                    // The server's next round replaces the session and resets the countdown.
                    view.startRound(next);
                } else {
                    // No next round means today's reading task is done.
                    view.stateView.setText("今日阅读任务已完成");
                }
            }
        });
    }

    public void showReadState(ReadState state) {
        // Three phases: counting down, waiting for reads, then claiming. For page 2 with 1 of 3
        // read after the countdown, the line asks for 2 more.
        if (state.remainingSeconds > 0) {
            stateView.setText(String.format("第%d轮 · 再读%d秒 · 已读%d/%d篇", state.page, state.remainingSeconds, state.readCount, state.requiredCount));
        } else if (state.readCount < state.requiredCount) {
            stateView.setText(String.format("第%d轮 · 再读%d篇即可领取奖励", state.page, state.requiredCount - state.readCount));
        } else {
            stateView.setText(String.format("第%d轮 · 正在领取奖励", state.page));
        }
    }

    public boolean onBackPressed() {
        // Returns true when the back press was used for web history.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onPause() {
        webView.onPause();
        // onResume leaves the countdown stopped; the next touch starts it again.
        stopCountdown();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        // The countdown stops before the web view is destroyed.
        stopCountdown();
        webView.destroy();
    }

    public void startRound(JSONObject round) {
        // Missing fields read as 0: page 0 is never sent, and 0 seconds lets reads alone complete
        // the round.
        ReadState state = new ReadState(round.optInt("page"), round.optInt("seconds"), round.optInt("required"));
        state.readCount = round.optInt("readCount");
        readSession = new ReadSession(state);
        if (countdown == null) {
            countdown = new WapCountdown(this, state.remainingSeconds);
        } else {
            countdown.reset(state.remainingSeconds);
        }
        showReadState(state);
    }

    public void stopCountdown() {
        if (countdown != null) {
            // Dropping every pending message and callback stops further ticks.
            countdown.handler.removeCallbacksAndMessages(null);
            countdown.running = false;
        }
    }

    public ApiRequest request(String path, int page, String pageUrl) {
        ApiRequest request = new ApiRequest(path);
        // appId is null before initSDK; requestData checks it before any request.
        request.params.put("appId", WapManager.getInstance().appId);
        request.params.put("userId", userId);
        // page is sent only when positive.
        if (page > 0) {
            request.params.put("page", String.valueOf(page));
        }
        // A null url is left out of the query by ApiRequest.
        request.params.put("url", pageUrl);
        return request;
    }

    /**
     * The data of a server answer. A refusal goes to the reward listener and an unreadable answer to
     * the status listener; both give null.
     */
    public JSONObject data(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            int code = answer.optInt("code", -1);
            if (code == 0) {
                JSONObject data = answer.optJSONObject("data");
                // A success without data gives an empty object, so null always means failure.
                return data != null ? data : new JSONObject();
            }
            if (rewardListener != null) {
                // Refusals from task, read and reward calls all reach the reward listener.
                rewardListener.onError(code, answer.optString("msg"));
            }
        } catch (JSONException e) {
            if (statusListener != null) {
                // An answer that is not JSON counts as a load failure.
                statusListener.loadDataError();
            }
        }
        return null;
    }
}
