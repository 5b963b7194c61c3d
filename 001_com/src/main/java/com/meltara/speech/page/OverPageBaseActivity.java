/*
 * Base for result pages whose initEvent either shows the overPageResult already held or fetches it
 * by adResult.logId, passing a ResultCallback built on this activity; showResult is an empty hook
 * that subclasses override.
 */
package com.meltara.speech.page;

import com.meltara.speech.activity.BaseSpeechActivity;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

import app.voice.api.PageQueryApi;

import callback.ResultCallback;

public abstract class OverPageBaseActivity extends BaseSpeechActivity {

    /**
     * 结果页返回键禁用
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 没有结果页数据时先请求，否则直接展示
     */
    @Override
    public void initEvent() {
        OverPageResult result = this.overPageResult;
        if (result == null) {
            new PageQueryApi().queryOverPage(adResult.logId, new ResultCallback(this));
        } else {
            showResult(result);
        }
    }

    public void showResult(OverPageResult data) {

    }
}
