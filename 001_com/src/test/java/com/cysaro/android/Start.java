package com.cysaro.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Servers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in its host here, Robolectric: boots the manifest's application, starts the
 * manifest's launcher activity, applies the user steps given in -Dsteps, then prints the screen's
 * visible texts (and those of a dialog over it, and the last toast) and writes a PNG screenshot
 * (-Dshot, default target/start.png). Steps and activity starts run as on a device: the screen
 * below pauses and stops, and comes back when the one on top finishes (with its result, when it was
 * started for one).
 * Steps, separated by ';': tap:&lt;id name&gt; (tap:&lt;list id&gt;#&lt;n&gt;: its n-th item; where no id has
 * that name, what shows that text), scroll:&lt;list id&gt; (to its end), type:&lt;id name&gt;=&lt;text&gt;, sms:&lt;id name&gt;=&lt;phone&gt; (types the
 * SMS code the phone got), back, away (to another app and back), wait:&lt;ms&gt;.
 * While a class the start needs is held out of the build (pom.xml, HELD OUT), it says which.
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Paths are relative to the working directory, like pom.xml in heldOut.
     */
    static final String MANIFEST = "001_com/src/main/AndroidManifest.xml";
    static final String APPLICATION = "com.cysaro.android.DDTGApplication";

    /**
     * The program's runner, for the start and the tests: starts the server stand-ins first, and boots a
     * plain Application while the manifest's application is held out of the build.
     */
    public static class Runner extends RobolectricTestRunner {
        /**
         * super() must come first, so the servers are started inside the expression for its first
         * argument, before Robolectric sets anything up.
         */
        public Runner(Class<?> testClass) throws InitializationError {
            // When the application class isn't in the build, the config gives Robolectric a plain
            // Application in its place.
            super(startServers(testClass), inBuild(APPLICATION) ? defaultInjector().build() : defaultInjector()
                    .bind(GlobalConfigProvider.class, () -> new Config.Builder().setApplication(Application.class).build())
                    .build());
        }

        private static Class<?> startServers(Class<?> testClass) {
            Servers.startAll();
            return testClass;
        }
    }

    /**
     * Everything the start prints, gathered across boot, steps and screens.
     */
    private final List<String> lines = new ArrayList<>();
    /** The activities started so far, the one on top last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each started activity was started with (-1: no result wanted). */
    private final Map<ActivityController<? extends Activity>, Integer> requestCodes = new HashMap<>();
    /**
     * The launcher's component, used to tell apart a new-task start that only brings the task to
     * the front.
     */
    private ComponentName task;

    @Test
    public void start() throws Exception {
        // With no -Dsteps, the start only boots and shows the first screen.
        for (String line : run(System.getProperty("steps", ""), System.getProperty("shot", "target/start.png"))) {
            System.out.println(line);
        }
    }

    /** Runs the start with the given steps; returns what it prints. */
    List<String> run(String steps, String shot) throws Exception {
        if (!boot()) {
            return lines;
        }
        steps(steps);
        screen(shot);
        return lines;
    }

    /** Starts the launcher activity; false (with the reason printed) while it is held out. */
    boolean boot() throws Exception {
        // The app's requests run on RxJava's io threads: here on the common pool, which settle() waits for.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(ForkJoinPool.commonPool()));
        // Frames come as the clock moves on (settle, wait), not on their own: with an endless
        // animation on screen (the seckill winners marquee) idling would never end.
        ShadowChoreographer.setPaused(true);
        // A missing application is noted, but the boot goes on with the plain Application.
        if (!inBuild(APPLICATION)) {
            lines.add(heldOut(APPLICATION));
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = launch.getComponent().getClassName();
        if (!inBuild(launcher)) {
            lines.add(heldOut(launcher));
            return false;
        }
        task = launch.getComponent();
        // setup() runs create, start and resume, as the launcher does on a device.
        stack.add(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup());
        settle();
        // Picks up any activity the launcher started while booting.
        current();
        return true;
    }

    /** Applies the steps in order, waiting for the screen to settle after each. */
    void steps(String steps) throws Exception {
        // Empty segments, such as a trailing ';', are skipped, and spaces around a step are
        // trimmed.
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                apply(step.trim());
                settle();
                current();
            }
        }
    }

    /** What the screen on top shows (and a dialog or toast over it); writes its screenshot. */
    List<String> screen(String shot) throws Exception {
        List<String> shown = new ArrayList<>();
        // The first line always names the activity on top; the tests compare it with get(0).
        shown.add("screen: " + current().getClass().getName());
        View root = current().getWindow().getDecorView();
        collectTexts(root, shown);
        // Only the latest dialog is listed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            shown.add("dialog:");
            collectTexts(dialog.getWindow().getDecorView(), shown);
        }
        if (ShadowToast.getLatestToast() != null) {
            shown.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The screenshot's path is always the last line.
        shown.add(screenshot(root, shot));
        lines.addAll(shown);
        return shown;
    }

    private void apply(String step) throws InterruptedException {
        // Splits on the first ':' only, so the rest of the step may hold ':' itself.
        String[] kv = step.split(":", 2);
        switch (kv[0]) {
            case "tap":
                String[] idItem = kv[1].split("#", 2);
                View tapped = find(idItem[0]);
                if (idItem.length > 1) {
                    RecyclerView list = (RecyclerView) tapped;
                    int position = Integer.parseInt(idItem[1]);
                    // The list scrolls and settles first, so the item's view holder is bound
                    // before it is looked up by position.
                    list.scrollToPosition(position);
                    settle();
                    tapped = list.findViewHolderForAdapterPosition(position).itemView;
                }
                tapped.performClick();
                break;
            case "scroll":
                // The user scrolls the list to its end, where a paged list asks for its next page.
                RecyclerView scrolled = (RecyclerView) find(kv[1]);
                // A paged list asks for its next page from this scroll.
                scrolled.scrollToPosition(scrolled.getAdapter().getItemCount() - 1);
                break;
            case "type":
                // Splits on the first '=' only, so the typed text may hold '='.
                String[] idText = kv[1].split("=", 2);
                ((EditText) find(idText[0])).setText(idText[1]);
                break;
            case "sms":
                // Types the code the server's SMS gateway last sent to the phone, as the user reads it off the phone.
                String[] idPhone = kv[1].split("=", 2);
                ((EditText) find(idPhone[0])).setText(smsCode(idPhone[1]));
                break;
            case "back":
                current().onBackPressed();
                break;
            case "away":
                // The user switches to another app (a wallet, say) and back: the screen pauses, stops and comes back.
                top().pause().stop();
                top().restart().resume();
                break;
            case "wait":
                // The app keeps running meanwhile: its timers are real, its callbacks come on the main looper.
                long end = System.currentTimeMillis() + Long.parseLong(kv[1]);
                while (System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** The code the backend stand-in's SMS gateway last sent to the phone. */
    static String smsCode(String phone) {
        // Takes the first run of six digits in the answer; the empty string when there is none or
        // the server can't be reached.
        try (InputStream in = new URL(System.getProperty("cysaro.api.url") + "standin/sms?mobile=" + phone).openStream()) {
            Matcher m = Pattern.compile("\\d{6}").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return m.find() ? m.group() : "";
        } catch (IOException e) {
            return "";
        }
    }

    View find(String idName) {
        Activity top = current();
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so its views take precedence over one with the same
        // id on the screen below.
        View view = id == 0 || dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        if (view == null && id != 0) {
            view = shown(top.getWindow().getDecorView(), id);
        }
        // No id has this name, so the name is matched as text, in the dialog first.
        if (view == null && id == 0) {
            view = dialog != null && dialog.isShowing() ? showing(dialog.getWindow().getDecorView(), idName) : null;
            view = view != null ? view : showing(top.getWindow().getDecorView(), idName);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName + " on " + top.getClass().getName());
        }
        return view;
    }

    /** The first view with the id that is on screen (hidden tabs keep theirs). */
    private static View shown(View view, int id) {
        // A hidden view hides its whole subtree, so a view in a hidden tab is never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view (or its nearest clickable parent) that shows the text and is on screen. */
    private static View showing(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match, not just a part of it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            // Climbs to the nearest clickable parent; with none, the text view itself is returned.
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = showing(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The activity on top, after starting the ones started since (the one below pauses and stops) and
     * dropping the finished ones (the one below comes back, with the result when it started the finished
     * one for a result). As on a device, a new-task start of the task's root activity only brings the
     * task to the front.
     */
    Activity current() {
        Intent next;
        // Takes every start since the last call, one by one.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Each start is logged twice, the second time with its request code (-1: no result wanted).
            int requestCode = shadowOf(top().get()).getNextStartedActivityForResult().requestCode;
            // A start with no component, like an implicit intent to another app, opens no screen
            // here.
            if (next.getComponent() == null
                    || ((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && next.getComponent().equals(task))) {
                continue;
            }
            ActivityController<? extends Activity> below = top();
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // As on a device: the one below pauses, the new one comes up, then the one below
                // stops.
                below.pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
                requestCodes.put(top(), requestCode);
                below.stop();
            } catch (ClassNotFoundException e) {
                // A started class missing from the build is noted, and the stack stays as it was.
                lines.add(heldOut(next.getComponent().getClassName()));
            }
            settle();
        }
        // The last activity is never popped, even while it is finishing.
        while (stack.size() > 1 && top().get().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
            finished.pause();
            // When the one below is finishing too, it isn't resumed; the loop pops it next.
            if (!top().get().isFinishing()) {
                top().restart();
                // One started for a result hands it back before the screen below resumes.
                int requestCode = requestCodes.remove(finished);
                if (requestCode >= 0) {
                    shadowOf(top().get()).callOnActivityResult(requestCode, shadowOf(finished.get()).getResultCode(),
                            shadowOf(finished.get()).getResultIntent());
                }
                top().resume();
            }
            // The finished activity stops and is destroyed only after the one below has resumed.
            finished.stop().destroy();
            settle();
        }
        return top().get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Idles the main looper and waits for background work, over again for work that posts back. */
    static void settle() {
        // Six rounds, so work that posts back to the main looper, and main work that starts more
        // background work, each get a turn. The wait is at most 5 s per round, and 100 ms of clock
        // per round runs delayed posts.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void collectTexts(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), shown);
            }
        }
    }

    /**
     * Draws at a fixed 1080×1920, so every screenshot has the same size whatever the window's
     * size.
     */
    private static String screenshot(View root, String path) throws Exception {
        int width = root.getWidth();
        int height = root.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen gets its own size back: a pager's scroll offset counts in its width.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return "screenshot: " + file.getAbsolutePath();
    }

    static boolean inBuild(String className) {
        try {
            // Loads without initializing, so a class's static code doesn't run just to check that
            // it is present.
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
            // The exclude entry must match the source path exactly.
            int at = pom.indexOf("<exclude>" + file + "</exclude>");
            if (at >= 0) {
                // The last "held out by" comment before the exclude names the reason; the loop
                // keeps overwriting, so the nearest one wins.
                Matcher m = Pattern.compile("<!-- held out by ([^>]*?) -->").matcher(pom.substring(0, at));
                // Used when no such comment comes before the exclude.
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
