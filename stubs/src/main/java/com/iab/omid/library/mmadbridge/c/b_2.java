// Stand-in for the Open Measurement SDK (Mintegral build): the adapter of a measurement session.
package com.iab.omid.library.mmadbridge.c;

public class b_2 implements a_2 {

    final c_2 session;

    public b_2(c_2 session) {
        this.session = session;
    }
}
