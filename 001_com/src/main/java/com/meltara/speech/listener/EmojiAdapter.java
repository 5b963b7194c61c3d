package com.meltara.speech.listener;

import com.meltara.speech.adapter.BaseAdapter;
import com.meltara.speech.voicereadsdk.R;

import java.util.List;

/**
 * 表情
 */
public class EmojiAdapter extends BaseAdapter<String> {

    public EmojiAdapter(SoftInputPanel inputPanel, int mLayoutResId, List<String> data) {
        super(mLayoutResId, data);
    }

    @Override
    public void bindItem(ViewHolder holder, String s) {
        holder.setText(R.id.xlx_voice_tv_emoji, s);
    }
}
