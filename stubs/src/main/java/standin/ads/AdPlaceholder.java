package standin.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stand-in for the ad views of the ad network SDKs (CSJ, GDT, Kuaishou, Baidu, Mintegral, Sigmob,
 * iBookStar, YwSDK): a solid placeholder that shows the network's name and "Ad", reports shown once
 * it is on screen, clicked on a tap and closed on its close control; and the load every stand-in
 * does. Callbacks run on the main thread, as the SDKs deliver them.
 */
public final class AdPlaceholder {

    /** Load error for an empty slot id: code 1000 at CSJ, GDT and Kuaishou, 40001 at the others. */
    public static final int NO_SLOT_CODE = 1000;
    public static final int NO_SLOT_CODE_OTHERS = 40001;
    public static final String NO_SLOT_MESSAGE = "slot id is empty";
    /** Show error for nothing loaded (or an SDK not started), at the networks that report one. */
    public static final int NOT_READY_CODE = 40002;
    public static final String NOT_READY_MESSAGE = "no ad loaded";

    private static final int BACKGROUND = 0xFF37474F;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /**
     * Loads after the current call returns, as the SDKs do: nothing happens if there is no listener
     * by then; without a slot id failed gets NO_SLOT_MESSAGE, else loaded runs.
     */
    public static <L> void load(boolean hasSlot, Supplier<L> listener, BiConsumer<L, String> failed, Consumer<L> loaded) {
        post(() -> {
            L l = listener.get();
            if (l == null) {
                return;
            }
            // Unlike the SDKs, which request an ad from their servers and can fail for lack of
            // fill or network, this stub makes no request and succeeds whenever a slot id is
            // given.
            if (hasSlot) {
                loaded.accept(l);
            } else {
                failed.accept(l, NO_SLOT_MESSAGE);
            }
        });
    }

    public static <L> void load(String slotId, Supplier<L> listener, BiConsumer<L, String> failed, Consumer<L> loaded) {
        load(!TextUtils.isEmpty(slotId), listener, failed, loaded);
    }

    /** The ads a load hands back: as many as asked, at least one. */
    public static <T> List<T> ads(int count, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(count, 1); i++) {
            ads.add(ad.get());
        }
        return ads;
    }

    /** A callback that calls the listener held at that time, if there is one. */
    public static <L> Runnable tell(Supplier<L> listener, Consumer<L> call) {
        return () -> {
            L l = listener.get();
            if (l != null) {
                call.accept(l);
            }
        };
    }

    /** The placeholder; a null callback leaves that part out (no close control without closed). */
    public static View create(Context context, String network, Runnable shown, Runnable clicked, Runnable closed) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(BACKGROUND);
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

    /** For an ad the app lays out itself: shown once the container is on screen, clicked on its click views. */
    @SafeVarargs
    public static void bind(View container, Runnable shown, View.OnClickListener clicked, Collection<View>... clickViews) {
        onShown(container, shown);
        for (Collection<View> views : clickViews) {
            if (views != null) {
                for (View view : views) {
                    view.setOnClickListener(clicked);
                }
            }
        }
    }

    /** Replaces the container's views with the placeholder. */
    public static View fill(ViewGroup container, View placeholder) {
        container.removeAllViews();
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return placeholder;
    }

    /** Layout of an express ad of the size the app asked in dp (0 or less: fill the width, wrap the height). */
    public static ViewGroup.LayoutParams size(Context context, float widthDp, float heightDp) {
        return new ViewGroup.LayoutParams(
                widthDp > 0 ? dp(context, widthDp) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? dp(context, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A file URL of a solid placeholder image, written once to the cache folder, for the native ads' images. */
    public static String imageUrl(Context context, String network) {
        File file = new File(context.getCacheDir(), "standin_" + network.toLowerCase() + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(BACKGROUND);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
