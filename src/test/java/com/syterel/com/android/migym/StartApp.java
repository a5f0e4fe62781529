package com.syterel.com.android.migym;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syterel.com.android.migym.plist.XMLPropertyListConfiguration;
import com.syterel.com.android.migym.testsupport.AppTestSupport;
import com.syterel.com.android.migym.view.views.LocationActivity;
import com.syterel.com.android.migym.view.views.SearchScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README "Start"; run with mvn -B test -Dtest=StartApp, left out of normal runs):
 * the gym API stand-in up with its sample data (or the file -Dgymapi.data names), MiGymApplication
 * and the launcher activity of the manifest started by Robolectric, the looper run until the app
 * settles, each started screen opened as the user lands on it. -Dstart.flavour=NAME runs the bundled
 * settings of that flavour (assets/NAME.plist) instead of this build's. On the location picker with
 * no gym chosen it stops, unless -Dstart.gym=ID names the gym to choose; on Find a Club (an
 * aggregate flavour) it stops, unless -Dstart.club=TEXT names the zip or name to search for, whose
 * first club it picks. It prints the screen it reached (and an alert shown on it) and saves its
 * picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    private static final String SETTINGS = XMLPropertyListConfiguration.plistFileName;

    @After
    public void tearDown() {
        XMLPropertyListConfiguration.plistFileName = SETTINGS;
    }

    @Test
    public void start() throws Exception {
        AppTestSupport.prepare();
        String flavour = System.getProperty("start.flavour", "").trim();
        if (!flavour.isEmpty()) {
            XMLPropertyListConfiguration.plistFileName = flavour + ".plist";
            RuntimeEnvironment.getApplication().getAssets().open(XMLPropertyListConfiguration.plistFileName).close();
        }
        String gym = System.getProperty("start.gym", "").trim();
        String club = System.getProperty("start.club", "").trim();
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
            } else if (screen instanceof SearchScreenActivity && !club.isEmpty()) {
                AppTestSupport.settle(2000);
                AppTestSupport.findClub((SearchScreenActivity) screen, club);
                club = "";
            } else if (screen instanceof LocationActivity || screen instanceof SearchScreenActivity) {
                AppTestSupport.settle(3000);
                break;
            }
            Intent next = waitForNextScreen(60000);
            if (next == null) {
                break;
            }
            screen = open(next);
        }
        AppTestSupport.settle(3000);
        report(screen);
    }

    private static Activity open(Intent intent) {
        System.out.println("[start] opening " + intent.getComponent().getClassName());
        return AppTestSupport.open(intent);
    }

    /** The next screen the app starts, or null once it has started none for a while (it settled). */
    private static Intent waitForNextScreen(long millis) {
        try {
            Intent next = AppTestSupport.nextStarted(millis);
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
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        Context owner = alert == null ? null : alert.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        if (owner == screen && alert.isShowing()) {
            View dialog = alert.getWindow().getDecorView();
            List<String> alertTexts = new ArrayList<>();
            collectTexts(dialog, alertTexts);
            System.out.println("[start] alert shown: " + String.join(" | ", alertTexts));
            canvas.translate((root.getWidth() - dialog.getWidth()) / 2f, (root.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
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
