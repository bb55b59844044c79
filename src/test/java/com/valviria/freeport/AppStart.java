/*
 * Runs as a JUnit test. It calls TestSupport.server(), builds MainActivity under Robolectric and,
 * if the tab system property is above 0, switches to that tab. It then lays the window out at
 * 1080x1920, renders it into a PNG and prints the visible text. TestSupport.settle() runs after
 * setup, after a tab switch and after layout, so the rendering comes after those steps.
 */
package com.valviria.freeport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches MainActivity under Robolectric against the server stand-in, lets its
 * requests finish, prints the screen's visible text and writes target/screen.png. -Dtab=0|1|2 picks the tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        TestSupport.server();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TestSupport.settle();
        // Integer.getInteger reads a JVM system property and defaults to 0. Tab 0 leaves the
        // activity on its starting tab without calling selectTab.
        int tab = Integer.getInteger("tab", 0);
        if (tab > 0) {
            activity.selectTab(tab);
            TestSupport.settle();
        }
        View root = activity.getWindow().getDecorView();
        // Explicit EXACTLY specs of 1080x1920 equal the configured 360x640dp at xxhdpi (3x). This
        // gives the decor view that size before it draws into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        TestSupport.settle();
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screen system property overrides the output path, which defaults to
        // target/screen.png.
        File png = new File(System.getProperty("screen", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== visible text ===");
        System.out.print(TestSupport.visibleText(root));
        System.out.println("=== screen written to " + png.getPath() + " ===");
    }
}
