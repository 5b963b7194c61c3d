/*
 * Full-screen variant of ExcludeQuestionDialog that lists the question's answers in a vertical
 * RecyclerView. Each tapped answer is routed to the base class's onAnswerSelected. initViews looks
 * up the list view, and bindQuestion, after the base binding, attaches the layout manager, spacing
 * and adapter, so recyclerView must be found before bindQuestion uses it. dismiss also stops any
 * animation left running on the adapter's first and second item views.
 */
package app.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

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

public class DuplicatesExcludeQuestionDialog extends ExcludeQuestionDialog {

    /**
     * Found in initViews; null until then.
     */
    public RecyclerView recyclerView;

    /**
     * Created in bindQuestion; dismiss checks it for null because the dialog can close before any
     * question has been bound.
     */
    public QuestionAnswerAdapter adapter;

    @Override
    public void bindQuestion() {
        super.bindQuestion();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only the decoration's second spacing value is non-zero: 8dp converted to pixels. All
        // other spacing values are zero.
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, DimensionUtils.dpToPx(8.0F), 0, 0, 0, 0));
        adapter = new QuestionAnswerAdapter(question.getAnswers(), false, question.isTips());
        // Answer taps go through onAnswerClicked, which forwards the chosen answers object
        // unchanged to onAnswerSelected.
        adapter.onAnswerClickListener = DuplicatesExcludeQuestionDialog.this::onAnswerClicked;
        recyclerView.setAdapter(adapter);
    }

    public DuplicatesExcludeQuestionDialog(@NonNull Context context, String taskName, String group, DuplicatesExcludeQuestion answerResp) {
        super(context, taskName, group, answerResp);
    }

    private void onAnswerClicked(DuplicatesExcludeQuestionAnswers answers) {
        onAnswerSelected(answers);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_dialog_duplicates_exclude_question;
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first. The two item views are then checked separately, because
        // either may be null if the adapter never bound it.
        super.dismiss();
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
        recyclerView = findViewById(R.id.xlx_voice_rv_question);
    }

    /**
     * The window is forced to fill the screen only after super.show(). Any Throwable, for example
     * from a null window, is swallowed, so show never throws.
     */
    @Override
    public void show() {
        try {
            super.show();
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        } catch (Throwable t) {

        }
    }
}
