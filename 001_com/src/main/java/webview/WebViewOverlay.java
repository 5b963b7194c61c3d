/*
 * Manages the views layered over a web container: a waiting view, an error view hosted inside
 * errorContainer, a timed tip banner that slides down from the top, and an optional navigation
 * bar. Overlay views are added not to the container but to its parent, or to the grandparent if
 * that add throws, so they sit beside the web content and are raised with bringToFront when shown.
 * showWaiting, showError and getErrorView create the waiting and error views on first use; after
 * that, show and hide only toggle visibility. The paused flag is only stored and reported.
 */
package webview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.taobao.windvane.view.AbstractNaviBar;
import android.taobao.windvane.view.WebErrorView;
import android.taobao.windvane.view.WebWaitingView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewOverlay {
    public Context context;
    public View container;
    public View waitingView = null;
    public View errorView = null;
    public AbstractNaviBar naviBar = null;
    public TextView tipView = null;
    public boolean paused = false;
    /**
     * Cleared after the first tap dismisses a tip.
     */
    public boolean tipClickable = true;

    public LinearLayout errorContainer;

    /**
     * Held while attachErrorView runs, so an overlapping call returns at once instead of attaching
     * a second time.
     */
    public AtomicBoolean errorAttaching = new AtomicBoolean(false);
    public boolean errorShowing = false;

    public WebViewOverlay(Context ctx, View view) {
        this.context = ctx;
        this.container = view;

        errorContainer = new LinearLayout(ctx);
    }

    public void onNaviAction(int naviActionID) {
        // Only action id 1 is handled; any other id is ignored.
        if (naviBar != null && naviActionID == 1) {
            naviBar.b();
        }
    }

    public void showTip(Drawable icon, String message, int height) {
        // Reuses the current tip when its text matches or when message is null; otherwise the old
        // tip is removed from its parent and a new one is built. For example, a tip showing "A" is
        // reused for "A" but replaced for "B".
        if (tipView == null || message != null && !message.equals(tipView.getText())) {
            if (tipView != null && tipView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tipView.getParent()).removeView(tipView);
            }
            createTipView(icon, message, height);
        }
        // Captured so the listeners below remove only this tip and not a newer one created by a
        // later call.
        final TextView shownTip = tipView;
        tipView.bringToFront();
        tipView.setTranslationY(0f);
        // Slides in from height pixels above its place over one second; for a height of 120 it
        // moves from -120 to 0.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(tipView, "translationY", -height, 0f);
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.setDuration(1000);
        final ObjectAnimator slideOut = ObjectAnimator.ofFloat(tipView, "translationY", 0f, -height);
        slideOut.setDuration(1000);
        slideOut.setInterpolator(new DecelerateInterpolator());

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(slideIn);
        // slideOut begins 6000 ms after the set starts, so the tip rests fully shown for about
        // five seconds after its one-second slide-in, then leaves over one more second.
        animatorSet.play(slideOut).after(6000);
        slideOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the tip and clears the field once it has slid out, unless a newer tip
                // has replaced it in the meantime.
                if (tipView != null && tipView == shownTip) {
                    ViewParent parent = tipView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(tipView);
                    }
                    tipView = null;
                }                    }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Handles cancellation the same way as a normal end.
                if (tipView != null && tipView == shownTip) {
                    ViewParent parent = tipView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(tipView);
                    }
                    tipView = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        animatorSet.start();

        // A tap skips the wait: the whole set is cancelled and slideOut is replayed alone. Because
        // the removal listener belongs to slideOut itself, the tip is removed when this replay
        // ends.
        tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tipClickable) {
                            animatorSet.cancel();
                            AnimatorSet slideOutAnimatorSet = new AnimatorSet();
                            slideOutAnimatorSet.play(slideOut);
                            slideOutAnimatorSet.start();
                            tipClickable = false;
                        }
                    }
                }

        );


    }

    public void setNaviBar(AbstractNaviBar bar) {
        // The old bar is hidden before it is dropped; passing null leaves no bar set.
        if (naviBar != null) {
            naviBar.setVisibility(View.GONE);
            naviBar = null;
        }
        if (bar != null) {
            naviBar = bar;
        }
    }

    public void attachWaitingView(View view) {
        // The view is hidden and detached from any old parent first, because a view that already
        // has a parent cannot be added again.
        if (view == null) return;
        waitingView = view;
        waitingView.setVisibility(View.GONE);
        ViewParent parent = waitingView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(waitingView);
        }

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        parent = container.getParent();
        if (parent != null) {
            // If the parent is not a ViewGroup, the cast throws and the grandparent is tried
            // instead; if the container has no parent, the view stays detached.
            try {
                ((ViewGroup) parent).addView(waitingView, rlp);
            } catch (Exception e) {
                parent = parent.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).addView(waitingView, rlp);
                }
            }
        }
    }

    public final void createTipView(Drawable icon, String message, int height) {
        tipView = new TextView(context);
        tipView.setTextColor(Color.parseColor("#666666"));
        tipView.setBackgroundColor(Color.parseColor("#ffe7b3"));
        tipView.setText(message);
        tipView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        ViewParent parent = tipView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(tipView);
        }
        // Icon spacing scales with height: a 120-pixel tip gets 12 pixels between icon and text
        // and 12 pixels of left padding.
        if (icon != null) {
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            tipView.setCompoundDrawables(icon, null, null, null);
            tipView.setCompoundDrawablePadding(height / 10);
            tipView.setPadding(height / 10, 0, 0, 0);
        }
        // Try to append shadow below tip view
        try {
            // On platforms without this method the call throws and is ignored, so the tip simply
            // has no shadow.
            tipView.setElevation(2f);
        } catch (Throwable e) {
        }

        // Full width and exactly height pixels tall, the same distance the slide animations use.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        parent = container.getParent();
        if (parent != null) {
            try {
                ((ViewGroup) parent).addView(tipView, lp);
            } catch (Exception e) {
                parent = parent.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).addView(tipView, lp);
                }
            }
        }
    }

    public void attachErrorView(View view) {
        // Returns at once for a null view or while another attach holds the flag; the flag is
        // released once placement finishes.
        if (view == null || !errorAttaching.compareAndSet(false, true)) return;
        errorView = view;
        errorContainer.setVisibility(View.GONE);
        ViewParent parent = errorView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(errorView);
        }
        // Borrows the container's own layout params so the error view matches its size; when these
        // are RelativeLayout params, the centering rule is added to that same object.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        }
        errorContainer.addView(errorView, lp);
        errorContainer.setBackgroundColor(Color.WHITE);
        errorContainer.setAlpha(1.0f);

        parent = container.getParent();
        if (parent != null) {
            try {
                // Checked so a container already placed by an earlier attach is not added twice,
                // which would throw.
                if (errorContainer.getParent() == null) {
                    ((ViewGroup) parent).addView(errorContainer, lp);
                }
                errorAttaching.set(false);
            } catch (Exception e) {
                parent = parent.getParent();
                if (parent != null && errorContainer.getParent() == null) {
                    ((ViewGroup) parent).addView(errorContainer, lp);
                }
                errorAttaching.set(false);
            }
        } else {
            errorAttaching.set(false);
        }

    }

    public void showWaiting() {
        if (waitingView == null) {
            waitingView = new WebWaitingView(context);
            attachWaitingView(waitingView);
        }
        // Moved to the top of its parent so that siblings added after it do not cover it.
        waitingView.bringToFront();
        if (waitingView.getVisibility() != View.VISIBLE) {
            waitingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideWaiting() {
        if (waitingView != null && waitingView.getVisibility() != View.GONE) {
            waitingView.setVisibility(View.GONE);
        }
    }

    public void showError() {
        // Created and attached on first use; errorShowing changes only when the visibility
        // actually flips.
        if (errorView == null) {
            errorView = new WebErrorView(this.context);
            attachErrorView(errorView);
        }
        errorContainer.bringToFront();
        if (errorContainer.getVisibility() != View.VISIBLE) {
            errorContainer.setVisibility(View.VISIBLE);
            errorShowing = true;
        }
    }

    public void hideError() {
        if (errorContainer != null && errorContainer.getVisibility() != View.GONE) {
            errorContainer.setVisibility(View.GONE);
            errorShowing = false;
        }
    }

    public View getErrorView() {
        // Attaches a default error view when there is none; if another attach holds the flag at
        // that moment, this can return null.
        if (errorView == null) {
            attachErrorView(new WebErrorView(this.context));
        }
        return errorView;
    }

    public void refreshNaviBar() {
        if (naviBar != null) {
            naviBar.a();
        }
    }

    public void hideNaviBar() {
        if (naviBar != null && naviBar.getVisibility() != View.GONE) {
            naviBar.setVisibility(View.GONE);
        }
    }

    public void pause() {
        // Only records the state for isPaused; nothing in this class reacts to it.
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isErrorShowing() {
        return errorShowing;
    }
}
