package com.cysaro.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import standin.Servers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host here, Robolectric: boots the manifest's application, starts the
 * manifest's launcher activity, applies the user steps given in -Dsteps, then prints the screen's
 * visible texts and writes a PNG screenshot (-Dshot, default target/start.png).
 * Steps, separated by ';': tap:&lt;id name&gt;, type:&lt;id name&gt;=&lt;text&gt;, back, wait:&lt;ms&gt;.
 * While a class the start needs is held out of the build (pom.xml, HELD OUT), it says which.
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    static final String MANIFEST = "001_com/src/main/AndroidManifest.xml";
    static final String APPLICATION = "com.cysaro.android.DDTGApplication";

    /**
     * The program's runner, for the start and the tests: starts the server stand-ins first, and boots a
     * plain Application while the manifest's application is held out of the build.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(startServers(testClass), inBuild(APPLICATION) ? defaultInjector().build() : defaultInjector()
                    .bind(GlobalConfigProvider.class, () -> new Config.Builder().setApplication(Application.class).build())
                    .build());
        }

        private static Class<?> startServers(Class<?> testClass) {
            Servers.startAll();
            return testClass;
        }
    }

    private final List<String> lines = new ArrayList<>();
    private Activity activity;

    @Test
    public void start() throws Exception {
        for (String line : run(System.getProperty("steps", ""), System.getProperty("shot", "target/start.png"))) {
            System.out.println(line);
        }
    }

    /** Runs the start with the given steps; returns what it prints. */
    List<String> run(String steps, String shot) throws Exception {
        if (!inBuild(APPLICATION)) {
            lines.add(heldOut(APPLICATION));
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        if (!inBuild(launcher)) {
            lines.add(heldOut(launcher));
            return lines;
        }
        activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().get();
        settle();
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                apply(step.trim());
                settle();
            }
        }
        lines.add("screen: " + current().getClass().getName());
        View root = current().getWindow().getDecorView();
        collectTexts(root);
        screenshot(root, shot);
        return lines;
    }

    private void apply(String step) throws InterruptedException {
        String[] kv = step.split(":", 2);
        switch (kv[0]) {
            case "tap":
                find(kv[1]).performClick();
                break;
            case "type":
                String[] idText = kv[1].split("=", 2);
                ((EditText) find(idText[0])).setText(idText[1]);
                break;
            case "back":
                current().onBackPressed();
                break;
            case "wait":
                Thread.sleep(Long.parseLong(kv[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View find(String idName) {
        Activity top = current();
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        View view = id == 0 ? null : top.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + top.getClass().getName());
        }
        return view;
    }

    /** The activity on top: the one the last step started, else the current one. */
    private Activity current() {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                lines.add(heldOut(next.getComponent().getClassName()));
            }
        }
        return activity;
    }

    /** Idles the main looper and waits for background work, twice over for work that posts back. */
    private static void settle() {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private void collectTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i));
            }
        }
    }

    private void screenshot(View root, String path) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        lines.add("screenshot: " + file.getAbsolutePath());
    }

    static boolean inBuild(String className) {
        try {
            Class.forName(className, false, Start.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Names the class and, from the pom's HELD OUT list, what holds its file out of the build. */
    static String heldOut(String className) {
        String file = className.replace('.', '/') + ".java";
        String reason = "it has no source file";
        try {
            String pom = new String(Files.readAllBytes(Paths.get("pom.xml")), StandardCharsets.UTF_8);
            int at = pom.indexOf("<exclude>" + file + "</exclude>");
            if (at >= 0) {
                Matcher m = Pattern.compile("<!-- held out by ([^>]*?) -->").matcher(pom.substring(0, at));
                reason = "held out by " + file;
                while (m.find()) {
                    reason = "its file is held out by " + m.group(1);
                }
            }
        } catch (Exception e) {
            reason = "pom.xml not readable: " + e;
        }
        return "not in the build: " + className + " (" + reason + ")";
    }
}
