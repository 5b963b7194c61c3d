/*
 * Countdown dialog base adding isGuideShown, which subclasses check to skip analytics events.
 */
package com.meltara.speech.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class RewardDialogBase extends CountDownDialog {

    public boolean isGuideShown;

    public RewardDialogBase(@NonNull Context context, int theme) {
        super(context, theme);
    }
}
