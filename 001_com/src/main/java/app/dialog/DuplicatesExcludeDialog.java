/*
 * Answer-choice question dialog that lists a question's answers in a vertical RecyclerView, with
 * nothing dimmed behind it. initViews finds the list after the base setup. After the base binding,
 * bindQuestion adds a layout manager, an 8 dp spacing decoration and an adapter whose answer
 * clicks go to the base onAnswerSelected. On dismiss it clears animations on the adapter's first
 * and second views.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DimensionUtils;
import com.meltara.speech.adapter.QuestionAnswerAdapter;
import com.meltara.speech.decoration.SpacingItemDecoration;
import com.meltara.speech.dialog.ExcludeQuestionDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

public class DuplicatesExcludeDialog extends ExcludeQuestionDialog {
    public RecyclerView recyclerView;
    public QuestionAnswerAdapter adapter;

    /**
     * Relies on recyclerView from initViews. Any failure here is swallowed, including a list that
     * was never found, so adapter can stay null or the list can be half set up; dismiss allows for
     * both.
     */
    @Override
    public void bindQuestion() {
        super.bindQuestion();

        try {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new SpacingItemDecoration(0, DimensionUtils.dpToPx(8.0F), 0, 0, 0, 0));

            adapter = new QuestionAnswerAdapter(question.getAnswers(), true, question.isTips());
            adapter.onAnswerClickListener = this::onAnswerSelected2;

            recyclerView.setAdapter(adapter);
        } catch (Throwable ignored) {
        }
    }

    public DuplicatesExcludeDialog(@NonNull Context context, String mLogId, String mTagId, DuplicatesExcludeQuestion question) {
        super(context, mLogId, mTagId, question);
    }

    private void onAnswerSelected2(DuplicatesExcludeQuestionAnswers answer) {
        onAnswerSelected(answer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_duplicates_exclude_dark_question;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Each view is checked on its own because the adapter may not have set it.
        if (adapter != null) {
            if (adapter.firstView != null) {
                adapter.firstView.clearAnimation();
            }

            if (adapter.secondView != null) {
                adapter.secondView.clearAnimation();
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // A zero dim amount leaves the content behind the dialog at full brightness.
        getWindow().setDimAmount(0f);
        recyclerView = findViewById(R.id.xlx_voice_rv_question);
    }
}
