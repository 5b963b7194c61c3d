/*
 * Button handler that logs a voice_auth_click event with issuccess set to 1 and then dismisses the
 * dialog it was given.
 */
package com.meltara.speech.dialog;

import com.meltara.speech.analytics.EventTracker;

import java.util.HashMap;

public class VoiceAuthClickListener implements MicPermissionDialog.ButtonClickListener {

    //语音授权弹窗按钮点击埋点
    @Override
    public void onButtonClick(MicPermissionDialog dialog) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("issuccess", 1);
        EventTracker.track("voice_auth_click", map);
        dialog.dismiss();
    }
}
