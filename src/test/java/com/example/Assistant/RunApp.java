/*
 * run first works out which activity to start. It then builds it, advances the main looper's clock
 * and follows whatever activity it started next, for at most five rounds. The last activity built
 * is reported twice. dump walks its decor view into one shared StringBuilder, one indented line
 * per view. That same view is drawn into a bitmap and written as a PNG. Everything goes to
 * standard out except the PNG, which is the only file written.
 */
package com.example.Assistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/**
 * "Starts the app" on the host: launches the LAUNCHER activity of the manifest in Robolectric, lets the main
 * looper run, follows startActivity() hops (splash -> main ...), prints the visible activity and its view tree,
 * and saves a PNG of its window. Not a test (its name matches no surefire pattern); run it with
 *   mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.seconds=3] [-Dapp.png=target/app.png]
 *       [-Dapp.activity=com.example.Assistant.modules.Main.view.LoginActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // Long.getLong gives 3 when app.seconds is unset or not a number. Each hop advances the
        // looper by this many seconds.
        long seconds = Long.getLong("app.seconds", 3);
        // Made absolute so getParentFile below is never null, even for a bare relative name.
        File png = new File(System.getProperty("app.png", "target/app.png")).getAbsoluteFile();

        Application app = RuntimeEnvironment.getApplication();
        // This is the intent a home-screen launch sends, limited to the app's own package.
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // When several activities carry the LAUNCHER category, only the first match is used.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no LAUNCHER activity in the manifest of " + app.getPackageName());
        }
        // -Dapp.activity=<class> starts that activity instead of the LAUNCHER one
        String first = System.getProperty("app.activity", found.get(0).activityInfo.name);
        // Copying launcher keeps its action and category, even when app.activity names another
        // class.
        Intent intent = new Intent(launcher).setClassName(app, first);

        Activity visible = null;
        // At most five activities are built. A longer chain of started activities stops at the
        // fifth, and that one is reported.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            System.out.println("[RunApp] starting " + intent.getComponent().getClassName());
            // Class.forName throws ClassNotFoundException for an unknown name. asSubclass throws
            // ClassCastException when the class is not an Activity, for example a mistyped
            // app.activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, postCreate, resume and visible, so the window has a
            // laid-out decor view.
            visible = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs posted work and delayed messages due within the window. For example, a 2 s
            // splash delay fires under the default 3 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            Intent next = shadowOf(visible).getNextStartedActivity(); // e.g. a splash screen starting the main one
            // An intent with no component ends the loop, because the next round needs a class
            // name.
            intent = next != null && next.getComponent() != null ? next : null;
        }

        // visible is set here, since the loop body runs at least once: intent starts non-null.
        System.out.println("[RunApp] visible activity: " + visible.getClass().getName()
                + " title=\"" + visible.getTitle() + "\"");
        View root = visible.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        dump(root, "", tree);
        System.out.print(tree);

        // createBitmap throws IllegalArgumentException if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The mkdirs result is ignored. If the directory cannot be made, FileOutputStream throws
        // instead.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality of 100 does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[RunApp] screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
    }

    /**
     * Pre-order walk: each child sits two spaces deeper than its parent. A sample line reads: "
     * TextView id/title [0,56 360x48] "Hi"".
     */
    private static void dump(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for ids with no resource entry,
                // such as generated ones. Those ids print in hex.
                out.append(" id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                out.append(" id=0x").append(Integer.toHexString(v.getId()));
            }
        }
        // Left and top are relative to the parent view, not the window.
        out.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v.getVisibility() != View.VISIBLE) {
            // Any non-visible state other than GONE is printed as INVISIBLE.
            out.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (v instanceof TextView) {
            // This also covers TextView subclasses such as Button and EditText.
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        out.append('\n');
        // Recursion depth equals the depth of the view tree.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
