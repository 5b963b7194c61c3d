/*
 * Tracks whether setup has run and, on the first initialize call, sets that flag and then passes
 * the application context to four setup calls in a fixed order. The context goes through the null
 * check on every call, even after the flag is set.
 */
package ads;

import android.content.Context;

public class AdCore {
    public boolean initialized;

    public String getVersion() {
        return "1.3.29-Mmadbridge";
    }

    public void initialize(final Context applicationContext) {
        checkContext(applicationContext);
        // The flag is set before the setup calls, so a repeat call made while they are still
        // running skips them.
        if (!isInitialized()) {
            setInitialized(true);
            com.iab.omid.library.mmadbridge.b.a_2.a().b(applicationContext);
            com.iab.omid.library.mmadbridge.b.b_2.a().b(applicationContext);
            measurement.SdkEnvironment.init(applicationContext);
            tracking.TrackerRegistry.getInstance().init(applicationContext);
        }
    }

    public void setInitialized(final boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * This check runs before the flag test, so a null context still reaches it after
     * initialization.
     */
    public final void checkContext(final Context o) {
        measurement.ArgumentChecks.checkNotNull(o, "Application Context cannot be null");
    }

    public boolean isInitialized() {
        return this.initialized;
    }
}
