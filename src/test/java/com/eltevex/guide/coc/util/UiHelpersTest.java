/*
 * Checks the animation and fragment-transition helpers and several custom views under Robolectric
 * with native graphics, so drawn pixels can be inspected. The view-animation tests pair each
 * helper with the visibility it should leave, through the parallel helpers and ENDS arrays, and
 * run each one on a fresh view. The flip test advances the main looper clock to finish
 * nineoldandroids animators. The fragment and main-screen tests start MainActivity through
 * AppDriver and settle it after transactions and key events. The drawing tests lay out views at
 * fixed sizes, draw them to bitmaps and look for white or opaque pixels where the views should
 * paint.
 */
package com.eltevex.guide.coc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltevex.guide.coc.AppDriver;
import com.eltevex.guide.coc.MainActivity;
import com.eltevex.guide.coc.R;
import com.eltevex.guide.coc.fragment.MainFragment;
import com.eltevex.guide.coc.view.LevelImageView;
import com.eltevex.guide.coc.view.ParallexImageView;
import com.eltevex.guide.coc.view.UpLineImageView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiHelpersTest {
    private static final int CONTAINER = R.id.id_fragment_container;
    private final Context context = RuntimeEnvironment.getApplication();

    /** A fragment with a plain view. */
    public static class PlainFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    /**
     * Gives every helper one call shape; helpers that need a Context get the application context
     * from inside the lambda.
     */
    private interface Helper {
        void run(View v, int duration);
    }

    /** Each helper, with the visibility it promises in ENDS. */
    private final Helper[] helpers = {
            (v, d) -> AnimationUtils.fadeInAnimation(v, d),
            (v, d) -> AnimationUtils.fadeOutAnimation(v, d),
            (v, d) -> AnimationUtils.fadeOutInvisibleAnimation(v, d),
            (v, d) -> AnimationUtils.slideUpAnimation(context, v, d),
            (v, d) -> AnimationUtils.slideDownAnimation(context, v, d),
            (v, d) -> AnimationUtils.inAnimation(context, v, d, R.anim.fadein),
            (v, d) -> AnimationUtils.outAnimation(context, v, d, R.anim.fadeout),
            (v, d) -> AnimationUtils.slideUpFromBottomAnimation(context, v, d),
            (v, d) -> AnimationUtils.slideDownFromTopAnimation(context, v, d),
    };
    /**
     * ENDS[i] is the visibility helpers[i] must leave; for example index 2,
     * fadeOutInvisibleAnimation, must end INVISIBLE rather than GONE.
     */
    private static final int[] ENDS = {View.VISIBLE, View.GONE, View.INVISIBLE, View.VISIBLE, View.GONE,
            View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};

    private View view(int visibility) {
        View v = new View(context);
        v.setVisibility(visibility);
        return v;
    }

    @Test
    public void helpersAnimateViewsIntoTheirVisibility() {
        for (int i = 0; i < helpers.length; i++) {
            // Each view starts opposite its target, GONE for helpers that show and VISIBLE for
            // those that hide, so every helper has work to do.
            View v = view(ENDS[i] == View.VISIBLE ? View.GONE : View.VISIBLE);
            // Distinct durations, from 100 for the first helper up to 180 for the ninth, show that
            // each helper passes on its own argument.
            helpers[i].run(v, 100 + 10 * i);
            assertEquals(ENDS[i], v.getVisibility());
            assertEquals(100 + 10 * i, v.getAnimation().getDuration());
        }
        // Without the visibility check the fade replays on a shown view.
        View shown = view(View.VISIBLE);
        AnimationUtils.fadeInAnimation(shown, 300, false);
        assertEquals(300, shown.getAnimation().getDuration());
    }

    @Test
    public void helpersIgnoreNullViewsAndViewsAlreadyInTheirState() {
        for (int i = 0; i < helpers.length; i++) {
            // A null view must be a no-op rather than a crash.
            helpers[i].run(null, 100);
            View v = view(ENDS[i]);
            helpers[i].run(v, 100);
            // A view already in the target state gets no animation and keeps its visibility.
            assertNull(v.getAnimation());
            assertEquals(ENDS[i], v.getVisibility());
        }
    }

    @Test
    public void flipsSwapTheViewsAndCallTheListenerAtTheEnd() {
        View in = view(View.GONE);
        View out = view(View.VISIBLE);
        // A one-element array, so the anonymous listener can count ends.
        int[] ends = {0};
        Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ends[0]++;
            }
        };

        // nineoldandroids animators move only with the clock.
        AnimationUtils.flipVerticalUp(in, out, 300, listener);
        assertEquals(0, ends[0]);
        // 400 ms covers the 300 ms flip, so its end fires once here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, ends[0]);
        assertEquals(View.VISIBLE, in.getVisibility());
        assertEquals(View.GONE, out.getVisibility());

        AnimationUtils.flipVerticalDown(in, out, 300, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, ends[0]);
        assertEquals(View.VISIBLE, out.getVisibility());
        assertEquals(View.GONE, in.getVisibility());
        // Both views are expected back on no layer once the flips end.
        assertEquals(View.LAYER_TYPE_NONE, in.getLayerType());
        assertEquals(View.LAYER_TYPE_NONE, out.getLayerType());
    }

    @Test
    public void transitionsAddOrReplaceWithTheirBackStackEntry() throws Exception {
        MainActivity activity = AppDriver.start();
        FragmentManager fm = activity.getSupportFragmentManager();
        ViewGroup container = (ViewGroup) activity.findViewById(CONTAINER);
        Fragment main = fm.findFragmentByTag(MainFragment.TAG);
        Fragment push = new PlainFragment();
        Fragment presentation = new PlainFragment();
        Fragment pullDown = new PlainFragment();
        Fragment fadeIn = new PlainFragment();

        // pushFragment adds on top, so main stays added and the container holds both views.
        FragmentUtils.pushFragment(fm, CONTAINER, push, "push");
        AppDriver.settle();
        assertTrue(main.isAdded() && push.isAdded());
        assertEquals(2, container.getChildCount());
        assertEquals("push", fm.getBackStackEntryAt(0).getName());

        // With true, presentationFragment replaces everything in the container, removing main and
        // push, and records the second back-stack entry.
        FragmentUtils.presentationFragment(fm, CONTAINER, presentation, "presentation", true);
        AppDriver.settle();
        assertFalse(main.isAdded() || push.isAdded());
        assertEquals(1, container.getChildCount());
        assertEquals("presentation", fm.getBackStackEntryAt(1).getName());

        // This pull-down replaces presentation but adds no back-stack entry, so the count stays at
        // two.
        FragmentUtils.pullDownFragment(fm, CONTAINER, pullDown, "pullDown", true, false);
        AppDriver.settle();
        assertFalse(presentation.isAdded());
        assertEquals(2, fm.getBackStackEntryCount());

        // fadeInFragment adds on top of pullDown, as pushFragment does, and records the third
        // entry.
        FragmentUtils.fadeInFragment(fm, CONTAINER, fadeIn, "fadeIn");
        AppDriver.settle();
        assertTrue(pullDown.isAdded() && fadeIn.isAdded());
        assertEquals(2, container.getChildCount());
        assertEquals("fadeIn", fm.getBackStackEntryAt(2).getName());

        // Back pops only the fade-in entry, leaving the two earlier ones.
        AppDriver.back(activity);
        assertFalse(fadeIn.isAdded());
        assertEquals(2, fm.getBackStackEntryCount());
    }

    @Test
    public void interceptBackPressedCallsTheListenerOnBackKeyUpOnly() throws Exception {
        MainActivity activity = AppDriver.start();
        Fragment fragment = new PlainFragment();
        FragmentUtils.fadeInFragment(activity.getSupportFragmentManager(), CONTAINER, fragment, "back");
        AppDriver.settle();
        int[] calls = {0};
        // The listener always returns true, which counts as consuming Back.
        FragmentUtils.interceptBackPressed(fragment, () -> ++calls[0] > 0);

        // Key events go to the focused view, so the fragment's view must hold focus for the
        // listener to see them.
        assertSame(fragment.getView(), activity.getWindow().getDecorView().findFocus());
        // A key press and the release of a key other than Back must both be ignored; only the
        // release of Back calls the listener.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, calls[0]);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        assertEquals(0, calls[0]);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.settle();
        assertEquals(1, calls[0]);
        // The listener consumed Back: the fragment was not popped.
        assertTrue(fragment.isAdded());
    }

    private static Bitmap draw(View v) {
        // Draws at the view's current laid-out size, so the view must be laid out first;
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap layOutAndDraw(View v, int width, int height) {
        // Height 0 asks the view to choose: it is measured UNSPECIFIED and picks its own height,
        // as the header does at 320 wide.
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, height == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return draw(v);
    }

    /** Whether the tab's underline is drawn across it, at its bottom padding edge. */
    private static boolean underlined(View tab) {
        // The second child is taken as the underline view.
        View line = ((ViewGroup) tab).getChildAt(1);
        Bitmap bitmap = draw(tab);
        // y is the first row of the line's bottom padding, read in the tab's bitmap, and x = 1 and
        // width - 2 sample both ends, so a line that is too short fails.
        int y = line.getHeight() - line.getPaddingBottom();
        return bitmap.getPixel(1, y) == Color.WHITE && bitmap.getPixel(tab.getWidth() - 2, y) == Color.WHITE;
    }

    @Test
    public void mainScreenShowsTabWordsAndUnderlinesTheSelectedTab() throws Exception {
        MainActivity activity = AppDriver.start();
        View buildings = activity.findViewById(R.id.id_btn_buildings);
        View troops = activity.findViewById(R.id.id_btn_troops);
        View layouts = activity.findViewById(R.id.id_btn_arrangement);
        assertEquals(Collections.singletonList("Buildings"), AppDriver.texts(buildings));
        assertEquals(Collections.singletonList("Troops"), AppDriver.texts(troops));
        assertEquals(Collections.singletonList("Layouts"), AppDriver.texts(layouts));
        assertTrue(underlined(buildings));
        assertFalse(underlined(troops) || underlined(layouts));

        // Selects the second tab, Troops, and the underline must move with it.
        AppDriver.showTab(activity, 1, "Elixir");
        AppDriver.settle();
        assertTrue(underlined(troops));
        assertFalse(underlined(buildings) || underlined(layouts));
    }

    @Test
    public void layoutViewsDrawFromTheirAttributesAndOffsets() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        float dp = context.getResources().getDisplayMetrics().density;

        LevelImageView level = (LevelImageView) inflater.inflate(R.layout.view_detail_defense_item, null)
                .findViewById(R.id.id_image_defense);
        // The paints are private, so they are read by reflection: white text, a background of
        // black at alpha 0xCC, and text at 8sp.
        Paint text = (Paint) field(level, "mTextPaint");
        assertEquals(Color.WHITE, text.getColor());
        assertEquals(0xCC000000, ((Paint) field(level, "mBgPaint")).getColor());
        // Compared with a 0.01 tolerance because the sp conversion yields a float.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);

        // At offset 1 the header line runs 21dp from the left padding.
        View header = inflater.inflate(R.layout.view_detail_header, null);
        UpLineImageView upLine = (UpLineImageView) header.findViewById(R.id.id_image_upline);
        upLine.setImageResource(R.drawable.title_cannon);
        upLine.setOffset(1f);
        Bitmap drawn = layOutAndDraw(header, 320, 0);
        int start = upLine.getPaddingLeft();
        // White at 20dp but not at 22dp places the line's end between the two, at the expected
        // 21dp, allowing for rounding.
        assertTrue(whiteIn(drawn, start + Math.round(20 * dp)));
        assertFalse(whiteIn(drawn, start + Math.round(22 * dp)));

        // The background, moved to its far side, still covers its whole width.
        ParallexImageView background = (ParallexImageView) inflater.inflate(R.layout.fragment_background, null);
        background.setOffset(1f);
        drawn = layOutAndDraw(background, 320, 480);
        // Fully opaque pixels at both edges of the middle row, y 240 of 480, mean the shifted
        // image leaves no gap.
        assertEquals(0xFF, Color.alpha(drawn.getPixel(0, 240)));
        assertEquals(0xFF, Color.alpha(drawn.getPixel(319, 240)));
    }

    private static boolean whiteIn(Bitmap bitmap, int x) {
        // Scans one column from top to bottom and returns true at the first white pixel.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (bitmap.getPixel(x, y) == Color.WHITE) {
                return true;
            }
        }
        return false;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
