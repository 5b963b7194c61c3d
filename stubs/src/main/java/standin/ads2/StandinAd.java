// Shared part of the stand-ins for the Baidu, Mintegral, Sigmob, iBookStar and YwSDK SDKs.
package standin.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The plain placeholder ad (the network's name and "Ad", a close control), the stand-in full-screen
 * page, the main-thread callbacks and the placeholder image that the native ads name.
 */
public final class StandinAd {

    /** Code handed to a load callback when the request names no slot. */
    public static final int NO_SLOT = 40001;
    public static final String NO_SLOT_MESSAGE = "slot id is empty";
    /** Code handed to a show callback when nothing is loaded (or the SDK was not started). */
    public static final int NOT_READY = 40002;
    public static final String NOT_READY_MESSAGE = "no ad loaded";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, Object[]> PAGES = new HashMap<>();
    private static int nextPage;

    private StandinAd() {
    }

    /** What a placeholder reports: shown once it is on screen, clicked on tap, closed on its close control. */
    public abstract static class Events {
        public void shown() {
        }

        public void clicked() {
        }

        public void closed() {
        }
    }

    public static boolean noSlot(String slotId) {
        return TextUtils.isEmpty(slotId);
    }

    /** Runs a callback on the main thread after the current call returns, as the SDKs do. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** A solid placeholder showing "network Ad" with a close control. */
    public static View view(Context context, String network, final Events events) {
        final FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        frame.setMinimumHeight(dp(context, 48));
        TextView label = new TextView(context);
        label.setText(network + " Ad");
        label.setTextColor(Color.rgb(0x20, 0x20, 0x20));
        label.setTextSize(18);
        label.setGravity(Gravity.CENTER);
        frame.addView(label, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x60, 0x60, 0x60));
        int pad = dp(context, 6);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        frame.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.clicked();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.closed();
            }
        });
        onScreen(frame, events);
        return frame;
    }

    /** Calls events.shown() the first time the view is attached to a window. */
    public static void onScreen(View view, final Events events) {
        if (view.isAttachedToWindow()) {
            post(new Runnable() {
                @Override
                public void run() {
                    events.shown();
                }
            });
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                events.shown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Opens the stand-in full-screen page showing the placeholder; closing it finishes the page. */
    public static void open(Context context, String network, Events events) {
        int id;
        synchronized (PAGES) {
            id = ++nextPage;
            PAGES.put(id, new Object[]{network, events});
        }
        Intent intent = new Intent(context, StandinAdActivity.class).putExtra(StandinAdActivity.PAGE, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static Object[] page(int id) {
        synchronized (PAGES) {
            return PAGES.remove(id);
        }
    }

    /** A file URL of a solid placeholder image, written once to the cache folder. */
    public static String imageUrl(Context context, String network) {
        File file = new File(context.getCacheDir(), "standin_" + network.toLowerCase() + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0xE0, 0xE0, 0xE0));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return null;
            }
        }
        return Uri.fromFile(file).toString();
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
