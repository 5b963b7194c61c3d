// Stand-in for the Baidu Mobads SDK: the style of its feed view (the placeholder has one style).
package com.baidu.mobads.sdk.api;

import android.graphics.Typeface;

public class StyleParams {

    public static class Builder {

        public Builder setBrandFontTypeFace(Typeface typeface) {
            return this;
        }

        public Builder setShowActionButton(boolean show) {
            return this;
        }

        public Builder setShowDialogFrame(boolean show) {
            return this;
        }

        public Builder setRegionClick(boolean regionClick) {
            return this;
        }

        public Builder setShowDownloadInfo(boolean show) {
            return this;
        }

        public StyleParams build() {
            return new StyleParams();
        }
    }
}
