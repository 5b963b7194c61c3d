// Stand-in for the Baidu Mobads SDK: the feed ad built from a load request; its text is "Baidu Ad".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

import standin.ads.AdPlaceholder;

public class XAdNativeResponse implements NativeResponse {

    private final Context context;
    private final String adPlaceId;
    private final RequestParameters params;
    private AdInteractionListener interactionListener;
    private AdDislikeListener dislikeListener;

    XAdNativeResponse(Context context, String adPlaceId, RequestParameters params) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.params = params;
    }

    public String getTitle() {
        return "Baidu Ad";
    }

    public String getDesc() {
        return adPlaceId;
    }

    public String getIconUrl() {
        return AdPlaceholder.imageUrl(context, "Baidu");
    }

    public String getImageUrl() {
        return AdPlaceholder.imageUrl(context, "Baidu");
    }

    public String getActButtonString() {
        return null;
    }

    public String getECPMLevel() {
        return "0";
    }

    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    /** -1: no app download. */
    public int getDownloadStatus() {
        return -1;
    }

    public int getDuration() {
        return 0;
    }

    /**
     * The request's width here, 0 when it set none; the real SDK gives the creative's size.
     */
    public int getMainPicWidth() {
        return params.width;
    }

    public int getMainPicHeight() {
        return params.height;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        interactionListener = listener;
        AdPlaceholder.bind(container, AdPlaceholder.tell(() -> interactionListener, AdInteractionListener::onADExposed),
                v -> clicked(), clickViews, creativeViews);
    }

    public void setAdDislikeListener(AdDislikeListener listener) {
        dislikeListener = listener;
    }

    /** The placeholder that the SDK's feed views show for this ad. */
    View placeholder(Context context) {
        return AdPlaceholder.create(context, "Baidu", null, this::clicked,
                AdPlaceholder.tell(() -> dislikeListener, AdDislikeListener::onDislikeClick));
    }

    private void clicked() {
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }
}
