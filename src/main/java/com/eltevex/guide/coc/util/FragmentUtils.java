/*
 * Adds a fragment to a container, or replaces what the container holds, using one of four
 * animation sets, and can record the change on the back stack. Each public entry point sets enter,
 * exit, pop-enter and pop-exit animations and hands the transaction to commitTransaction, which
 * applies add or replace, then the back stack entry, then the commit, in that order. The shorter
 * overloads default to adding and to using the back stack. interceptBackPressed lets a fragment's
 * own view take the Back key through OnBackPressedListener.
 */
package com.eltevex.guide.coc.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.eltevex.guide.coc.R;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Defaults isReplace to false and useBackStack to true: the fragment is added on top of
     * whatever the container holds, and popping the back stack removes it again.
     */
    public static void pushFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag) {
        pushFragment(fragmentManager, fragmentContainerResId, fragment, tag,
                false, true);
    }

    public static void presentationFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag) {
        presentationFragment(fragmentManager, fragmentContainerResId, fragment, tag,
                false, true);
    }

    public static void pullDownFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag) {
        pullDownFragment(fragmentManager, fragmentContainerResId, fragment, tag,
                false, true);
    }

    public static void fadeInFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag) {
        fadeInFragment(fragmentManager, fragmentContainerResId, fragment, tag,
                false, true);
    }

    /**
     * Same as the four-argument form, but the caller can choose to replace the container's
     * contents; the back stack is still used.
     */
    public static void pushFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag, boolean isReplace) {
        pushFragment(fragmentManager, fragmentContainerResId, fragment, tag,
                isReplace, true);
    }

    public static void presentationFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag, boolean isReplace) {
        presentationFragment(fragmentManager, fragmentContainerResId, fragment, tag,
                isReplace, true);
    }

    public static void pullDownFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag, boolean isReplace) {
        pullDownFragment(fragmentManager, fragmentContainerResId, fragment, tag,
                isReplace, true);
    }

    public static void fadeInFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag, boolean isReplace) {
        fadeInFragment(fragmentManager, fragmentContainerResId, fragment, tag,
                isReplace, true);
    }

    public static void pushFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag, boolean isReplace, boolean useBackStack) {

        // The four animations are enter, exit, pop-enter and pop-exit, in the order
        // setCustomAnimations expects. The pop pair plays only when this transaction is popped
        // from the back stack, so with useBackStack false it never runs.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_from_right_to_left,
                        R.anim.slide_out_to_left,
                        R.anim.slide_in_from_left,
                        R.anim.slide_from_left_to_right);

        commitTransaction(fragmentTransaction, fragmentContainerResId, fragment, tag, isReplace, useBackStack);
    }



    public static void presentationFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag,boolean isReplace, boolean useBackStack) {

        // Same flow as pushFragment; only the four animation resources differ.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_from_bottom_to_top,
                        R.anim.slide_up_from_bottom,
                        R.anim.slide_down_from_top,
                        R.anim.slide_from_top_to_bottom);

        commitTransaction(fragmentTransaction, fragmentContainerResId, fragment, tag, isReplace, useBackStack);
    }


    public static void pullDownFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag, boolean isReplace, boolean useBackStack) {

        // Uses the same four resources as presentationFragment, swapped pairwise: its enter and
        // exit are that method's pop animations, and its pop animations are that method's enter
        // and exit.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_down_from_top,
                        R.anim.slide_from_top_to_bottom,
                        R.anim.slide_from_bottom_to_top,
                        R.anim.slide_up_from_bottom);

        commitTransaction(fragmentTransaction, fragmentContainerResId, fragment, tag, isReplace, useBackStack);
    }


    public static void fadeInFragment(
            FragmentManager fragmentManager,
            int fragmentContainerResId, Fragment fragment,
            String tag, boolean isReplace, boolean useBackStack) {

        // The same fade pair serves forward and back navigation, so popping looks the same as
        // pushing.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);

        commitTransaction(fragmentTransaction, fragmentContainerResId, fragment, tag, isReplace, useBackStack);
    }

    /**
     * Adding keeps the fragments already in the container and puts the new one on top, while
     * replacing removes them first. The tag serves both as the fragment's lookup tag and as the
     * name of the back stack entry, so popBackStack(tag, ...) can return to that entry.
     */
    private static void commitTransaction(FragmentTransaction fragmentTransaction,
                                          int fragmentContainerResId,
                                          Fragment fragment,
                                          String tag,
                                          boolean isReplace,
                                          boolean useBackStack) {
        if (isReplace) {
            fragmentTransaction.replace(fragmentContainerResId, fragment, tag);
        } else {
            fragmentTransaction.add(fragmentContainerResId, fragment, tag);
        }

        if (useBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }

        // commit() is asynchronous and throws IllegalStateException when called after the host
        // activity has saved its state, so fragments must be pushed while the host is active.
        fragmentTransaction.commit();
    }

    /**
     * Does nothing if the fragment has no view yet, so call it after onCreateView has returned,
     * for example from onViewCreated.
     */
    public static void interceptBackPressed(Fragment fragment,
                                            final OnBackPressedListener listener) {

        View view = fragment.getView();
        if (view != null) {
            // Key events reach only the focused view's OnKeyListener, so the root view has to be
            // focusable and hold focus; if a child such as an EditText takes focus, Back no longer
            // reaches this listener.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(final View view, final int keyCode, final KeyEvent event) {

                    // Only the key-up of Back is passed on, so one press triggers the listener
                    // once. When the listener returns false, the key-up continues to the
                    // activity's normal Back handling, and true consumes it.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                            && (event.getAction() == KeyEvent.ACTION_UP)) {
                        return listener.onBackPressed();
                    }
                    return false;
                }
            });
        }

    }

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }
}
