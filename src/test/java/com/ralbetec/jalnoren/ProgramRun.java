/*
 * Runs the app under Robolectric as a scripted session rather than as a check. run sets the
 * network type and meta-data, starts the backend unless turned off, launches the manifest's
 * launcher activity, and then performs each step and prints the screen after it. started works as
 * the back stack: settle starts the activities that screens ask for, records who asked in
 * requests, and tears down finished activities while handing their results back. top and screen
 * read that stack to find what is in front, and find and describe turn step text into views.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoren.ads.PluginRegistry;
import com.jalnoren.backend.BackendServer;
import com.jalnoren.bbmodule.system.jni.CallNative;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's host under Robolectric (not a test): starts the launcher activity from the
 * manifest as Android does, follows the activities it starts, and prints what the screen holds and
 * what went to the game. The system property run.steps adds what the game and the person do, one
 * step each, separated by ';':
 * call pkg.Class.method(arg,...) | tap Text | tap #id | enter id=text | key CODE | back | wait MS
 * {files} in a step stands for the app's files folder, and {host} for the backend stand-in's base
 * URL, which is started first unless run.backend=off. The device is on Wi-Fi, or on mobile data with run.network=mobile.
 * run.meta=NAME=value,... sets the package's meta-data as a build's manifest would (true and false are booleans).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun {
    /**
     * Every controller in start order, newest last; destroyed ones stay in the list, so readers
     * skip them by their state.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * For each activity started by settle: the activity that asked for it and its request code;
     * the entry is removed when that activity finishes.
     */
    private final Map<ActivityController<?>, Object[]> requests = new HashMap<>();
    /**
     * The toast printed last, so show prints each toast once.
     */
    private Toast lastToast;
    /**
     * Counter for screenshot file names, starting from 0 in each run.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        // Sends the app's log output to the console beside the step lines.
        ShadowLog.stream = System.out;
        boolean wifi = !"mobile".equals(System.getProperty("run.network"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Stays empty with run.backend=off, so {host} in a step is replaced by nothing.
        String host = "";
        if (!"off".equals(System.getProperty("run.backend"))) {
            host = BackendServer.start();
            System.out.println("== backend stand-in at " + host);
        }
        // The package's meta-data as a build's manifest sets it; the app read it into this bundle at its start.
        for (String pair : System.getProperty("run.meta", "").split(",")) {
            // The limit of 2 keeps any further '=' in the value: "a=true" puts boolean true, and
            // "b=x=y" puts the string "x=y"; an entry without '=', such as the single empty one
            // from an unset property, is skipped.
            String[] entry = pair.split("=", 2);
            if (entry.length == 2 && entry[1].matches("true|false")) {
                com.jalnoren.app.App.get().metaData.putBoolean(entry[0], Boolean.parseBoolean(entry[1]));
            } else if (entry.length == 2) {
                com.jalnoren.app.App.get().metaData.putString(entry[0], entry[1]);
            }
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("== launcher intent " + launch);
        start(launch);
        // Three seconds of emulated time for the launcher and whatever it starts before the first
        // screen is printed.
        settle(3000);
        show("start");
        printStored();
        String steps = System.getProperty("run.steps", "");
        for (String step : steps.split(";")) {
            // Placeholders are replaced after trimming, and empty steps (from ";;" or a trailing
            // ';') are skipped.
            step = step.trim().replace("{host}", host)
                    .replace("{files}", RuntimeEnvironment.getApplication().getFilesDir().getPath());
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== step: " + step);
            perform(step);
            // Each step gets 1.5 s of emulated time before the screen is printed.
            settle(1500);
            show(step);
        }
    }

    private void start(Intent intent) throws Exception {
        // The intent must name its class explicitly; setup runs create, start and resume, and the
        // window is given focus as on a device.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<?> controller = Robolectric.buildActivity((Class<Activity>) type, intent).setup()
                .windowFocusChanged(true);
        // Appending makes the new activity the top of the stack for top().
        started.add(controller);
        System.out.println("== started " + type.getName());
    }

    /** Runs the main looper for a while, starting each activity that an activity asked for. */
    private void settle(long millis) throws Exception {
        // Under Robolectric SystemClock follows the emulated clock, which each idleFor below moves
        // 100 ms, so settle(1500) takes about 15 rounds; the do-while runs one round even for
        // zero.
        long end = SystemClock.uptimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // Gives real time to threads off the main looper, such as downloads and server calls.
            Thread.sleep(20);
            // Iterates over a copy because start appends to started.
            for (ActivityController<?> controller : new ArrayList<>(started)) {
                // Reading the next start consumes it, so each request is handled once; a plain
                // startActivity is recorded with request code -1, which the result step below
                // skips.
                IntentForResult asked = shadowOf(controller.get()).getNextStartedActivityForResult();
                Intent next = asked == null ? null : asked.intent;
                // Only explicit starts of this package's own activities are run here; anything
                // else is printed and dropped.
                if (next != null && next.getComponent() != null
                        && next.getComponent().getPackageName().equals(controller.get().getPackageName())) {
                    // Starts are recorded for the whole program; the screen in front asked for it.
                    Activity caller = top();
                    start(next);
                    // The caller was read before start because the new activity becomes top.
                    requests.put(started.get(started.size() - 1), new Object[]{caller, asked.requestCode});
                } else if (next != null) {
                    System.out.println("== asked Android to start " + next);
                }
            }
            // A finished activity goes away, its result goes to the one that asked for it and the
            // activity below comes back to the front, as Android does.
            for (ActivityController<?> controller : new ArrayList<>(started)) {
                Activity activity = controller.get();
                // Destroying an activity makes isDestroyed true, so each finished activity is torn
                // down only once.
                if (activity.isFinishing() && !activity.isDestroyed()) {
                    // The activity was in front only if every activity started after it is already
                    // destroyed.
                    boolean wasTop = true;
                    for (ActivityController<?> above : started.subList(started.indexOf(controller) + 1, started.size())) {
                        wasTop &= above.get().isDestroyed();
                    }
                    controller.pause().stop().destroy();
                    Object[] request = requests.remove(controller);
                    if (request != null && (Integer) request[1] >= 0) {
                        // onActivityResult is protected, so it is invoked by reflection with the
                        // result code and intent the finished activity set.
                        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        result.setAccessible(true);
                        result.invoke(request[0], request[1], shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    for (ActivityController<?> below : started) {
                        // When the closed activity was in front, the one now on top is paused and
                        // resumed so that its onResume runs, as on returning to the front.
                        if (wasTop && below.get() == top()) {
                            below.pause().resume();
                        }
                    }
                }
            }
        } while (SystemClock.uptimeMillis() < end);
    }

    private Activity top() {
        // Returns the newest activity that is neither finishing nor destroyed, or null when all
        // are gone.
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    private View screen() {
        // The newest window in front (a popup or a dialog over its activity); an activity's own window
        // stays below its dialogs and popups, even those shown before it was added.
        List<View> windows = new ArrayList<>(android.view.WindowManagerGlobal.getInstance().getWindowViews());
        for (View base : new ArrayList<>(windows)) {
            WindowManager.LayoutParams own = (WindowManager.LayoutParams) base.getLayoutParams();
            // Only an activity's own window is moved: it goes in front of the first earlier window
            // sharing its token, which is a dialog or popup of that activity. For [dialog of A,
            // A's window], A moves to index 0, which leaves the dialog newest.
            for (int i = 0; own.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && i < windows.indexOf(base); i++) {
                android.os.IBinder token = ((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).token;
                if (token == own.token || token == base.getWindowToken()) {
                    windows.remove(base);
                    windows.add(i, base);
                }
            }
        }
        // Scans from newest to oldest, skipping hidden windows and those of finishing activities.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isShown() && !(windows.get(i).getContext() instanceof Activity
                    && ((Activity) windows.get(i).getContext()).isFinishing())) {
                return windows.get(i);
            }
        }
        // Without a shown window, falls back to the latest showing dialog and then to the top
        // activity's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = top();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private void perform(String step) throws Exception {
        String verb = step.split(" ", 2)[0];
        // For "back", or "wait" with no argument, rest is empty; otherwise it is everything after
        // the first space, trimmed.
        String rest = step.length() > verb.length() ? step.substring(verb.length() + 1).trim() : "";
        switch (verb) {
            case "call":
                call(rest);
                break;
            case "tap":
                View view = find(screen(), rest);
                // A touch goes to the nearest clickable view under the finger.
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                System.out.println(view == null ? "   nothing shows \"" + rest + "\"" : "   tapped " + describe(view)
                        + (view.isEnabled() ? "" : ", which is disabled"));
                // A disabled view is reported but not clicked.
                if (view != null && view.isEnabled()) {
                    view.performClick();
                }
                break;
            case "enter":
                // Splits at the first '=', so the entered text itself may contain '='.
                enter(rest.substring(0, rest.indexOf('=')), rest.substring(rest.indexOf('=') + 1));
                break;
            case "key":
                int code = Integer.parseInt(rest);
                // Sends down and then up to the top activity, as one key press.
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                // Settles rather than sleeps, so activities started in the meantime are still
                // handled.
                settle(Long.parseLong(rest));
                break;
            default:
                System.out.println("   unknown step");
        }
    }

    /** Types text into the input with that id (or the first one inside it), or slides a bar to a value. */
    private void enter(String id, String text) {
        // The id name is resolved in the top activity's package and looked up in the window in
        // front, which may be a dialog.
        View view = screen().findViewById(top().getResources().getIdentifier(id, "id", top().getPackageName()));
        if (view instanceof SeekBar) {
            ((SeekBar) view).setProgress(Integer.parseInt(text));
        } else {
            // Descends through first children until it reaches an EditText.
            while (view instanceof ViewGroup && !(view instanceof EditText)) {
                view = ((ViewGroup) view).getChildAt(0);
            }
            ((EditText) view).setText(text);
        }
        System.out.println("   entered " + text + " into " + id);
    }

    /**
     * Calls a method the way the game calls Java, a static one or one of a registered plug-in:
     * String, int and boolean arguments.
     */
    private void call(String text) throws Exception {
        // The target is everything before the first '(', and the arguments are everything up to
        // the last ')'.
        int open = text.indexOf('(');
        String target = text.substring(0, open);
        String argText = text.substring(open + 1, text.lastIndexOf(')')).trim();
        // Commas inside braces or brackets belong to a JSON argument.
        String[] args = argText.isEmpty() ? new String[0] : argText.split(",(?![^{\\[]*[}\\]])");
        // The class name is the part before the last '.', and the method name the part after it.
        Class<?> type = Class.forName(target.substring(0, target.lastIndexOf('.')));
        String name = target.substring(target.lastIndexOf('.') + 1);
        // getMethods covers public methods, including inherited ones; the first with the right
        // name and argument count is used, so overloads with equal counts are not told apart.
        for (Method method : type.getMethods()) {
            // What only a test may set (such as a paid answer) is not the game's to call.
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && !name.endsWith("ForTest")) {
                Object[] values = new Object[args.length];
                Class<?>[] params = method.getParameterTypes();
                for (int i = 0; i < args.length; i++) {
                    String arg = args[i].trim();
                    // int, Integer and boolean parameters are parsed; every other parameter gets
                    // the trimmed string as it is.
                    values[i] = params[i] == int.class || params[i] == Integer.class ? Integer.valueOf(arg)
                            : params[i] == boolean.class ? Boolean.valueOf(arg) : arg;
                }
                // Instance methods run on the plug-in registered under the class's name.
                Object receiver = java.lang.reflect.Modifier.isStatic(method.getModifiers()) ? null
                        : PluginRegistry.getInstance().getPlugin(type.getName());
                Object result = method.invoke(receiver, values);
                System.out.println("   returned " + result);
                return;
            }
        }
        System.out.println("   no such method " + text);
    }

    private View find(View view, String text) {
        // Invisible and gone views and their subtrees are never matched.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches a TextView by its exact text, "#name" as a whole id token in the description, or
        // the whole description; for example "#btn" matches "Button #btn 200x80" but not "Button
        // #btn_ok 200x80". The search is depth first, and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.startsWith("#") && describe(view).contains(" " + text + " ")
                || describe(view).equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(String label) throws Exception {
        Activity activity = top();
        System.out.println("== screen after " + label + ": " + (activity == null ? "no activity" : activity.getClass().getName()));
        View root = screen();
        if (root != null) {
            print(root, "   ");
            screenshot(root);
        }
        // The latest toast stays latest until a new one appears, so only a toast not printed
        // before is shown.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("== toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        // Static records kept by CallNative, the Lua bridge and MobclickAgent, printed whole after
        // each step.
        System.out.println("== to the game: notifications " + CallNative.notifications + ", user defaults "
                + CallNative.userDefaults + ", Lua " + Cocos2dxLuaJavaBridge.calls);
        System.out.println("== analytics " + MobclickAgent.records);
    }

    /** What the program stored in its preferences. */
    private void printStored() {
        // Each XML file in shared_prefs names one preferences file, and reading it through
        // getSharedPreferences lists its entries; a missing folder makes list return null, and
        // then nothing is printed.
        File dir = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "shared_prefs");
        String[] names = dir.list();
        for (String name : names == null ? new String[0] : names) {
            name = name.replace(".xml", "");
            System.out.println("== stored in " + name + ": "
                    + RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).getAll());
        }
    }

    private void print(View view, String indent) {
        // Gone views and their children are left out; invisible ones are printed and marked by
        // describe.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        System.out.println(indent + describe(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private String describe(View view) {
        // Builds lines such as: TextView #title 300x40 "Hello".
        StringBuilder line = new StringBuilder(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() != View.VISIBLE) {
            line.append(" invisible");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        return line.toString();
    }

    private void screenshot(View root) throws Exception {
        // A view that has not been laid out has no size, and createBitmap rejects zero dimensions,
        // so the view is skipped.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // With the native graphics mode, the view really draws into the bitmap.
        root.draw(new Canvas(bitmap));
        // Files are written under target, relative to the working directory, and numbered in
        // order.
        File file = new File("target/screen-" + (shot++) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }
}
