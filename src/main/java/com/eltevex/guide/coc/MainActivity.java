/*
 * Builds the screen stack: a background fragment in its own container and the splash in the
 * fragment container, then swaps the splash for the main screen when the bus delivers the
 * splash-end event. The activity listens on the shared bus from onCreate to onDestroy, so that
 * event reaches it while it exists.
 */
package com.eltevex.guide.coc;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eltevex.guide.coc.fragment.BackgroundFragment;
import com.eltevex.guide.coc.fragment.MainFragment;
import com.eltevex.guide.coc.fragment.SplashFragment;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;
import com.squareup.otto.Subscribe;

/**
 * Launcher: the background under every screen, the splash, then the main screen once the splash
 * has ended. Back pops a detail screen off the back stack.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BusProvider.getInstance().register(this);

        // Only on a fresh start; after recreation the fragment manager restores both fragments
        // itself, and adding them again would stack a second copy of each.
        if (savedInstanceState == null) {
            // Custom animations apply to the operations added after them, so the background
            // appears at once and only the splash fades in.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.id_background_container, new BackgroundFragment(), BackgroundFragment.TAG)
                    .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                    .add(R.id.id_fragment_container, new SplashFragment(), SplashFragment.TAG)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onSplashEnd(UiEvent.SplashEndEvent event) {
        // The splash-end event can arrive after the activity has saved its state, where a plain
        // commit would throw; the cost is that this replacement can be lost if the activity is
        // then recreated.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.id_fragment_container, new MainFragment(), MainFragment.TAG)
                .commitAllowingStateLoss();
    }
}
