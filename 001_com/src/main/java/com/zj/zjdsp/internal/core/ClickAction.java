package com.zj.zjdsp.internal.core;

import android.app.Activity;

import com.zj.zjdsp.internal.download.AppAction;
import com.zj.zjdsp.internal.miniprogram.MiniProgramAction;
import com.zj.zjdsp.internal.model.AdItem;
import com.zj.zjdsp.internal.page.PageAction;

/**
 * What a click on an ad does, chosen by the ad's click_action type; the listener hears of state
 * changes that the call-to-action button shows.
 */
public abstract class ClickAction {
    public final AdItem adItem;
    /**
     * Set by the owner of the button. It may be null, and AppAction checks it before each call.
     */
    public ActionListener listener;

    public ClickAction(AdItem adItem) {
        this.adItem = adItem;
    }

    /**
     * Null for a type with no action here.
     */
    public static ClickAction create(AdItem adItem) {
        // Compared with equals on the constant, so a null type gives null instead of throwing.
        String type = adItem.clickAction.type;
        if (com.zj.zjdsp.internal.model.ClickAction.H5_TYPE.equals(type)) {
            return new PageAction(adItem);
        }
        if (com.zj.zjdsp.internal.model.ClickAction.WECHAT_MINI_TYPE.equals(type)) {
            return new MiniProgramAction(adItem);
        }
        if (com.zj.zjdsp.internal.model.ClickAction.APP_TYPE.equals(type)) {
            return new AppAction(adItem);
        }
        return null;
    }

    /**
     * This is the entry point for callers; subclasses implement onClick.
     */
    public void execute(Activity activity) {
        onClick(activity);
    }

    public abstract void onClick(Activity activity);

    public abstract String getButtonText();

    /**
     * The state the call-to-action button shows now.
     */
    public String getHandlerState() {
        // Subclasses whose state changes override this. By default the text never changes.
        return getButtonText();
    }

    public interface ActionListener {
        void onStateChanged(String pageStatus);
    }
}
