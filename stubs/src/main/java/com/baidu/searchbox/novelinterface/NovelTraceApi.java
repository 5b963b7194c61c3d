// Stand-in for the Baidu novel SDK: where its reading events go (the stand-in has no reader).
package com.baidu.searchbox.novelinterface;

public class NovelTraceApi {

    public static void setTraceDelegate(NovelTraceDelegate delegate) {
    }
}
