package com.zj.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.internal.news.NewsTabFragment;

import logging.Log2;

/**
 * The news page the plug-in puts into the host's own layout (ZjNewsAd.loadAdTabs) and into
 * ZjNewsFragmentActivity: the news list (NewsTabFragment, all types) with its feed ads and banner,
 * and an interstitial shown once when the page opens.
 */
public class ZjNewsFragment extends Fragment {
    public static final String TAG = "ZjNewsFragment";

    public String interstitialId;
    public String nativeExpressId;
    public String bannerId;
    public ZjNewsListener newsListener;
    public ZjInterstitialAd interstitialAd;

    /**
     * The slot ids of the page's ads; appId is the host's SDK app id, which the news list request
     * does not carry.
     */
    public void setId(String appId, String interstitialId, String nativeExpressId, String bannerId) {
        this.interstitialId = interstitialId;
        this.nativeExpressId = nativeExpressId;
        this.bannerId = bannerId;
    }

    public void init(ZjNewsListener listener) {
        this.newsListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zj_fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child fragment manager brings the list back itself. Adding it again
        // would put a second list in the container, and the interstitial would open again.
        if (savedInstanceState != null) {
            return;
        }
        // The slot ids and the listener are read from fields here, so setId and init must run
        // before the view is created.
        NewsTabFragment tabFragment = NewsTabFragment.newInstance("", nativeExpressId, bannerId);
        tabFragment.setNewsListener(newsListener);
        getChildFragmentManager().beginTransaction().add(R.id.zj_news_tab_container, tabFragment).commit();
        loadInterstitial();
    }

    private void loadInterstitial() {
        // Without an interstitial slot id the page opens with no interstitial.
        if (TextUtils.isEmpty(interstitialId)) {
            return;
        }
        // The ad is shown as soon as it loads. Its other events are only logged.
        interstitialAd = new ZjInterstitialAd(getActivity(), interstitialId, new ZjInterstitialAdListener() {
            @Override
            public void onZjAdLoaded() {
                interstitialAd.showAd();
            }

            @Override
            public void onZjAdShow() {
                Log2.debug(TAG, "onZjAdShow");
            }

            @Override
            public void onZjAdClicked() {
                Log2.debug(TAG, "onZjAdClicked");
            }

            @Override
            public void onZjAdClosed() {
                Log2.debug(TAG, "onZjAdClosed");
            }

            @Override
            public void onZjAdError(ZjAdError error) {
                Log2.debug(TAG, "onZjAdError" + error);
            }
        });
        // The interstitial starts muted.
        interstitialAd.setVolumeOn(false);
        interstitialAd.loadAd();
    }
}
