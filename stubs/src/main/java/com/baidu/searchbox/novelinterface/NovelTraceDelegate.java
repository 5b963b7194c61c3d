// Stand-in for the Baidu novel SDK: the reading events it reports.
package com.baidu.searchbox.novelinterface;

import com.baidu.searchbox.novelinterface.info.NovelInfo;

public interface NovelTraceDelegate {

    void enterReader(NovelInfo info);

    void quitReader(NovelInfo info);

    void feedShow(long time);

    void feedQuit(long time);

    void feedDuration(float duration);
}
