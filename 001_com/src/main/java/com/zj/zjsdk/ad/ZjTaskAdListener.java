package com.zj.zjsdk.ad;

import androidx.fragment.app.Fragment;

/**
 * Callbacks of the task wall: the wall comes as a Fragment for the host to show.
 */
public interface ZjTaskAdListener {

    void onZjAdLoaded(Fragment fragment);

    void onZjAdError(ZjAdError error);
}
