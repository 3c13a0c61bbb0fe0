/*
 * Shows the splash screen. After the fragment's enter animation ends, two images slide toward each
 * other while one of them fades, and then both fade out. Finally a SplashEndEvent is posted on the
 * shared bus so other code can react. The two view fields are bound in onCreateView and are read
 * only from the animator callbacks.
 */
package com.eltevex.guide.coc.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.eltevex.guide.coc.util.UiUtils;

public class SplashFragment extends Fragment {

    public static final String TAG = "SplashFragment";

    @BindView(R.id.id_splash_super)
    ImageView splashSuper;
    @BindView(R.id.id_splash_pose)
    ImageView splashPose;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so container's layout parameters are not
        // applied to the root view.
        View root = inflater.inflate(R.layout.fragment_splash, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only an entering transition that has an animation resource gets the custom sequence. Any
        // other case returns the Fragment default, and no splash event is posted from this
        // fragment.
        if (enter && nextAnim != 0) {
            Animation enterAnim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            enterAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ValueAnimator showAnimator = ValueAnimator.ofFloat(0F, 1F);
                    showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float value = (Float) animation.getAnimatedValue();

                            // splashSuper's alpha falls linearly from 1.0 at value 0 to 0.3 at
                            // value 1. For example, value 0.5 gives 0.7 * 0.5 + 0.3 = 0.65.
                            float factor = 0.7F * (1 - value) + 0.3F;
                            splashSuper.setAlpha(factor);

                            // getLeft and getRight are layout positions that translation does not
                            // change, so delta stays the same on every frame. With a 100 px gap
                            // and 2 dp equal to 4 px, splashSuper ends 96 px to the right and
                            // splashPose ends 100 px to the left.
                            float delta = splashPose.getLeft() - splashSuper.getRight();
                            splashSuper.setTranslationX((delta - UiUtils.convertDpToPx(2)) * value);
                            splashPose.setTranslationX(-delta * value);
                        }
                    });
                    showAnimator.setInterpolator(new DecelerateInterpolator());
                    showAnimator.setDuration(300L);


                    // This step starts where the show step ends. Over 300 ms, splashSuper's alpha
                    // goes from 0.3 to 0 and splashPose's alpha goes from 1 to 0.
                    ValueAnimator endAnimator = ValueAnimator.ofFloat(1F, 0F);
                    endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float value = (Float) animation.getAnimatedValue();

                            splashSuper.setAlpha(0.3F * value);
                            splashPose.setAlpha(value);
                        }
                    });
                    endAnimator.setDuration(300L);
                    endAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // The event is posted only after the fade-out completes, and it is
                            // this fragment's sole signal that the splash has finished.
                            BusProvider.getInstance().post(new UiEvent.SplashEndEvent());

                        }
                    });

                    // The two animators run back to back after a 500 ms pause, so the whole
                    // sequence takes about 1.1 s after the enter animation ends.
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playSequentially(showAnimator, endAnimator);
                    animatorSet.setStartDelay(500L);
                    animatorSet.start();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            return enterAnim;
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }
}
