// Stand-in for the Open Measurement SDK (Mintegral build): the device volume it is told of.
package com.iab.omid.library.mmadbridge.a;

public class c_2 {

    float volume;

    public void a(float volume) {
        this.volume = volume;
    }
}
