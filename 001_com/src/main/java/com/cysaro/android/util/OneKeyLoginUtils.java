package com.cysaro.android.util;

import android.content.Intent;

import com.cysaro.android.module.mine.login.LoginActivity;

/**
 * The entry every screen calls when it needs a logged-in user. No carrier one-key login is built
 * into this app, so it opens the phone and SMS code login.
 */
public final class OneKeyLoginUtils {
    private static final OneKeyLoginUtils INSTANCE = new OneKeyLoginUtils();

    private OneKeyLoginUtils() {
    }

    public static OneKeyLoginUtils getInstance() {
        return INSTANCE;
    }

    public void authLogin() {
        Intent intent = new Intent(Util.getApplication(), LoginActivity.class);
        // NEW_TASK is required because the start comes from the application context, not an
        // activity. SINGLE_TOP stops a repeat call from stacking a second login screen on top of
        // the first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Util.getApplication().startActivity(intent);
    }
}
