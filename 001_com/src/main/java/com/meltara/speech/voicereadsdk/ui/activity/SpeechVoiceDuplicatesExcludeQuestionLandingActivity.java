package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.dialog.ExcludeQuestionDialog;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.dialog.DuplicatesExcludeDialog;
import app.dialog.DuplicatesExcludeQuestionDialog;

/**
 * Landing of an "experience the app" ad for a user who said before that they had installed an
 * advertised app (PageRouter, pref duplicates_exclude_question): asks the ad's duplicate-exclusion
 * question (questionType 1 the light list, else the dark one); the answer is reported by the dialog,
 * and once it closes the flow goes on to the experience landing.
 */
public class SpeechVoiceDuplicatesExcludeQuestionLandingActivity extends BaseActivity2 {
    public SingleAdDetailResult adDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so the dialog shows over this page.
        setContentView(R.layout.xlx_voice_activity_exclude_question_landing);
        adDetail = getIntent().getParcelableExtra("data");
        DuplicatesExcludeQuestion question = adDetail.duplicatesExcludeQuestion;
        // With no question, or one not to be shown, the flow goes straight on without a dialog.
        if (question == null || !question.isShow()) {
            continueFlow();
            return;
        }
        // questionType 1 picks DuplicatesExcludeQuestionDialog; every other value picks
        // DuplicatesExcludeDialog.
        ExcludeQuestionDialog dialog = question.getQuestionType() == 1
                ? new DuplicatesExcludeQuestionDialog(this, adDetail.logId, adDetail.tagId, question)
                : new DuplicatesExcludeDialog(this, adDetail.logId, adDetail.tagId, question);
        // Any dismissal, answered or not, moves the flow on.
        dialog.setOnDismissListener(d -> continueFlow());
        dialog.show();
    }

    /** The experience landing of the same ad, as PageRouter opens it. */
    public void continueFlow() {
        // A call once the page is finishing does nothing, so the experience landing is started at
        // most once.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, SpeechVoiceMultipleRewardLandingActivity.class);
        intent.putExtra("data", adDetail);
        startActivity(intent);
        // Finishing here keeps back from the experience landing from returning to this page.
        finish();
    }
}
