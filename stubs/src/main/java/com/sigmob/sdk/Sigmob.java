// Stand-in for the Sigmob SDK: the class whose presence tells the plug-in which Sigmob layout it has.
package com.sigmob.sdk;

public class Sigmob {
}
