package com.syterel.com.android.migym;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.view.views.LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"; run with mvn -B test -Dtest=StartApp, left out of normal runs):
 * the gym API stand-in up with its sample data (or the file -Dgymapi.data names), MiGymApplication
 * and the launcher activity of the manifest started by Robolectric, the looper run until the app
 * settles, each started screen opened as the user lands on it. On the location picker with no gym
 * chosen it stops, unless -Dstart.gym=ID names the gym to choose. It prints the screen it reached
 * and saves its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.prepare();
        String gym = System.getProperty("start.gym", "").trim();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (launcher == null) {
            throw new AssertionError("The manifest names no MAIN/LAUNCHER activity");
        }
        Activity screen = open(launcher);
        while (true) {
            if (screen instanceof LocationActivity && !gym.isEmpty()) {
                AppTestSupport.settle(2000);
                AppTestSupport.chooseGym((LocationActivity) screen, gym);
                gym = "";
            } else if (screen instanceof LocationActivity) {
                AppTestSupport.settle(3000);
                break;
            }
            Intent next = waitForNextScreen(screen, 60000);
            if (next == null) {
                break;
            }
            screen = open(next);
        }
        AppTestSupport.settle(3000);
        report(screen);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("[start] opening " + intent.getComponent().getClassName());
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.allowAskedPermissions(screen);
        return screen;
    }

    /** The next screen the app starts, or null once it has started none for a while (it settled). */
    private static Intent waitForNextScreen(Activity screen, long millis) {
        try {
            Intent next = AppTestSupport.nextStarted(screen, millis);
            return next.getComponent() == null ? null : next;
        } catch (AssertionError settled) {
            return null;
        }
    }

    private static void report(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[start] screen reached: " + screen.getClass().getName());
        System.out.println("[start] title: " + screen.getTitle());
        System.out.println("[start] texts shown: " + String.join(" | ", texts));

        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + file.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
