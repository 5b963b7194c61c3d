package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's ad image; the stand-in's native ads have none.
 */
public interface KsImage {

    String getImageUrl();

    boolean isValid();
}
