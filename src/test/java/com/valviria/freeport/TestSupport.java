package com.valviria.freeport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.util.UserUtils;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in once per JVM and lets the main looper run until a condition holds. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in (first call) and resets its store to the seed. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.reset();
        try {
            // ButterKnife turns clicks back on through a main-looper message that a finished test may drop.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Signs a seed user in (id n has token tk-n and shop token st-n), as LoginActivity would keep it. */
    public static void signIn(int id) {
        UserBean user = new UserBean();
        user.setId(String.valueOf(id));
        user.setToken("tk-" + id);
        user.setShop_token("st-" + id);
        UserUtils.saveUser(user);
    }

    /** Runs the main looper until the condition holds or 10 s pass; returns the condition's last value. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets pending requests finish: the looper runs until no new work arrived for a while. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible text of a view tree, one line per shown TextView. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) sb.append(text.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    /** The first shown TextView (depth first) whose text is exactly text, or null. */
    public static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs action with the stand-in unreachable (its requests fail), lets them end, then reconnects. */
    public static void offline(Runnable action) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            action.run();
            settle();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** The text of the TextView with that id under root (an Activity's decor view or any view). */
    public static String text(Object root, int id) {
        View v = root instanceof android.app.Activity ? ((android.app.Activity) root).getWindow().getDecorView() : (View) root;
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
