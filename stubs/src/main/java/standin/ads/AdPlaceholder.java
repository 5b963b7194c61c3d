package standin.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad views of the ad network SDKs (CSJ, GDT, Kuaishou): a solid placeholder that
 * shows the network's name and "Ad", reports shown once it is on screen, clicked on a tap and
 * closed on its close control. Callbacks run on the main thread, as the SDKs deliver them.
 */
public final class AdPlaceholder {

    /** Code and message of the load error the stand-ins report for an empty slot id. */
    public static final int NO_SLOT_CODE = 1000;
    public static final String NO_SLOT_MESSAGE = "slot id is empty";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** The placeholder; a null callback leaves that part out (no close control without closed). */
    public static View create(Context context, String network, Runnable shown, Runnable clicked, Runnable closed) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(0xFF37474F);
        TextView label = new TextView(context);
        label.setText(network + " Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setGravity(Gravity.CENTER);
        int padding = dp(context, 24);
        label.setPadding(padding, padding, padding, padding);
        view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (clicked != null) {
            view.setOnClickListener(v -> clicked.run());
        }
        if (closed != null) {
            TextView close = new TextView(context);
            close.setText("Close");
            close.setTextColor(Color.WHITE);
            close.setPadding(padding / 2, padding / 4, padding / 2, padding / 4);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xFF000000));
            background.addState(new int[0], new ColorDrawable(0xFF607D8B));
            close.setBackground(background);
            close.setOnClickListener(v -> closed.run());
            view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (shown != null) {
            onShown(view, shown);
        }
        return view;
    }

    /** Runs shown once, when the view is first attached to a window (at once if it already is). */
    public static void onShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Replaces the container's views with the placeholder. */
    public static View fill(ViewGroup container, View placeholder) {
        container.removeAllViews();
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return placeholder;
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
