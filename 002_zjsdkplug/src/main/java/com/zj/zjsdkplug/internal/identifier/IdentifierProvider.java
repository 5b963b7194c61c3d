/*
 * Declares a single getter that returns an identifier string.
 */
package com.zj.zjsdkplug.internal.identifier;

public interface IdentifierProvider {
    String getIdentifier();
}
