package com.zj.zjsdk.ad;

import com.zj.zjsdk.ad.yw.ZjYwTaskBean;

import java.util.List;

/**
 * Callbacks of the CPA task list.
 */
public interface ZjYwTaskListener {

    void onZjAdError(ZjAdError error);

    void onZjAdLoad(List<ZjYwTaskBean> tasks);
}
