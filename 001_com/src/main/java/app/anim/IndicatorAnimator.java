/*
 * Drives an indicator's highlighted range across a span around a centre and reports each change to
 * an IndicatorView. start records the centre, radius and direction and seeds the shared IntRange
 * with centerX±radius. It then builds an AnimatorSet of two int animators played in sequence, each
 * lasting half the inherited duration. Each child writes its value into one end of the same
 * IntRange, chosen by reverse and by which half it is, and hands the range to the listener.
 * setProgress positions the children by hand, spending the scaled time on the first child before
 * the second.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

import com.meltara.speech.animation.AnimationManager;
import com.meltara.speech.animator.BaseAnimator;
import com.meltara.speech.voicereadsdk.ui.widget.indicator.IndicatorView;
import counter.IntRange;

public class IndicatorAnimator extends BaseAnimator<AnimatorSet> {

    /**
     * These hold the last geometry and direction given to start; hasChanged compares against them,
     * and computeBounds and the frame callbacks read them.
     */
    public int centerX;
    public int centerY;
    public int radius;
    public boolean reverse;
    /**
     * One range object is changed in place by start and by both children, and passed to the
     * listener on every frame, so a receiver that keeps it sees later changes.
     */
    public IntRange range = new IntRange();

    public IndicatorAnimator(@NonNull AnimationManager.UpdateListener listener) {
        super(listener);
    }

    /**
     * start calls this on every rebuild, so each change of geometry gets a new, empty set.
     */
    @Override
    @NonNull
    public AnimatorSet createAnimator() {
        AnimatorSet animator = new AnimatorSet();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    /**
     * Builds and stores the set only when at least one argument differs from the stored fields;
     * with identical arguments the current animator is kept. Because the fields start at 0 and
     * false, a first call with (0, 0, 0, false) builds nothing. The set is only built here, never
     * run.
     */
    public IndicatorAnimator start(int centerX, int centerY, int radius, boolean reverse) {
        if (hasChanged(centerX, centerY, radius, reverse)) {
            animator = createAnimator();
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.reverse = reverse;
            IntRange range = this.range;
            // Example: centerX 100 and radius 20 seed the range as [80, 120] before any frame.
            range.first = centerX - radius;
            range.second = centerX + radius;
            Bounds bounds = computeBounds(reverse);
            // 1000 ms gives two 500 ms halves; integer division drops 1 ms from an odd total.
            long targetDuration = duration / 2;
            // With centre (100, 60), radius 20 and reverse false, the bounds are (80, 40, 120,
            // 80): the first child moves 80→40 into range.first and the second 120→80 into
            // range.second. With reverse true, the bounds are (120, 80, 80, 40): the first child
            // moves 120→80 into range.second and the second 80→40 into range.first.
            ValueAnimator animator1 = createUpdater(bounds.left, bounds.top, targetDuration, false, range);
            ValueAnimator animator2 = createUpdater(bounds.right, bounds.bottom, targetDuration, true, range);
            AnimatorSet animatorSet = animator;
            animatorSet.playSequentially(animator1, animator2);
        }
        return this;
    }

    /**
     * Which end of the range is written depends on the outer reverse field as read at each frame,
     * not on a value captured here.
     */
    public ValueAnimator createUpdater(int fromValue, int toValue, long duration, boolean isSecondHalf, IntRange range) {
        ValueAnimator animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (reverse) {
                    if (isSecondHalf) {
                        range.first = value;
                    } else {
                        range.second = value;
                    }
                } else {
                    if (isSecondHalf) {
                        range.second = value;
                    } else {
                        range.first = value;
                    }
                }
                // The listener must be an IndicatorView; any other non-null listener fails the
                // cast on the first frame.
                if (listener != null) {
                    ((IndicatorView) listener).onRangeUpdate(range);
                }
            }
        });
        return animator;
    }

    /**
     * Corners are swapped when reverse is true; start uses left→top as the first child's from and
     * to values and right→bottom as the second's.
     */
    @NonNull
    public Bounds computeBounds(boolean reverse) {
        int x1, y1, x2, y2;
        if (reverse) {
            x1 = centerX + radius;
            y1 = centerY + radius;
            x2 = centerX - radius;
            y2 = centerY - radius;
        } else {
            x1 = centerX - radius;
            y1 = centerY - radius;
            x2 = centerX + radius;
            y2 = centerY + radius;
        }
        return new Bounds(x1, y1, x2, y2);
    }

    /**
     * start rebuilds only when geometry or direction change, so a new duration alone does not
     * reach children built earlier; setProgress does read it at once.
     */
    public IndicatorAnimator setDuration(long duration) {
        this.duration = duration;
        Animator animator = this.animator;
        if (animator instanceof ValueAnimator) {
            animator.setDuration(duration);
        }
        return this;
    }

    public boolean hasChanged(int centerX, int centerY, int radius, boolean reverse) {
        if (this.centerX != centerX) {
            return true;
        }
        if (this.centerY != centerY) {
            return true;
        }
        if (this.radius != radius) {
            return true;
        }
        if (this.reverse != reverse) {
            return true;
        }
        return false;
    }

    /**
     * The scaled total is spent on each child in order, capped at that child's length. Example:
     * duration 1000 and progress 0.75 give 750 ms, so the first 500 ms child is set to 500 and the
     * second to the remaining 250. Progress 0 sets both to 0.
     */
    @Override
    public IndicatorAnimator setProgress(float progress) {
        if (animator == null) {
            return this;
        }
        long duration = (long) (this.duration * progress);
        for (Animator child : animator.getChildAnimations()) {
            // The children are the ValueAnimators added in start, so the cast holds for sets built
            // there.
            ValueAnimator valueAnimator = (ValueAnimator) child;
            long dur = valueAnimator.getDuration();
            dur = Math.min(dur, duration);
            valueAnimator.setCurrentPlayTime(dur);
            duration -= dur;
        }
        return this;
    }

    public class Bounds {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Bounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
