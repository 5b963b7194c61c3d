package com.ethanhua.skeleton;

/**
 * Stand-in for Skeleton's SkeletonScreen (not served; a_2 is its obfuscated name): a skeleton being
 * shown over a view until hide() puts the view's own content back.
 */
public interface a_2 {
    void hide();
}
