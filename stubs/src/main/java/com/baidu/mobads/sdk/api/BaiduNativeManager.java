// Stand-in for the Baidu Mobads SDK: loads feed ads, one built from each request.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

import standin.ads.AdPlaceholder;

public class BaiduNativeManager {

    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    public void loadFeedAd(final RequestParameters params, final FeedAdListener listener) {
        AdPlaceholder.load(adPlaceId, () -> listener, (l, message) -> l.onNoAd(AdPlaceholder.NO_SLOT_CODE_OTHERS, message),
                l -> l.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse(context, adPlaceId, params))));
    }

    public void loadExpressAd(final RequestParameters params, final ExpressAdListener listener) {
        AdPlaceholder.load(adPlaceId, () -> listener, (l, message) -> l.onNoAd(AdPlaceholder.NO_SLOT_CODE_OTHERS, message),
                l -> l.onNativeLoad(Collections.<ExpressResponse>singletonList(new Express(context, params))));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    /** The express ad: the placeholder is its view; rendering reports the size the request asked. */
    private static final class Express implements ExpressResponse {
        private final Context context;
        private final RequestParameters params;
        private View view;
        private ExpressInteractionListener interactionListener;
        private ExpressDislikeListener dislikeListener;

        Express(Context context, RequestParameters params) {
            this.context = context;
            this.params = params;
        }

        @Override
        public View getExpressAdView() {
            if (view == null) {
                view = AdPlaceholder.create(context, "Baidu",
                        AdPlaceholder.tell(() -> interactionListener, ExpressInteractionListener::onAdExposed),
                        AdPlaceholder.tell(() -> interactionListener, ExpressInteractionListener::onAdClick),
                        AdPlaceholder.tell(() -> dislikeListener, l -> l.onDislikeItemClick("close")));
            }
            return view;
        }

        @Override
        public int getStyleType() {
            return 0;
        }

        @Override
        public void render() {
            final View rendered = getExpressAdView();
            // Rendering never fails here, so onAdRenderFail is never called, though the real SDK
            // can report it.
            AdPlaceholder.post(AdPlaceholder.tell(() -> interactionListener,
                    l -> l.onAdRenderSuccess(rendered, params.width, params.height)));
        }

        @Override
        public void bindInteractionActivity(Activity activity) {
        }

        @Override
        public void setInteractionListener(ExpressInteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void setAdDislikeListener(ExpressDislikeListener listener) {
            dislikeListener = listener;
        }
    }
}
