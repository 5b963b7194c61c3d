/*
 * A concrete AdLoader that adds nothing to the base behaviour.
 */
package com.zj.zjsdkplug.internal.loader2;

public class SimpleAdLoader extends AdLoader {
}
