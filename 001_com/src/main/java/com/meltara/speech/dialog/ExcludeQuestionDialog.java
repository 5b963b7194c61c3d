/*
 * Full-screen, non-cancelable survey dialog that shows one question, logs views and answers with
 * EventTracker and reports the chosen answer key to the server. The constructor sets the subclass
 * layout, then finds the shared views, then binds the question, so bindQuestion depends on
 * initViews having run first. onAnswerSelected is the entry point for a picked answer.
 */
package com.meltara.speech.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.SpUtils;
import app.helper.ToastUtil2;
import com.meltara.speech.net.RequestBodyUtil;
import com.meltara.speech.analytics.EventTracker;
import com.meltara.speech.listener.DebouncedClickListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;
import f4.RequestCallback;
import k4.AdRequestClient;

import java.util.HashMap;

public abstract class ExcludeQuestionDialog extends BaseDialog {

    public Context context;
    public TextView questionView;
    public String logId;
    public String tagId;
    public DuplicatesExcludeQuestion question;
    public View closeView;

    /**
     * Called from the superclass constructor before any subclass field initializer has run, so the
     * returned id must not depend on subclass fields.
     */
    public abstract int getLayoutId();

    public ExcludeQuestionDialog(@NonNull Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, R.style.xlx_voice_dialog);
        this.logId = logId;
        this.tagId = tagId;
        this.context = context;
        this.question = question;
        setContentView(getLayoutId());
        setCancelable(false);
        initViews();
        bindQuestion();
    }


    /**
     * Any exception here is swallowed, leaving the views as the layout set them.
     */
    public void bindQuestion() {
        try {
            questionView.setText(question.getQuestion());
            EventTracker.track("exclude_question_view");

            if (question.getCloseType() == 1) {
                if (question.getCloseShowTime() > 0) {
                    // A delay is given in seconds; for example 3 posts showCloseButton 3000 ms
                    // later on the main looper, and the early return keeps the close view at its
                    // layout visibility until then.
                    new Handler(Looper.getMainLooper()).postDelayed(this::showCloseButton, question.getCloseShowTime() * 1000);
                    return;
                }
                closeView.setVisibility(View.VISIBLE);
            }else {
                // Any close type other than 1 hides the close view but keeps its space in the
                // layout.
                closeView.setVisibility(View.INVISIBLE);
            }
        }catch (Throwable e){}
    }

    private void showCloseButton(){
        closeView.setVisibility(View.VISIBLE);
    }

    public void initViews() {
        questionView = findViewById(R.id.xlx_voice_tv_question);
        closeView = findViewById(R.id.xlx_voice_iv_back);
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
				EventTracker.track("exclude_question_close_click");
                dismiss();
            }
        });
    }


    /**
     * Logs the answer, stores a local flag when the key is 1, sends logId, tagId and the key as
     * historyInstall to the server, then dismisses and shows a thank-you toast; the dismiss and
     * toast do not wait for the request.
     */
    public void onAnswerSelected(DuplicatesExcludeQuestionAnswers answer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("question_key", answer.getKey());
        map.put("question_key_text", answer.getText());
        map.put("question", question.getQuestion());
        EventTracker.track("exclude_question_click", map);

        if (answer.getKey() == 1) {
            // Key 1 sets the persistent duplicates_exclude_question preference, written
            // asynchronously by apply; other keys leave it untouched.
            SharedPreferences.Editor edit = SpUtils.getPrefs().edit();
            edit.putBoolean("duplicates_exclude_question", true);
            edit.apply();
        }
        int key = answer.getKey();
        AdRequestClient client = AdRequestClient.Holder.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        params.put("historyInstall", key);
        // The response goes to a RequestCallback that holds no reference to this dialog, so the
        // result does not affect it.
        client.api.reportExcludeQuestion(RequestBodyUtil.create(params)).enqueue(new RequestCallback<>());
        dismiss();
        ToastUtil2.showToast("感谢您的参与~~");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // The size is set after super.show, once the window exists, so the dialog fills the
        // screen; any error is swallowed, so show never throws.
        try {
            super.show();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(p);
        } catch (Throwable e) {
        }
    }

}
