// Stand-in for the YwSDK task wall: its page, a placeholder naming the user and the task asked for.
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import standin.ads.AdActivity;
import standin.ads.AdPlaceholder;

public class YwSDK_WebActivity extends Activity {

    public static final Companion Companion = new Companion();

    private static final String TASK_ID = "taskId";
    private static final String DETAIL_TYPE = "detailType";

    public static final class Companion {

        public void open(Context context) {
            open(context, null, 0);
        }

        public void open(Context context, String taskId, int detailType) {
            AdActivity.start(context, new Intent(context, YwSDK_WebActivity.class)
                    .putExtra(TASK_ID, taskId)
                    .putExtra(DETAIL_TYPE, detailType));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView info = new TextView(this);
        String taskId = getIntent().getStringExtra(TASK_ID);
        info.setText("user " + YwSDK.mediaUserId + ", device " + YwSDK.oaid + (taskId == null ? ", all tasks"
                : ", task " + taskId + " (" + getIntent().getIntExtra(DETAIL_TYPE, 0) + ")"));
        page.addView(info);
        page.addView(AdPlaceholder.create(this, "YwSDK", null, null, this::finish), new LinearLayout.LayoutParams(-1, -1));
        setContentView(page);
    }
}
