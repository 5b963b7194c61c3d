package standin.ads;

import android.content.Context;
import android.view.ViewGroup;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stand-in for the load-then-show ads of the ad network SDKs (Baidu, Mintegral, Sigmob): a load
 * with a slot id makes the ad ready, and it shows once a load, on the full-screen page or in the
 * app's container.
 */
public final class LoadedAd {

    private final String slotId;
    private boolean ready;

    public LoadedAd(String slotId) {
        this.slotId = slotId;
    }

    /** Loads as {@link AdPlaceholder#load} does; the ad is ready once it has loaded. */
    public <L> void load(Supplier<L> listener, BiConsumer<L, String> failed, Consumer<L> loaded) {
        ready = false;
        AdPlaceholder.load(slotId, listener, failed, l -> {
            ready = true;
            loaded.accept(l);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Drops the loaded ad (the SDKs' destroy). */
    public void clear() {
        ready = false;
    }

    /** Opens the loaded ad on the full-screen page; false, opening nothing, when none is loaded. */
    public boolean open(Context context, String network, Runnable shown, Runnable clicked, AdActivity.Closed closed) {
        if (!ready) {
            return false;
        }
        ready = false;
        AdActivity.open(context, network, shown, clicked, closed);
        return true;
    }

    /** Puts the loaded ad into the container, which its close control empties; false when none is loaded. */
    public boolean show(ViewGroup container, Context context, String network, Runnable shown, Runnable clicked, Runnable closed) {
        if (!ready) {
            return false;
        }
        ready = false;
        AdPlaceholder.fill(container, AdPlaceholder.create(context, network, shown, clicked, () -> {
            container.removeAllViews();
            closed.run();
        }));
        return true;
    }
}
