package androidx.cardview;

/**
 * Auto-generated CardView R class.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cardBackgroundColor = 2130903196;
        public static final int cardCornerRadius = 2130903197;
        public static final int cardElevation = 2130903198;
        public static final int cardMaxElevation = 2130903200;
        public static final int cardPreventCornerOverlap = 2130903201;
        public static final int cardUseCompatPadding = 2130903202;
        public static final int cardViewStyle = 2130903203;
        public static final int contentPadding = 2130903300;
        public static final int contentPaddingBottom = 2130903301;
        public static final int contentPaddingLeft = 2130903303;
        public static final int contentPaddingRight = 2130903304;
        public static final int contentPaddingTop = 2130903306;
    }

    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background = 2131034212;
        public static final int cardview_light_background = 2131034213;
        public static final int cardview_shadow_end_color = 2131034214;
        public static final int cardview_shadow_start_color = 2131034215;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int cardview_compat_inset_shadow = 2131099745;
        public static final int cardview_default_elevation = 2131099746;
        public static final int cardview_default_radius = 2131099747;
    }

    public static final class style {
        private style() {
        }

        public static final int Base_CardView = 2131755025;
        public static final int CardView = 2131755243;
        public static final int CardView_Dark = 2131755244;
        public static final int CardView_Light = 2131755245;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CardView = new int[] {
                android.R.attr.minWidth,
                android.R.attr.minHeight,
                attr.cardBackgroundColor,
                attr.cardCornerRadius,
                attr.cardElevation,
                attr.cardMaxElevation,
                attr.cardPreventCornerOverlap,
                attr.cardUseCompatPadding,
                attr.contentPadding,
                attr.contentPaddingBottom,
                attr.contentPaddingLeft,
                attr.contentPaddingRight,
                attr.contentPaddingTop
        };

        public static final int CardView_android_minWidth = 0;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
    }
}
