package com.syterel.com.android.migym.view.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterel.com.android.migym.testsupport.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helpers of the content screens: the app's start up to Home, and reading what a screen shows. */
final class ContentTestSupport {

    private ContentTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's real start (AppTestSupport) up to Home of the gym; what it opened on the way is taken off the queue. */
    static HomeActivity startAtHome(String gymId) throws Exception {
        AppTestSupport.prepare();
        HomeActivity home = AppTestSupport.startAtHome(gymId);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        return home;
    }

    /** Taps the nearest clickable view around the shown text (a tile, a row, a button). */
    static void tap(Activity activity, String text) {
        View view = withText(activity, text);
        if (view == null) {
            throw new AssertionError("Nothing shows " + text + ": " + texts(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.settle(300);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent == null ? new Intent(app(), type) : intent);
        return controller.setup().visible().get();
    }

    /** The texts of every shown TextView below the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first shown view below root whose text equals the given text. */
    static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the list row (the child of a RecyclerView) that shows the text. */
    static void clickRow(Activity activity, String text) {
        View view = withText(activity, text);
        if (view == null) {
            throw new AssertionError("No row shows " + text + ": " + texts(activity));
        }
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppTestSupport.settle(500);
    }

    /** Nothing started so far was a mail. */
    static void assertNoMailStarted() {
        for (Intent started; (started = nextStarted()) != null; ) {
            if (Intent.ACTION_SENDTO.equals(started.getAction())) {
                throw new AssertionError("A mail was started: " + started);
            }
        }
    }

    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }
}
