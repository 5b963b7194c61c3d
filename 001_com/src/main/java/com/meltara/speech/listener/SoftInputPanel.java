package com.meltara.speech.listener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltara.speech.adapter.BaseAdapter;

import java.util.Arrays;
import java.util.List;

import app.helper.ExpandWeightRunnable;
import app.helper.ShowKeyboardRunnable;

/**
 * 键盘控制器
 */
public class SoftInputPanel {

    public Activity activity;
    public InputMethodManager inputMethodManager;

    public SharedPreferences preferences;

    public View panelView;
    public View contentView;
    public EditText inputText;

    public BaseAdapter<String> emojiList;
    public List<String> emojis = Arrays.asList(("\uD83D\uDE00 \uD83D\uDE06 \uD83D\uDE05 \uD83E\uDD23 \uD83D\uDE42 \uD83D\uDE43 \uD83D\uDE07 \uD83E\uDD70 \uD83E\uDD29 " +
            "\uD83D\uDE17 \uD83D\uDE19 \uD83E\uDD72 \uD83D\uDE0B \uD83D\uDE1B \uD83E\uDD2A \uD83E\uDD11 \uD83E\uDD17 \uD83E\uDD2D \uD83E\uDD2B " +
            "\uD83E\uDD14 \uD83E\uDD10 \uD83E\uDD28 \uD83D\uDE10 \uD83D\uDE11 \uD83D\uDE36 \uD83D\uDE44 \uD83D\uDE2C \uD83E\uDD25 \uD83E\uDD24 \uD83D\uDE34 " +
            "\uD83E\uDD12 \uD83E\uDD15 \uD83E\uDD22 \uD83E\uDD2E \uD83E\uDD27 \uD83E\uDD75 \uD83E\uDD76 \uD83E\uDD74 \uD83E\uDD2F \uD83E\uDD20 \uD83E\uDD73 " +
            "\uD83E\uDD78 \uD83D\uDE0E \uD83E\uDD13 \uD83E\uDDD0 \uD83D\uDE15 \uD83D\uDE1F \uD83D\uDE41 \u2639 \uD83D\uDE2E \uD83D\uDE2F \uD83D\uDE32 " +
            "\uD83E\uDD7A \uD83D\uDE26 \uD83D\uDE27 \uD83D\uDE29 \uD83D\uDE2B \uD83E\uDD71 \uD83D\uDE24 \uD83E\uDD2C \uD83D\uDE08 \u2620 * \uD83E\uDD21 " +
            "\uD83D\uDC79 \uD83D\uDC7A \uD83E\uDD16 \uD83D\uDE3A \uD83D\uDE38 \uD83D\uDE39 \uD83D\uDE3B \uD83D\uDE3C \uD83D\uDE3D \uD83D\uDE40 \uD83D\uDE3F " +
            "\uD83D\uDE3E \uD83D\uDE48 \uD83D\uDE49 \uD83D\uDE4A \uD83D\uDC8C \uD83D\uDC96 \uD83D\uDC9E \uD83D\uDC95 \u2763 \uD83E\uDDE1 \uD83E\uDD0E " +
            "\uD83D\uDDA4 \uD83E\uDD0D \uD83D\uDCAF \uD83D\uDCA5 \uD83D\uDCAB \uD83D\uDD73 \uD83D\uDCAC \uD83D\uDC41\u200D\uD83D\uDDE8 \uD83D\uDDE8 " +
            "\uD83D\uDDEF \uD83D\uDCAD").split(" "));

    public SoftInputPanel(Activity activity) {
        this.activity = activity;
        this.inputMethodManager = ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE));
        this.preferences = activity.getSharedPreferences("xlx_voice_share_preference_soft_input", Context.MODE_PRIVATE);

        KeyboardHelper.addKeyboardListener(activity, new KeyboardHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int curHeight) {
                if (curHeight > 0) {
                    preferences
                            .edit()
                            .putInt("soft_input_height", curHeight)
                            .apply();

                    if (panelView.isShown()) {
                        hidePanel(false);
                    }
                }
            }
        });
    }

    public void toggleEmojiPanel() {
        inputText.requestFocus();
        int keyboardHeight = KeyboardHelper.getKeyboardHeight(activity, activity.getWindow());
        boolean timeWindow = keyboardHeight > 0;
        if (timeWindow) {
            restoreContentHeight();
            showPanel();
            if (contentView != null) {
                contentView.postDelayed(new ExpandWeightRunnable(this), 200);
            }
        } else if (panelView.isShown()) {
            hidePanel(true);
        } else {
            showPanel();
        }
    }

    public final void showPanel() {
        int keyboardHeight = KeyboardHelper.getKeyboardHeight(activity, activity.getWindow());
        if (keyboardHeight <= 0) {
            keyboardHeight = preferences.getInt("soft_input_height", DeviceInfoUtil.getScreenHeight(activity) / 3);
        }
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
        layoutParams.height = keyboardHeight;
        panelView.setLayoutParams(layoutParams);
        panelView.setVisibility(View.VISIBLE);
    }

    public final void hidePanel(boolean showKeyboard) {
        if (panelView.isShown()) {
            panelView.setVisibility(View.GONE);
            if (showKeyboard) {
                inputText.requestFocus();
                inputText.post(new ShowKeyboardRunnable(this));
            }
        }
    }

    public final void restoreContentHeight() {
        if (contentView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.height = contentView.getHeight();
            layoutParams.weight = 0.0F;
            contentView.setLayoutParams(layoutParams);
        }
    }

}
