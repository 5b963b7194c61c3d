package com.meltara.speech.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.List;

/**
 * The answers of the duplicates-exclusion question, one tappable row each, light or dark. With
 * tips on, the first two answers pulse to draw the eye; the dialog stops them when it closes.
 */
public class QuestionAnswerAdapter extends RecyclerView.Adapter<QuestionAnswerAdapter.AnswerHolder> {
    /**
     * May be null; getItemCount then counts no rows.
     */
    public final List<DuplicatesExcludeQuestionAnswers> answers;
    public final boolean darkStyle;
    public final boolean isTips;
    public OnAnswerClickListener onAnswerClickListener;
    public TextView firstView;
    public TextView secondView;

    public QuestionAnswerAdapter(List<DuplicatesExcludeQuestionAnswers> answers, boolean darkStyle, boolean isTips) {
        this.answers = answers;
        this.darkStyle = darkStyle;
        this.isTips = isTips;
    }

    @NonNull
    @Override
    public AnswerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12dp in pixels for this screen, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(darkStyle ? Color.WHITE : Color.parseColor("#333333"));
        // The dark background is white at alpha 0x33, about 20% opacity, so the rows show through
        // the dark style.
        view.setBackgroundColor(darkStyle ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F5F5F5"));
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerHolder holder, int position) {
        DuplicatesExcludeQuestionAnswers answer = answers.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(answer.getText());
        // The listener field is read at tap time, so a listener set after binding still gets taps.
        // Each bind replaces the click handler, so a recycled row reports its current answer.
        view.setOnClickListener(v -> {
            if (onAnswerClickListener != null) {
                onAnswerClickListener.onAnswerClick(answer);
            }
        });
        // The views of the first two answers are kept so the dialog can stop their pulse.
        if (position == 0) {
            firstView = view;
        } else if (position == 1) {
            secondView = view;
        }
        if (isTips && position < 2) {
            // Scales from 100% to 105% about the view's centre, 500 ms each way, reversing without
            // end. One grow-and-shrink cycle takes 1 s.
            ScaleAnimation pulse = new ScaleAnimation(1f, 1.05f, 1f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(500);
            pulse.setRepeatCount(Animation.INFINITE);
            pulse.setRepeatMode(Animation.REVERSE);
            view.startAnimation(pulse);
        }
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    /** An answer's row. */
    public static class AnswerHolder extends RecyclerView.ViewHolder {
        public AnswerHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }

    public interface OnAnswerClickListener {
        void onAnswerClick(DuplicatesExcludeQuestionAnswers answer);
    }
}
