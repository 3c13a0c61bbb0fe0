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

    private View view(int visibility) {
        View v = new View(context);
        v.setVisibility(visibility);
        return v;
    }

    private static void assertAnimated(View v, int visibility, int duration) {
        assertEquals(visibility, v.getVisibility());
        assertEquals(duration, v.getAnimation().getDuration());
    }

    @Test
    public void helpersAnimateViewsIntoTheirVisibility() {
        View v = view(View.GONE);
        AnimationUtils.fadeInAnimation(v, 100);
        assertAnimated(v, View.VISIBLE, 100);
        AnimationUtils.fadeInAnimation(v, 110, false);
        assertAnimated(v, View.VISIBLE, 110);
        AnimationUtils.fadeOutAnimation(v = view(View.VISIBLE), 120);
        assertAnimated(v, View.GONE, 120);
        AnimationUtils.fadeOutInvisibleAnimation(v = view(View.VISIBLE), 130);
        assertAnimated(v, View.INVISIBLE, 130);
        AnimationUtils.slideUpAnimation(context, v = view(View.GONE), 140);
        assertAnimated(v, View.VISIBLE, 140);
        AnimationUtils.slideDownAnimation(context, v = view(View.VISIBLE), 150);
        assertAnimated(v, View.GONE, 150);
        AnimationUtils.inAnimation(context, v = view(View.INVISIBLE), 160, R.anim.fadein);
        assertAnimated(v, View.VISIBLE, 160);
        AnimationUtils.outAnimation(context, v = view(View.VISIBLE), 170, R.anim.fadeout);
        assertAnimated(v, View.GONE, 170);
        AnimationUtils.slideUpFromBottomAnimation(context, v = view(View.VISIBLE), 180);
        assertAnimated(v, View.GONE, 180);
        AnimationUtils.slideDownFromTopAnimation(context, v = view(View.GONE), 190);
        assertAnimated(v, View.VISIBLE, 190);
    }

    @Test
    public void helpersIgnoreNullViewsAndViewsAlreadyInTheirState() {
        AnimationUtils.fadeInAnimation(null, 100);
        AnimationUtils.fadeOutAnimation(null, 100);
        AnimationUtils.fadeOutInvisibleAnimation(null, 100);
        AnimationUtils.slideUpAnimation(context, null, 100);
        AnimationUtils.slideDownAnimation(context, null, 100);
        AnimationUtils.inAnimation(context, null, 100, R.anim.fadein);
        AnimationUtils.outAnimation(context, null, 100, R.anim.fadeout);
        AnimationUtils.slideUpFromBottomAnimation(context, null, 100);
        AnimationUtils.slideDownFromTopAnimation(context, null, 100);

        View shown = view(View.VISIBLE);
        AnimationUtils.fadeInAnimation(shown, 100);
        AnimationUtils.slideUpAnimation(context, shown, 100);
        AnimationUtils.inAnimation(context, shown, 100, R.anim.fadein);
        AnimationUtils.slideDownFromTopAnimation(context, shown, 100);
        View gone = view(View.GONE);
        AnimationUtils.fadeOutAnimation(gone, 100);
        AnimationUtils.slideDownAnimation(context, gone, 100);
        AnimationUtils.outAnimation(context, gone, 100, R.anim.fadeout);
        AnimationUtils.slideUpFromBottomAnimation(context, gone, 100);
        View invisible = view(View.INVISIBLE);
        AnimationUtils.fadeOutInvisibleAnimation(invisible, 100);

        assertNull(shown.getAnimation());
        assertNull(gone.getAnimation());
        assertNull(invisible.getAnimation());
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, gone.getVisibility());
        assertEquals(View.INVISIBLE, invisible.getVisibility());
    }

    @Test
    public void flipsSwapTheViewsAndCallTheListenerAtTheEnd() {
        View in = view(View.GONE);
        View out = view(View.VISIBLE);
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, ends[0]);
        assertEquals(View.VISIBLE, in.getVisibility());
        assertEquals(0f, in.getRotationX(), 0f);
        assertEquals(View.GONE, out.getVisibility());

        AnimationUtils.flipVerticalDown(in, out, 300, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, ends[0]);
        assertEquals(View.VISIBLE, out.getVisibility());
        assertEquals(0f, out.getRotationX(), 0f);
        assertEquals(View.GONE, in.getVisibility());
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

        FragmentUtils.pushFragment(fm, CONTAINER, push, "push");
        AppDriver.settle();
        assertTrue(main.isAdded() && push.isAdded());
        assertEquals(2, container.getChildCount());
        assertEquals("push", fm.getBackStackEntryAt(0).getName());

        FragmentUtils.presentationFragment(fm, CONTAINER, presentation, "presentation", true);
        AppDriver.settle();
        assertFalse(main.isAdded() || push.isAdded());
        assertSame(presentation.getView(), container.getChildAt(0));
        assertEquals(1, container.getChildCount());
        assertEquals("presentation", fm.getBackStackEntryAt(1).getName());

        FragmentUtils.pullDownFragment(fm, CONTAINER, pullDown, "pullDown", true, false);
        AppDriver.settle();
        assertFalse(presentation.isAdded());
        assertSame(pullDown.getView(), container.getChildAt(0));
        assertEquals(2, fm.getBackStackEntryCount());

        FragmentUtils.fadeInFragment(fm, CONTAINER, fadeIn, "fadeIn");
        AppDriver.settle();
        assertTrue(pullDown.isAdded() && fadeIn.isAdded());
        assertEquals(2, container.getChildCount());
        assertEquals("fadeIn", fm.getBackStackEntryAt(2).getName());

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
        FragmentUtils.interceptBackPressed(fragment, () -> ++calls[0] > 0);

        assertSame(fragment.getView(), activity.getWindow().getDecorView().findFocus());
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
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap layOutAndDraw(View v, int width, int height) {
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, height == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return draw(v);
    }

    /** Whether the tab's underline is drawn across it, at its bottom padding edge. */
    private static boolean underlined(View tab) {
        View line = ((ViewGroup) tab).getChildAt(1);
        Bitmap bitmap = draw(tab);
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
        Paint text = (Paint) field(level, "mTextPaint");
        assertEquals(Color.WHITE, text.getColor());
        assertEquals(0xCC000000, ((Paint) field(level, "mBgPaint")).getColor());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                context.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);

        // The header line runs 21dp from the left padding at offset 1, and is not there at 0.
        View header = inflater.inflate(R.layout.view_detail_header, null);
        UpLineImageView upLine = (UpLineImageView) header.findViewById(R.id.id_image_upline);
        upLine.setImageResource(R.drawable.title_cannon);
        upLine.setOffset(1f);
        Bitmap drawn = layOutAndDraw(header, 320, 0);
        int start = upLine.getPaddingLeft();
        assertTrue(whiteIn(drawn, start + Math.round(20 * dp)));
        assertFalse(whiteIn(drawn, start + Math.round(22 * dp)));
        upLine.setOffset(0f);
        assertFalse(whiteIn(draw(header), start + Math.round(10 * dp)));

        // The background, moved to its far side, still covers its whole width.
        ParallexImageView background = (ParallexImageView) inflater.inflate(R.layout.fragment_background, null);
        background.setOffset(1f);
        drawn = layOutAndDraw(background, 320, 480);
        assertEquals(0xFF, Color.alpha(drawn.getPixel(0, 240)));
        assertEquals(0xFF, Color.alpha(drawn.getPixel(319, 240)));
    }

    private static boolean whiteIn(Bitmap bitmap, int x) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (bitmap.getPixel(x, y) == Color.WHITE) {
                return true;
            }
        }
        return false;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
