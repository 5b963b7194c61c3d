// Stand-in for the Open Measurement SDK (Mintegral build): one of its app-wide parts, started with the app's context.
package com.iab.omid.library.mmadbridge.b;

import android.content.Context;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    Context context;

    public static b_2 a() {
        return INSTANCE;
    }

    public void b(Context context) {
        this.context = context.getApplicationContext();
    }
}
