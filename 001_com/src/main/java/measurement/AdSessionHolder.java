/*
 * Creates one session and an adapter built on that same session; both are final and are returned
 * typed as a_2.
 */
package measurement;

import com.iab.omid.library.mmadbridge.c.a_2;
import com.iab.omid.library.mmadbridge.c.b_2;
import com.iab.omid.library.mmadbridge.c.c_2;

public class AdSessionHolder {
    public final c_2 session = new c_2();
    public final b_2 adapter = new b_2(session);

    public a_2 getAdapter() {
        return adapter;
    }

    public a_2 getSession() {
        return session;
    }
}
