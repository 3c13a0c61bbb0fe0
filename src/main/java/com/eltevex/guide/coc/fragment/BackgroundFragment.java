/*
 * Hosts the parallax background and slides its offset between the two ends whenever a detail
 * screen asks over the bus, then posts the end event that the detail screen waits for. The offset
 * lives in the fragment rather than the view, so a recreated view is put back where the background
 * last stopped.
 */
package com.eltevex.guide.coc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.eltevex.guide.coc.view.ParallexImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.squareup.otto.Subscribe;

/**
 * The app background under every screen. It also keeps the main screen's tab and list row, so
 * that they come back after Back from a detail screen.
 */
public class BackgroundFragment extends Fragment {
    public static final String TAG = "BackgroundFragment";

    private static final long MOVE_DURATION = 500L;

    private ParallexImageView backgroundView;
    /**
     * Offset of the parallax view, from 0 to 1, starting at 0.
     */
    private float offset = 0.0f;
    private int subListCategory;
    private int subListPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        backgroundView = (ParallexImageView) inflater.inflate(R.layout.fragment_background, container, false);
        // Restores the last position after the view is rebuilt, for example on returning from a
        // detail screen.
        backgroundView.setOffset(offset);
        // Registering here and unregistering in onDestroyView ties event handling to the view's
        // lifetime, so the handler runs only while backgroundView is live.
        BusProvider.getInstance().register(this);
        return backgroundView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Moves the background to its other side, then tells the detail screen that it may show its
     * rows.
     */
    @Subscribe
    public void onBackgroundImageEvent(UiEvent.BackgroundImageEvent event) {
        // The target is the far end from the current offset: below 0.5 it goes to 1, otherwise to
        // 0. From 0 it moves to 1, from 1 back to 0, and a move that starts at 0.3 goes on to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, offset < 0.5f ? 1.0f : 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stored every frame so a later event, or a rebuilt view, starts from where the
                // background actually is.
                offset = (Float) animation.getAnimatedValue();
                backgroundView.setOffset(offset);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Posted only after the move, so the detail screen shows its content once the
                // background has stopped.
                BusProvider.getInstance().post(new UiEvent.BackgroundImageEndEvent());
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(MOVE_DURATION);
        animator.start();
    }

    public int getSubListCategory() {
        return subListCategory;
    }

    public void setSubListCategory(int subListCategory) {
        this.subListCategory = subListCategory;
    }

    public int getSubListPosition() {
        return subListPosition;
    }

    public void setSubListPosition(int subListPosition) {
        this.subListPosition = subListPosition;
    }
}
