package com.github.ybq.android.spinkit.sprite;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for SpinKit's Sprite (not served): the animatable drawable every spinner style is; the
 * styles themselves (sprites.*) draw and animate.
 */
public abstract class Sprite extends Drawable implements Animatable {
}
