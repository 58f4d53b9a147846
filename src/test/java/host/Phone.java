package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.api.UserSession;
import app.common.AppUtils;
import app.common.PreferenceStore;
import app.util.PreferenceCache;
import server.TradingServer;

/**
 * The phone around the app under Robolectric: starts the server stand-in, points the app at it
 * (prefs "api_host"), creates the application from the manifest, opens the launcher activity and
 * then plays the system's part: it opens the activities the app starts, closes the ones it
 * finishes and hands back results. A class using it runs with @LazyApplication(LazyLoad.ON), so
 * that the setting is in place before App.onCreate.
 */
public class Phone {
    public static final String PACKAGE = "com.valvovik.android";
    /** The password of the accounts the tests make. */
    public static final String PASSWORD = "Secret#2024";

    /** One open activity, bottom to top. */
    public static class Entry {
        public final ActivityController<? extends Activity> controller;
        public final Entry requester;
        public final int requestCode;
        public boolean resumed;

        Entry(ActivityController<? extends Activity> controller, Entry requester, int requestCode) {
            this.controller = controller;
            this.requester = requester;
            this.requestCode = requestCode;
        }

        public Activity activity() {
            return controller.get();
        }
    }

    public final List<Entry> stack = new ArrayList<>();
    /** Every activity opened, in order. */
    public final List<Class<? extends Activity>> opened = new ArrayList<>();
    public Application app;
    public String serverUrl;
    public int toastsSeen;
    public final List<String> notes = new ArrayList<>();
    /** Who asked an outside app (a system picker) for a result last, and with which request code. */
    public Entry outsideRequester;
    public int outsideRequestCode = -1;
    public ShadowActivity.PermissionsRequest answeredPrompt;

    /** Starts the server stand-in, the application and the launcher activity. */
    public static Phone start() throws IOException {
        resetLibraries();
        Phone phone = new Phone();
        phone.serverUrl = TradingServer.start(0);
        phone.writeHostSetting(phone.serverUrl, TradingServer.wsUrl());
        phone.app = RuntimeEnvironment.getApplication();
        Intent launch = phone.app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        if (launch == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        phone.launch(launch, null, -1);
        phone.settle(300);
        return phone;
    }

    /**
     * A phone starts the app in a new process; here one JVM runs one app after the other, and
     * ARouter keeps its set-up (the Application and route tables of the app before) in static
     * fields, as the app keeps its signed-in user and preference stores. They are cleared so that
     * the app now starting sets them up again.
     */
    public static void resetLibraries() {
        try {
            ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            ReflectionHelpers.callStaticMethod(Class.forName("com.alibaba.android.arouter.core.Warehouse"), "clear");
            ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl"), "interceptorHasInit", false);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        ReflectionHelpers.setStaticField(PreferenceCache.class, "instance", null);
        ReflectionHelpers.setStaticField(PreferenceStore.class, "instance", null);
        UserSession.isRealEnvironment = false;
    }

    /** Stops the app's activities and the server stand-in. */
    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            destroy(stack.get(i));
        }
        stack.clear();
        TradingServer.stop();
    }

    /**
     * The app's host setting (ApiHostManager: prefs "api_host"), written where the application
     * created next keeps its preferences.
     */
    public void writeHostSetting(String baseUrl, String wsUrl) throws IOException {
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir");
        Path prefs = dataDir.resolve("shared_prefs");
        Files.createDirectories(prefs);
        String xml = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"base_url\">" + baseUrl + "</string>\n"
                + "    <string name=\"base_kline_url\">" + baseUrl + "</string>\n"
                + "    <string name=\"base_ws_url\">" + wsUrl + "</string>\n"
                + "</map>\n";
        Files.write(prefs.resolve("api_host.xml"), xml.getBytes(StandardCharsets.UTF_8));
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    // ---------------------------------------------------------------- the user's part

    /** The view a tap on the named view goes to: its nearest clickable ancestor, else the view itself. */
    public View tapTarget(String idName) {
        View view = find(idName);
        View target = view;
        while (target != null && !target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        return target == null || !target.isClickable() ? view : target;
    }

    public void tap(String idName) {
        View target = tapTarget(idName);
        if (!target.isEnabled()) {
            notes.add(idName + " is disabled: the tap does nothing");
            return;
        }
        target.performClick();
        settle(300);
    }

    /**
     * A finger's tap on the view (found as tap finds it): scrolled into sight as a user would, the
     * view must then have a size, lie in the window and take the touch at its centre.
     */
    public void touch(String idName) {
        settle(600); // the finger lands once the screen stands still (a pager settles within 600 ms)
        // a press that the screen drops as it moves or rebinds under the finger: the user taps again
        for (int tries = 1; ; tries++) {
            View target = tapTarget(idName);
            target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
            settle(50);
            View root = target.getRootView();
            Rect seen = new Rect();
            if (target.getWidth() == 0 || target.getHeight() == 0 || !target.getGlobalVisibleRect(seen)
                    || !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(seen.centerX(), seen.centerY())) {
                throw new AssertionError(idName + " is 0 px or off the screen on " + describeTop());
            }
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.centerX(), seen.centerY(), 0));
            settle(ViewConfiguration.getTapTimeout() + 50);
            boolean reached = target.isPressed();
            root.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(),
                    reached ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, seen.centerX(), seen.centerY(), 0));
            if (reached) {
                break;
            }
            if (tries == 3) {
                throw new AssertionError(idName + " (" + target.getClass().getSimpleName() + " " + idName(target) + " at " + seen
                        + ") is covered or disabled: a touch at its centre does not reach it on " + describeTop());
            }
        }
        settle(300);
    }

    public void type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException(idName + " is not a text field");
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        settle(100);
    }

    public void back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle(300);
    }

    /** Lets the given time pass: the main thread runs what falls due, other threads run meanwhile. */
    public void waitMs(long ms) {
        settle(ms);
    }

    /**
     * The view with that id name in the dialog on top, else in the top activity; for a name that is
     * no id, the shown text view with exactly that text. "NAME#2": the second shown view with that
     * id, in the order `screen` lists them.
     */
    public View find(String idName) {
        if (idName.matches(".+#\\d+")) {
            int hash = idName.lastIndexOf('#');
            List<View> shown = new ArrayList<>();
            int id = app.getResources().getIdentifier(idName.substring(0, hash), "id", PACKAGE);
            for (View root : roots()) {
                findAllShown(root, id, shown);
            }
            int n = Integer.parseInt(idName.substring(hash + 1));
            if (n < 1 || n > shown.size()) {
                throw new IllegalArgumentException(shown.size() + " shown views " + idName.substring(0, hash) + " on " + describeTop());
            }
            return shown.get(n - 1);
        }
        int id = app.getResources().getIdentifier(idName, "id", PACKAGE);
        if (id == 0) {
            for (View root : roots()) {
                View view = findText(root, idName);
                if (view != null) {
                    return view;
                }
            }
            throw new IllegalArgumentException("no id or text " + idName + " on " + describeTop());
        }
        for (View root : roots()) {
            View view = findShown(root, id);
            if (view != null) {
                return view;
            }
        }
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + idName + " on " + describeTop());
    }

    public View findText(View view, String text) {
        return findShown(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    public View findShown(View view, int id) {
        return findShown(view, v -> v.getId() == id);
    }

    /** The first shown view (depth first) that matches; views left or right of the window are not shown. */
    public View findShown(View view, Predicate<View> match) {
        if (!view.isShown() || offScreenSideways(view)) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void findAllShown(View view, int id, List<View> found) {
        if (!view.isShown() || offScreenSideways(view)) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAllShown(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Dialog windows on top first, then the top activity's window. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The route the app's own menus take (the menus may be other parts' screens). */
    public void open(String path) {
        open(ARouter.getInstance().build(path));
    }

    public void open(Postcard route) {
        route.navigation(top());
        settle(1500);
    }

    /** Signs in through the login screen; whether the app then has a signed-in user. */
    public boolean logIn(String email, String password) {
        open("/user/login");
        type("et_value", email);
        type("et_password", password);
        tap("btn_login");
        settle(1500);
        return UserSession.getInstance().isLoggedIn();
    }

    /** Makes the account on the server and signs it in through the login screen. */
    public void signIn(String email) throws IOException {
        register(email, PASSWORD);
        if (!logIn(email, PASSWORD)) {
            throw new AssertionError("signed in");
        }
    }

    // ---------------------------------------------------------------- the server stand-in

    /**
     * An account made on the server as the register screen makes it (code type 1, the password
     * hashed by the app's rule), with more form fields; the server's reply.
     */
    public JSONObject register(String email, String password, String... more) throws IOException {
        post(null, "code/send", "email", email, "codeType", "1");
        String hash = AppUtils.hashWithSalt(password);
        List<String> fields = new ArrayList<>(Arrays.asList("email", email, "code", TradingServer.lastCode(email),
                "password", hash, "confirmPassword", hash));
        fields.addAll(Arrays.asList(more));
        return post(null, "login/register", fields.toArray(new String[0]));
    }

    /** A form posted to the server, as the user of the session token jwt (null: no one); its reply. */
    public JSONObject post(String jwt, String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(serverUrl + path).post(form.build());
        if (jwt != null) {
            request.header("token", jwt);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        } catch (JSONException e) {
            throw new IOException(path, e);
        }
    }

    // ---------------------------------------------------------------- what the phone shows

    public String describeTop() {
        return top() == null ? "(no activity)" : top().getClass().getName();
    }

    /** The top activity, the texts it shows (with their view ids) and new toasts. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("activity: ").append(describeTop()).append('\n');
        List<View> roots = roots();
        int windows = top() == null ? roots.size() : roots.size() - 1;
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < windows) {
                out.append("dialog:\n");
            }
            describe(roots.get(i), out);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            out.append("toast: ").append(toastText(toasts.get(i))).append('\n');
        }
        toastsSeen = toasts.size();
        for (String note : notes) {
            out.append("note: ").append(note).append('\n');
        }
        notes.clear();
        return out.toString();
    }

    public void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (offScreenSideways(view)) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText();
            boolean hint = false;
            if (shown.length() == 0 && text.getHint() != null) {
                shown = text.getHint();
                hint = true;
            }
            if (shown.length() > 0 || id != null) {
                out.append("  ");
                if (id != null) {
                    out.append('[').append(id).append("] ");
                }
                if (view instanceof EditText) {
                    out.append("(input) ");
                }
                out.append(hint ? "(hint) " : "").append(shown.toString().replace('\n', ' ')).append('\n');
            }
        } else if (id != null && view.isClickable()) {
            out.append("  [").append(id).append("] (tap)\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Left or right of the window (a ViewPager's other pages); what lies below the fold of a
     * scrolling view still counts as shown.
     */
    public boolean offScreenSideways(View view) {
        if (view.getWidth() == 0) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int windowWidth = view.getRootView().getWidth();
        return at[0] + view.getWidth() <= 0 || at[0] >= windowWidth;
    }

    public String idName(View view) {
        int id = view.getId();
        if (id == View.NO_ID || (id >>> 24) == 0) {
            return null; // no resource id (View.generateViewId)
        }
        try {
            if (!PACKAGE.equals(app.getResources().getResourcePackageName(id))) {
                return null;
            }
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toastText(Toast toast) {
        if (toast.getView() != null) {
            StringBuilder texts = new StringBuilder();
            collectTexts(toast.getView(), texts);
            if (texts.length() > 0) {
                return texts.toString().trim();
            }
        }
        // a text toast keeps its text in its shadow only
        Object text = ReflectionHelpers.getField(shadowOf(toast), "text");
        return text == null ? "" : text.toString();
    }

    public static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the top window (and a dialog over it) into a PNG file. */
    public File shot(String fileName) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        File file = new File(fileName).getAbsoluteFile();
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    /**
     * The outside app the screen asked last (a picture picker) hands back these files, as a picker
     * does: the first as the result's data, all of them as its clip data.
     */
    public void pick(File... files) {
        if (outsideRequester == null || outsideRequestCode < 0) {
            throw new IllegalStateException("no screen is waiting for a picker");
        }
        ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent().setData(Uri.fromFile(files[0]));
        result.setClipData(clip);
        shadowOf(outsideRequester.activity()).callOnActivityResult(outsideRequestCode, Activity.RESULT_OK, result);
        outsideRequester = null;
        settle(300);
    }

    /**
     * The user allows these permissions (CAMERA or android.permission.CAMERA), in the system's
     * prompt or beforehand in the settings: as on a phone, only those the manifest asks for are
     * granted. A prompt the top screen waits on is answered.
     */
    public void allow(String... permissions) {
        List<String> declared;
        try {
            String[] asked = app.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_PERMISSIONS).requestedPermissions;
            declared = Arrays.asList(asked == null ? new String[0] : asked);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (String name : permissions) {
            String permission = name.contains(".") ? name : "android.permission." + name;
            if (declared.contains(permission)) {
                shadowOf(app).grantPermissions(permission);
            } else {
                notes.add(permission + " is not in the manifest: not granted");
            }
        }
        ShadowActivity.PermissionsRequest prompt = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
        if (prompt != null && prompt != answeredPrompt) {
            answeredPrompt = prompt;
            int[] results = new int[prompt.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(prompt.requestedPermissions[i]);
            }
            top().onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, results);
        }
        settle(300);
    }

    /**
     * A push message carrying link arrives (the push service's intent, action MESSAGING_EVENT, to
     * the app's service that declares it), then the user taps the notification it posted: the
     * notification's intent is sent and the service it names is run.
     */
    public void push(String link) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(PACKAGE);
        message.putExtra("gcm.notification.title", PACKAGE);
        message.putExtra("gcm.notification.body", link);
        message.putExtra("link", link);
        List<Notification> earlier = new ArrayList<>(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications());
        runService(message);
        settle(100);
        // the one this message posted (the manager's list is not in posting order)
        List<Notification> posted = new ArrayList<>(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications());
        posted.removeAll(earlier);
        if (posted.isEmpty()) {
            throw new IllegalStateException("no notification posted");
        }
        try {
            posted.get(posted.size() - 1).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            runService(started);
        }
        settle(500);
    }

    /** Creates the service that resolves the intent and hands it the intent, as the system does. */
    public void runService(Intent intent) {
        ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
        if (resolved == null || resolved.serviceInfo == null) {
            throw new IllegalStateException("no service in the manifest for " + intent);
        }
        try {
            Class<? extends Service> type = Class.forName(resolved.serviceInfo.name).asSubclass(Service.class);
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the system's part

    /**
     * Runs the main thread for about ms milliseconds of both clocks, opening and closing the
     * activities the app asks for as it goes.
     */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        boolean changed;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            for (View root : roots()) {
                frame(root);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            changed = transitions();
        } while (changed || System.currentTimeMillis() < end);
    }

    /**
     * The scrolling part of a frame that the phone draws (Robolectric draws none): a pager that
     * was told to change its page, or a scroller, moves on.
     */
    public static void frame(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Opens started activities, closes finished ones; true if anything changed. */
    public boolean transitions() {
        boolean changed = false;
        for (ShadowActivity.IntentForResult started : drainStarted()) {
            changed = true;
            Entry requester = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            launch(started.intent, requester, started.requestCode);
        }
        for (Entry entry : new ArrayList<>(stack)) {
            if (entry.activity().isFinishing()) {
                changed = true;
                finishEntry(entry);
            }
        }
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && !top.resumed) {
            top.controller.restart().start().resume();
            top.resumed = true;
            changed = true;
        }
        return changed;
    }

    /**
     * The activity starts Robolectric recorded (in two lists, newest last), oldest first; both
     * lists are emptied.
     */
    public List<ShadowActivity.IntentForResult> drainStarted() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = new ShadowActivity().getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the same starts, without their request codes
        }
        return started;
    }

    public void launch(Intent intent, Entry requester, int requestCode) {
        ActivityInfo info = resolve(intent);
        if (info == null) {
            notes.add("outside app: " + intent);
            outsideRequester = requester;
            outsideRequestCode = requestCode;
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        intent.setComponent(new ComponentName(PACKAGE, info.name));
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                destroy(stack.get(i));
            }
            stack.clear();
            requester = null;
        }
        Entry existing = null;
        for (Entry entry : stack) {
            if (entry.activity().getClass() == type) {
                existing = entry;
            }
        }
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        if (existing != null && (clearTop || singleTop && existing == stack.get(stack.size() - 1))) {
            for (int i = stack.size() - 1; stack.get(i) != existing; i--) {
                destroy(stack.remove(i));
            }
            if (singleTop) {
                if (!existing.resumed) {
                    existing.controller.restart().start();
                }
                existing.controller.newIntent(intent);
                if (!existing.resumed) {
                    existing.controller.resume();
                    existing.resumed = true;
                }
                return;
            }
            destroy(stack.remove(stack.size() - 1));
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.resumed) {
            below.controller.pause();
        }
        opened.add(type);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Entry entry = new Entry(controller, requester, requestCode);
        stack.add(entry);
        controller.setup();
        entry.resumed = true;
        if (below != null && below.resumed) {
            below.controller.stop();
            below.resumed = false;
        }
    }

    public ActivityInfo resolve(Intent intent) {
        PackageManager pm = app.getPackageManager();
        ComponentName component = intent.getComponent();
        try {
            if (component != null) {
                if (!PACKAGE.equals(component.getPackageName())) {
                    return null;
                }
                return pm.getActivityInfo(component, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("activity not in the manifest: " + component.getClassName());
        }
        ResolveInfo resolved = pm.resolveActivity(intent, 0);
        if (resolved == null || resolved.activityInfo == null
                || !PACKAGE.equals(resolved.activityInfo.packageName)) {
            return null;
        }
        return resolved.activityInfo;
    }

    public void finishEntry(Entry entry) {
        boolean wasTop = stack.get(stack.size() - 1) == entry;
        stack.remove(entry);
        destroy(entry);
        if (entry.requester != null && entry.requestCode >= 0 && stack.contains(entry.requester)) {
            ShadowActivity finished = shadowOf(entry.activity());
            shadowOf(entry.requester.activity()).callOnActivityResult(entry.requestCode,
                    finished.getResultCode(), finished.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            if (!top.resumed) {
                top.controller.restart().start().resume();
                top.resumed = true;
            }
        }
    }

    public void destroy(Entry entry) {
        ActivityController<? extends Activity> controller = entry.controller;
        if (entry.resumed) {
            controller.pause();
            controller.stop();
            entry.resumed = false;
        }
        controller.destroy();
    }

    /**
     * A job test: the phone it starts, stopped after each test, and what the tests read off the
     * screens and the server's console; it runs with @LazyApplication(LazyLoad.ON), as the phone needs.
     */
    @RunWith(RobolectricTestRunner.class)
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public abstract static class JobTest {
        public static final String PASSWORD = Phone.PASSWORD;

        public Phone phone;

        @After
        public void tearDown() {
            if (phone != null) {
                phone.stop();
            }
        }

        /** Starts the app (a new process) and lets it settle. */
        public void start() throws IOException {
            phone = Phone.start();
            phone.settle(1500);
        }

        /** Makes the account on the server and signs it in through the login screen, starting the app first if needed. */
        public void signIn(String email) throws IOException {
            if (phone == null) {
                start();
            }
            phone.signIn(email);
        }

        public String text(String idName) {
            return ((TextView) phone.find(idName)).getText().toString();
        }

        public String string(int res, Object... args) {
            return phone.app.getString(res, args);
        }

        /** The newest toast's text ("" when none was shown). */
        public String lastToast() {
            List<Toast> toasts = shadowOf(phone.app).getShownToasts();
            return toasts.isEmpty() ? "" : toastText(toasts.get(toasts.size() - 1));
        }

        /** Every text a view shows. */
        public static String texts(View view) {
            StringBuilder out = new StringBuilder();
            collectTexts(view, out);
            return out.toString();
        }

        /** What the server stand-in printed on its console while the steps ran. */
        public static String serverLog(Runnable steps) {
            ByteArrayOutputStream console = new ByteArrayOutputStream();
            PrintStream out = System.out;
            System.setOut(new PrintStream(console, true));
            try {
                steps.run();
            } finally {
                System.setOut(out);
            }
            return console.toString();
        }
    }
}
