package com.eltevex.guide.coc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the app from its launcher intent, lets the splash end
 * and saves the screen to target/screenshots/main.png. With -Drow=NAME it then taps that row of
 * whichever list holds it and saves the detail screen to target/screenshots/NAME.png. Its name
 * keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppDriver.start();
        AppDriver.settle();
        save(activity, "main");

        String row = System.getProperty("row");
        if (row != null && !row.isEmpty()) {
            String[] firstCategories = {"Defenses", "Elixir", "Farming"};
            for (int tab = 0; tab < firstCategories.length; tab++) {
                if (tab > 0) {
                    AppDriver.showTab(activity, tab, firstCategories[tab]);
                }
                try {
                    AppDriver.rowPosition(activity, row);
                } catch (AssertionError notHere) {
                    continue;
                }
                AppDriver.openRow(activity, row);
                save(activity, row);
                return;
            }
            throw new AssertionError("no list has a row named " + row);
        }
    }

    private static void save(MainActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
