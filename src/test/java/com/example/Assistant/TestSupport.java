package com.example.Assistant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.modules.Main.MainActivity;
import com.example.Assistant.modules.Main.view.LoginActivity;
import com.example.Assistant.system.mina.mina.SessionManager;
import com.example.Assistant.system.util.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: lets the main looper and the network (the server replacement, started by the build)
 * finish, and logs in through the app's own login screen.
 */
public final class TestSupport {
    /** The seeded user of stubs/server/data.json. */
    public static final String USER = "admin";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Runs the main looper (and the clock, by step ms) until cond holds; fails after 15 s of real time. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper run for the given simulated time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that a started one opened next, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Taps the control id under root (a fragment's or a dialog's view), as click(Activity, int). */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        String name = root.getResources().getResourceEntryName(id);
        assertNotNull("no view " + name, view);
        // the user taps only what is shown (the view and all its parents visible)
        assertTrue(name + " is not shown", view.isShown());
        view.performClick();
    }

    /**
     * Logs in as the seeded user through LoginActivity (typed account and password, the login button) and
     * returns the intent of the main screen it opens; the session (WEBSID) is then kept in the preferences.
     */
    public static Intent login() {
        return login(USER, PASSWORD);
    }

    public static Intent login(String user, String password) {
        resetSingletons();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_username, user);
        type(login, R.id.login_et_password, password);
        click(login, R.id.login_iv_launch);
        Intent[] next = new Intent[1];
        waitFor("the main screen after login", () -> (next[0] = nextStarted(login)) != null);
        if (!MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            fail("login opened " + next[0].getComponent());
        }
        return next[0];
    }

    /** Opens a picker dialog (once its list has come) and taps the row named choice; returns all the rows offered. */
    public static String pick(Runnable open, String choice) {
        String[] rows = new String[1];
        waitFor("the choice " + choice, () -> {
            open.run();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rv = recycler(dialog.getWindow().getDecorView());
            idleFor(10);
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < rv.getChildCount(); i++) {
                all.append(((TextView) rv.getChildAt(i)).getText()).append('|');
            }
            rows[0] = all.toString();
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (choice.equals(((TextView) rv.getChildAt(i)).getText().toString())) {
                    rv.getChildAt(i).performClick();
                    return true;
                }
            }
            dialog.cancel();
            return false;
        });
        return rows[0];
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView rv = recycler(((ViewGroup) view).getChildAt(i));
            if (rv != null) {
                return rv;
            }
        }
        return null;
    }

    /** Singletons that keep the context of an earlier test's application. */
    public static void resetSingletons() {
        SessionManager.getInstance().closeSession();
        try {
            Field instance = UserUtils.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // FileProvider keeps the roots of the first app it served, whose files dir was another test's
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
