// Stand-in for the Mintegral SDK: a frame of native ads (the stand-in loads none).
package com.mbridge.msdk.out;

public class Frame {
}
