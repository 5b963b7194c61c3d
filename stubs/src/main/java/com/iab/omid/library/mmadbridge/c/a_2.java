// Stand-in for the Open Measurement SDK (Mintegral build): the common type of a session and its adapter.
package com.iab.omid.library.mmadbridge.c;

public interface a_2 {
}
