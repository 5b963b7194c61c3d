package com.cysaro.android.module.home.category;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cysaro.android.bean.IconBean;
import com.cysaro.android.common.H5Activity;
import com.cysaro.android.module.equity.TakeOutActivity;
import com.cysaro.android.module.home.recharge.RechargeActivity;
import com.cysaro.android.module.member.open.OpenMemberActivity;
import com.cysaro.android.module.snapup.SnapUpActivity;
import com.cysaro.android.util.OneKeyLoginUtils;
import com.cysaro.android.util.SpUtil;
import com.cysaro.android.util.TBUtil;

import java.net.URISyntaxException;

/**
 * Opens what an icon of the category pages and the equity tab leads to, by the same rules as the
 * home and mine icons: requirement 1 is open, others need login, 3 also membership; module "0" is a
 * link (Taobao, web page or intent URI), "1" recharge, "2" snap-up, "3" take-out.
 */
public final class IconRouter {

    private IconRouter() {
    }

    public static void open(Context context, IconBean bean) {
        // Requirement 1 skips both checks. Otherwise a logged-out user is sent to login, or for 3
        // a non-member to membership. The icon itself is not opened then, so the user taps again
        // afterwards.
        if (bean.getRequirements() != 1) {
            if (!SpUtil.getBoolean("isLogin")) {
                OneKeyLoginUtils.getInstance().authLogin();
                return;
            }
            if (bean.getRequirements() == 3 && SpUtil.getInt("isMember") == 0) {
                context.startActivity(new Intent(context, OpenMemberActivity.class));
                return;
            }
        }
        String link = bean.getAssociatedLink();
        if ("0".equals(bean.getAssociatedModule()) && !TextUtils.isEmpty(link)) {
            // Checked before the http test so these links go to the Taobao app, never to the web
            // page below.
            if (link.contains("s.click.taobao.com")) {
                new TBUtil(context).openTaoBaoNative(link);
            } else if (link.startsWith("http://") || link.startsWith("https://")) {
                Intent intent = new Intent(context, H5Activity.class);
                intent.putExtra("url", link);
                intent.putExtra("title", bean.getIconName());
                context.startActivity(intent);
            } else {
                try {
                    // Any other link is parsed as an intent URI. Clearing component and selector
                    // and adding BROWSABLE lets it resolve only to activities that accept
                    // browsable intents. An unparsable or unresolvable link does nothing.
                    Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        } else if ("1".equals(bean.getAssociatedModule())) {
            context.startActivity(new Intent(context, RechargeActivity.class));
        } else if ("2".equals(bean.getAssociatedModule())) {
            context.startActivity(new Intent(context, SnapUpActivity.class));
        } else if ("3".equals(bean.getAssociatedModule())) {
            context.startActivity(new Intent(context, TakeOutActivity.class));
        }
    }
}
