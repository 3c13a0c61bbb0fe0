package com.eltevex.guide.coc;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltevex.guide.coc.fragment.MainFragment;
import com.eltevex.guide.coc.model.SubListModel;
import com.eltevex.guide.coc.otto.BusProvider;
import com.eltevex.guide.coc.otto.UiEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a user would under Robolectric: start from the launcher intent, pick a tab,
 * tap a list row, wait for the detail screen.
 */
public final class AppDriver {
    private static final long TIMEOUT_MS = 20000;

    private AppDriver() {
    }

    /** Starts the launcher activity and waits until the main screen shows its first list. */
    public static MainActivity start() throws Exception {
        // A new process starts with a new bus: screens of an earlier test must not hear this one.
        Field bus = BusProvider.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends MainActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idleUntil(() -> fragment(activity, "MainFragment") != null && list(activity).getAdapter() != null);
        return activity;
    }

    public static Fragment fragment(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The list of the tab that is shown, or null. */
    public static ListView list(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.id_item_list);
    }

    /** Taps a tab button (0 buildings, 1 troops, 2 layouts) and waits for a list of that category. */
    public static void showTab(MainActivity activity, int tab, String firstCategory) {
        int[] ids = {R.id.id_btn_buildings, R.id.id_btn_troops, R.id.id_btn_arrangement};
        activity.findViewById(ids[tab]).performClick();
        idleUntil(() -> list(activity) != null && list(activity).getAdapter() != null
                && firstCategory.equals(((SubListModel) list(activity).getAdapter().getItem(0)).getCategory()));
    }

    /** Position of the named item row in the shown list. */
    public static int rowPosition(MainActivity activity, String name) {
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SubListModel row = (SubListModel) list.getAdapter().getItem(i);
            if (row.getType() != 0 && name.equals(row.getName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps a list row. */
    public static void tapRow(MainActivity activity, int position) {
        ListView list = list(activity);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the named row and waits until its detail screen has loaded its file, then lets the
     * background move end (the event that shows the rows) and the rows fade in.
     */
    public static Fragment openRow(MainActivity activity, String name) {
        tapRow(activity, rowPosition(activity, name));
        Fragment detail = loadedDetail(activity);
        settle();
        return detail;
    }

    /**
     * Taps the named row and ends the background move before the row's file can have loaded, as
     * on a slow read; a frame lays the screen out, then the file loads. The background's own end
     * event comes later, with the next settle.
     */
    public static Fragment openRowLoadingLate(MainActivity activity, String name) {
        ListView list = list(activity);
        int position = rowPosition(activity, name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        activity.getSupportFragmentManager().executePendingTransactions();
        BusProvider.getInstance().post(new UiEvent.BackgroundImageEndEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return loadedDetail(activity);
    }

    /** The detail screen that is shown, once it has loaded its file. */
    private static Fragment loadedDetail(MainActivity activity) {
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.id_fragment_container);
        assertTrue(detail.getClass().getSimpleName().startsWith("Detail"));
        Loader<?> loader = detail.getLoaderManager().getLoader(0);
        if (loader != null) {
            idleUntil(() -> loadedData(loader) != null);
        }
        return detail;
    }

    /** Moves the clock far enough for every running animation to end. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Presses Back and lets the transition end. The rebuilt main screen replaces the list that
     * stayed inside its old, detached view; that list's exit animation never ends under
     * Robolectric (on a device a detached view is not drawn, so it never runs), so it is cleared.
     */
    public static void back(MainActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment oldList = manager.findFragmentById(R.id.id_fragment_sub_container);
        View oldListView = oldList == null ? null : oldList.getView();
        activity.onBackPressed();
        manager.executePendingTransactions();
        if (oldListView != null) {
            oldListView.clearAnimation();
        }
        settle();
        if (manager.findFragmentById(R.id.id_fragment_container) instanceof MainFragment) {
            idleUntil(() -> list(activity).getAdapter() != null);
            settle();
        }
    }

    /** The detail screen's list, laid out. */
    public static ListView detailList(MainActivity activity) {
        return (ListView) activity.findViewById(R.id.id_detail_list);
    }

    /** The texts of every TextView under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of each row that the detail list shows, list header excluded. */
    public static List<List<String>> detailRows(MainActivity activity) {
        ListView list = detailList(activity);
        List<List<String>> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount() - list.getFirstVisiblePosition(); i < list.getChildCount(); i++) {
            if (i >= 0) {
                rows.add(texts(list.getChildAt(i)));
            }
        }
        return rows;
    }

    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Object loadedData(Loader<?> loader) {
        try {
            Field data = com.eltevex.guide.coc.handler.AsyncLoader.class.getDeclaredField("data");
            data.setAccessible(true);
            return data.get(loader);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
