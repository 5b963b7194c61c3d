// Stand-in for the Sigmob SDK: the options it was started with, which the plug-in clears to start it again.
package com.sigmob.sdk;

public class b {

    public static Object b;
}
