// Stand-in for the Baidu novel SDK: the book and chapter a reading event is about.
package com.baidu.searchbox.novelinterface.info;

public class NovelInfo {

    public String novelName;
    public String chapterName;
    public long readerDuration;
}
