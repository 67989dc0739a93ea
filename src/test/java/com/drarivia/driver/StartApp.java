/*
 * Launches the app from its manifest launcher entry against the replacement backend and follows
 * each activity it starts, until none has been started for a while. Each started intent is built
 * into a real activity with setup, and the guide is skipped with its jump button. The last
 * screen's visible texts are printed, and its window is drawn into a PNG under target. Drawing the
 * window needs the native graphics mode set on the class.
 */
package com.drarivia.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the manifest's launcher activity against the replacement
 * backend, follows the screens the app opens, prints the one it reaches with its texts and saves
 * a screenshot to target/start.png. Left out of the test run by the pom.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 50; i++) {
            // A waitUntil with an always-true condition runs the main looper for 100 ms once.
            // Since i resets to 0 after each new screen, the loop ends only after 50 checks in a
            // row find nothing started.
            waitUntil(() -> true);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
                continue;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            if (screen instanceof GuideActivity) {
                // First launch: skip the guide pages, as the user would.
                screen.findViewById(R.id.btn_jump).performClick();
            }
            i = 0;
        }
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Reached: " + screen.getClass().getName());
        System.out.println("Texts on screen: " + texts);
        // The bitmap takes the decor view's laid-out size, so the image covers the window that
        // setup produced.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Gathers texts depth first in child order. A view that is not VISIBLE is skipped along with
     * its whole subtree, and an empty TextView contributes its hint, if it has one.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
