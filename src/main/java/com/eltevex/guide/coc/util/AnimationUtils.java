/*
 * Starts show and hide effects on views and sets the final visibility at once, so layout and later
 * checks see the end state while the animation is still playing. The fade, slide and in/out
 * helpers use android.view.animation and do nothing for a null view. Unless fadeInAnimation is
 * told not to check, they also do nothing when the view already has its target visibility, so a
 * repeated call has no effect. The vertical flip instead drives an offset with a NineOldAndroids
 * ValueAnimator and rotates two views about their centres, hiding each one while it faces away.
 */
package com.eltevex.guide.coc.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.eltevex.guide.coc.R;

public class AnimationUtils {
    /**
     * Durations in milliseconds for the duration arguments below.
     */
    public static final int ANIMATION_TIME_SHORT = 200;
    public static final int ANIMATION_TIME_MEDIUM = 400;
    public static final int ANIMATION_TIME_LONG = 800;

    /**
     * With checkVisible false, the fade runs even on a view that is already visible and restarts
     * it from transparent; with true, a visible view is left alone.
     */
    public static void fadeInAnimation(final View v, final int duration, boolean checkVisible) {
        if (v != null) {
            if (!checkVisible || v.getVisibility() != View.VISIBLE) {
                Animation animation = new AlphaAnimation(0.0F, 1.0F);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(duration);
                v.startAnimation(animation);
                // A view animation only draws the view transformed and does not change its
                // visibility, so without this line a hidden view would stay hidden after the fade.
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void fadeInAnimation(final View v, final int duration) {
        fadeInAnimation(v, duration, true);
    }

    public static void fadeOutAnimation(final View v, final int duration) {
        if (v != null) {
            if (v.getVisibility() != View.GONE) {
                Animation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(duration);
                v.startAnimation(animation);
                // The view becomes GONE at once, but its parent still draws a child that has a
                // running animation, so the fade stays on screen until it ends.
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same fade as fadeOutAnimation, but it ends in INVISIBLE, so the view keeps its space in the
     * layout.
     */
    public static void fadeOutInvisibleAnimation(final View v, final int duration) {
        if (v != null) {
            if (v.getVisibility() != View.INVISIBLE) {

                Animation animation = new AlphaAnimation(1.0F, 0.0F);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(duration);
                v.startAnimation(animation);
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Loads the animation resource on each call and replaces its XML duration with duration; if no
     * animation comes back, the null check leaves the visibility unchanged.
     */
    public static void slideUpAnimation(final Context context, final View v, final int duration) {
        if (v != null && v.getVisibility() != View.VISIBLE && context != null) {
            Animation slideAnimation = android.view.animation.AnimationUtils.loadAnimation(context,
                    R.anim.slide_from_bottom_to_top);
            if (slideAnimation != null) {
                slideAnimation.setDuration(duration);
                v.startAnimation(slideAnimation);
                v.setVisibility(View.VISIBLE);
            }
        }
    }


    public static void slideDownAnimation(final Context context, final View v, final int duration) {
        if (v != null && v.getVisibility() != View.GONE && context != null) {
            Animation slideAnimation = android.view.animation.AnimationUtils
                    .loadAnimation(context, R.anim.slide_from_top_to_bottom);
            if (slideAnimation != null) {
                slideAnimation.setDuration(duration);
                v.startAnimation(slideAnimation);
                v.setVisibility(View.GONE);
            }
        }
    }


    /**
     * General form of the showing slides: anim_id names any animation resource, and the view is
     * shown only when it is not already VISIBLE.
     */
    public static void inAnimation(final Context context, final View v, final int duration, int anim_id) {
        if (v != null && v.getVisibility() != View.VISIBLE && context != null) {
            Animation slideAnimation = android.view.animation.AnimationUtils.loadAnimation(
                    context, anim_id);
            if (slideAnimation != null) {
                slideAnimation.setDuration(duration);
                v.startAnimation(slideAnimation);
                v.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Hiding counterpart of inAnimation: it acts only on a view that is not GONE and leaves it
     * GONE.
     */
    public static void outAnimation(final Context context, final View v, final int duration, int anim_id) {
        if (v != null && v.getVisibility() != View.GONE && context != null) {
            Animation slideAnimation = android.view.animation.AnimationUtils
                    .loadAnimation(context, anim_id);
            if (slideAnimation != null) {
                slideAnimation.setDuration(duration);
                v.startAnimation(slideAnimation);
                v.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Hides the view: it acts only when the view is not GONE and leaves it GONE, while
     * slideDownFromTopAnimation below does the showing.
     */
    public static void slideUpFromBottomAnimation(final Context context, final View v, final int duration) {
        if (v != null && v.getVisibility() != View.GONE && context != null) {
            Animation slideAnimation = android.view.animation.AnimationUtils.loadAnimation(context,
                    R.anim.slide_up_from_bottom);
            if (slideAnimation != null) {
                slideAnimation.setDuration(duration);
                v.startAnimation(slideAnimation);
                v.setVisibility(View.GONE);
            }
        }
    }

    public static void slideDownFromTopAnimation(final Context context, final View v, final int duration) {
        if (v != null && v.getVisibility() != View.VISIBLE && context != null) {
            Animation slideAnimation = android.view.animation.AnimationUtils.loadAnimation(context,
                    R.anim.slide_down_from_top);
            if (slideAnimation != null) {
                slideAnimation.setDuration(duration);
                v.startAnimation(slideAnimation);
                v.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * 3D vertical flip: rotates one view out around the X axis while the other rotates in.
     */

    public static void flipVerticalUp(final View flipInView, final View flipOutView, final int duration,
                                 final Animator.AnimatorListener animatorListener) {
        // Runs the offset from 0 to 1, so flipOutView turns away during the first half and
        // flipInView turns in during the second half.
        flipVertical(flipInView, flipOutView, duration, 0f, 1f, animatorListener);
    }

    public static void flipVerticalDown(final View flipInView, final View flipOutView, final int duration,
                                   final Animator.AnimatorListener animatorListener) {
        // Runs the offset from 1 to 0, so the roles swap: flipInView turns from 0 to -180 degrees
        // and is hidden after the midpoint, while flipOutView turns back from 180 to 0 degrees and
        // appears.
        flipVertical(flipInView, flipOutView, duration, 1f, 0f, animatorListener);
    }

    /**
     * start and end set the direction of the offset, and the update listener maps each offset to a
     * rotation for both views on every frame.
     */
    private static void flipVertical(final View flipInView, final View flipOutView, final int duration, float start, float end,
                                     final Animator.AnimatorListener animatorListener) {

        final ValueAnimator anim = ValueAnimator.ofFloat(start, end);


        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                Float positionOffset = (Float) animation.getAnimatedValue();

                // old view up
                if (flipOutView != null) {
                    UiUtils.manageLayer(flipOutView, true);

                    // The out view turns from 0 to 180 degrees as the offset rises, and past 90
                    // degrees it faces away, so it is hidden rather than drawn mirrored. Example:
                    // an offset of 0.4 gives 72 degrees and the view stays visible; an offset of
                    // 0.6 gives 108 degrees and the view is set GONE.
                    float mRot = positionOffset * 180f;
                    if (mRot > 90f) {
                        flipOutView.setVisibility(View.GONE);
                    } else {
                        if (flipOutView.getVisibility() == View.GONE) {
                            flipOutView.setVisibility(View.VISIBLE);
                        }
                        // The pivot is set from the measured size so the view turns about its
                        // centre; a view that has not been measured has size 0 and would turn
                        // about its top-left corner.
                        ViewHelper.setPivotX(flipOutView, flipOutView.getMeasuredWidth() * 0.5f);
                        ViewHelper.setPivotY(flipOutView, flipOutView.getMeasuredHeight() * 0.5f);

                        ViewHelper.setRotationX(flipOutView, mRot);
                    }
                }

                // in top view
                if (flipInView != null) {
                    UiUtils.manageLayer(flipInView, true);

                    // The in view runs from -180 to 0 degrees as the offset goes from 0 to 1.
                    // Example: an offset of 0.4 gives -108 degrees and the view stays GONE; an
                    // offset of 0.6 gives -72 degrees and the view is shown. At exactly 0.5, both
                    // views are visible, at 90 and -90 degrees.
                    float mRot = -180f * (1.0f - positionOffset);
                    if (mRot < -90f) {
                        flipInView.setVisibility(View.GONE);
                    } else {
                        if (flipInView.getVisibility() == View.GONE) {
                            flipInView.setVisibility(View.VISIBLE);
                        }
                        ViewHelper.setPivotX(flipInView, flipInView.getMeasuredWidth() * 0.5f);
                        ViewHelper.setPivotY(flipInView, flipInView.getMeasuredHeight() * 0.5f);
                        ViewHelper.setRotationX(flipInView, mRot);
                    }
                }
            }
        });

        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The layer handling switched on in each frame is switched off here for both
                // views, and only after that is the caller's listener told that the flip has
                // ended.
                if (flipOutView != null) {
                    UiUtils.manageLayer(flipOutView, false);
                }
                if (flipInView != null) {
                    UiUtils.manageLayer(flipInView, false);
                }

                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The duration covers the whole flip, so each view is visible for about half of it.
        anim.setDuration(duration);
        anim.start();
    }

}
