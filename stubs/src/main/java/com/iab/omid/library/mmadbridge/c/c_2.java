// Stand-in for the Open Measurement SDK (Mintegral build): a measurement session.
package com.iab.omid.library.mmadbridge.c;

public class c_2 implements a_2 {
}
