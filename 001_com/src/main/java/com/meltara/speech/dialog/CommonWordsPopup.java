/*
 * Shows a full-width popup, 400dp tall, that lists four fixed phrases in a RecyclerView. The
 * constructor inflates the layout, logs a page-view event and wires a close button. Tapping a row
 * always dismisses the popup. Only when callback is set does the tap also log the chosen text and
 * pass it to callback.onPhraseSelected, so callers must assign callback before the user can tap.
 */
package com.meltara.speech.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DimensionUtils;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.adapter.BaseAdapter;
import com.meltara.speech.voicereadsdk.R;

import java.util.Arrays;
import java.util.Collections;

public class CommonWordsPopup extends PopupWindow {

    /**
     * Created and filled inside the constructor and assigned in the same expression that hands it
     * to the RecyclerView.
     */
    public CommonWordsAdapter adapter;

    public interface PhraseSelectListener {

        void onPhraseSelected(String phrase);

    }

    /**
     * May stay null, in which case a row tap closes the popup without any event or result.
     */
    public PhraseSelectListener callback;

    public CommonWordsPopup(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.xlx_voice_popup_live_video_common_words, null);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(DimensionUtils.dpToPx(400));


        setContentView(view);

        EventTracker.track("phrases_page_view");

        RecyclerView rvCommonWords = view.findViewById(R.id.xlx_voice_rv_common_words);

        // 关闭
        view.findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("phrases_quit_click");

                dismiss();
            }
        });

        // 常用语列表
        rvCommonWords.setAdapter(adapter = new CommonWordsAdapter());

        adapter.setData(Arrays.asList("主播你敢说，中国人不骗中国人吗？",
                "有没有用过的老铁说下情况？",
                "主播真棒！",
                "主播能演示下吗？"));

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter<?> adapter, @NonNull View view, int pos) {
                // The popup is dismissed before the callback runs, so the callback always sees it
                // already closed.
                dismiss();

                if (callback != null) {
                    EventTracker.trackWithParams("phrases_send_click", Collections.singletonMap("content", adapter.data.get(pos).toString()));

                    callback.onPhraseSelected(adapter.data.get(pos).toString());
                }
            }
        });

    }

    /**
     * Binds each item to the word TextView. Items must be Strings, or the cast in bindItem throws.
     */
    public class CommonWordsAdapter extends BaseAdapter {

        public CommonWordsAdapter() {
            super(R.layout.xlx_voice_layout_live_video_common_words);
            addChildClickViewIds(R.id.xlx_voice_tv_send);
        }

        @Override
        public void bindItem(ViewHolder holder, Object item) {
            String word = (String) item;

            holder.setText(R.id.xlx_voice_tv_word, word);
        }
    }

}
