/*
 * Binds each AppPermission item of a list into a row layout, putting its name and description into
 * the row's two text views.
 */
package com.meltara.speech.activity;

import com.meltara.speech.adapter.BaseAdapter;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AppPermission;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class AppPermissionAdapter extends BaseAdapter {
    public AppPermissionAdapter(SpeechVoiceAppPermissionActivity activity, int layoutId) {
        super(layoutId);
    }

    @Override
    public void bindItem(BaseAdapter.ViewHolder holder, Object obj) {
        // Items must be AppPermission objects; any other type fails this cast.
        AppPermission appPermission = (AppPermission) obj;
        holder.setText(R.id.xlx_voice_tv_permission_name, appPermission.name).setText(R.id.xlx_voice_tv_permission_introduce, appPermission.desc);
    }
}
