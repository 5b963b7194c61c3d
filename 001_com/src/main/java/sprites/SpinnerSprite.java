package sprites;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Base of the spinner styles SpinnerSpriteFactory hands out: a drawable in one colour that, once
 * started, redraws itself over a repeating cycle; each style draws one moment of the cycle in the
 * square centred in its bounds.
 */
public abstract class SpinnerSprite extends Sprite {

    /**
     * One shared paint whose alpha each fill() call changes, so fill must be called right before
     * each draw.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * fill() scales every part by this, so setAlpha dims the whole drawable.
     */
    public int alpha = 255;

    public SpinnerSprite() {
        paint.setColor(Color.parseColor("#3F7CF4"));
        // One cycle lasts 1.2 seconds and repeats until stop; linear, so fraction moves evenly.
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation step asks for a redraw, which calls draw with the new value.
                invalidateSelf();
            }
        });
    }

    /**
     * Draws the moment fraction (0 to 1) of the cycle into box.
     */
    public abstract void drawFrame(Canvas canvas, RectF box, float fraction);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The largest square centred in the bounds: bounds 0,0 to 200,100 give a box 50,0 to
        // 150,100.
        float size = Math.min(bounds.width(), bounds.height());
        RectF box = new RectF(bounds.exactCenterX() - size / 2, bounds.exactCenterY() - size / 2,
                bounds.exactCenterX() + size / 2, bounds.exactCenterY() + size / 2);
        drawFrame(canvas, box, (Float) animator.getAnimatedValue());
    }

    /**
     * Sets the paint's opacity to the share given of the drawable's alpha.
     */
    public Paint fill(float opacity) {
        // Opacity is clamped to 0..1 first; alpha 255 and opacity 0.6 give paint alpha 153.
        paint.setAlpha((int) (alpha * Math.max(0f, Math.min(1f, opacity))));
        return paint;
    }

    /**
     * 0 at the start and end of a cycle, 1 half way; offset shifts the cycle for one part.
     */
    public static float wave(float fraction, float offset) {
        // % 1f wraps the phase; wave(0.25, 0) = (1 - cos(pi / 2)) / 2 = 0.5.
        return (float) (1 - Math.cos(2 * Math.PI * ((fraction + offset) % 1f))) / 2;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Skips an animator already started, so a second start doesn't restart the cycle.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // cancel leaves the value where it stopped, so a later draw shows that moment.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
