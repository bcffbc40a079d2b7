package com.zalteren.supermarry.supermarry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import com.google.gson.Gson;
import com.zalteren.supermarry.supermarry.service.utils.MD5Encrypt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import xmpp.PushServer;

/**
 * Test helper: starts the stand-ins of stubs/server on loopback once per JVM and points the app at them by
 * settings (the JVM's HTTP proxy, the trust store and Smack's resolver); runs the main looper while waiting,
 * follows the activities the app starts, and saves what a screen shows.
 */
public final class Harness {
    /** The seed store of stubs/server/backend/seed.json. */
    public static final String STORE = "1001";
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "123456";

    public static Backend backend;
    public static PushServer push;

    private Harness() {
    }

    /**
     * Robolectric loads these classes once per sandbox (one per graphics mode, for instance), so each sandbox has
     * its own servers, and the JVM-wide proxy setting is pointed at this sandbox's backend before every test.
     * Each test starts on the seed's state.
     */
    public static synchronized void servers() throws Exception {
        if (backend == null) {
            backend = Backend.start();
        } else {
            backend.reset();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        if (push != null) {
            return;
        }
        push = PushServer.start();
        // the seed store's push account, with the password PushUtil computes for it
        String user = "zalteren.store." + STORE;
        push.addAccount(user, "<PASSWORD_PREFIX>" + MD5Encrypt.encrypt(user));
        // the backend stand-in sends the pushes: a paid order, a new take-out order
        Gson gson = new Gson();
        backend.onPaid(m -> send("zalteren.store." + m.get("store"), "Zalteren.Server.Message.WAP",
                gson.toJson(pick(m, "money", "payType"))));
        backend.onTakeOut(m -> send("zalteren.store." + m.get("store"), "Zalteren.Server.Message.TAKEOUT",
                gson.toJson(pick(m, "alert", "category", "pushtype"))));
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> to = new LinkedHashMap<>();
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static void send(String user, String subject, String body) {
        try {
            push.send(user, subject, body);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the seed store's login as LoginActivity does, so the app starts logged in. */
    public static void loggedIn() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.zalteren.supermarry.supermarry.utils.other.TextUtil.setString(context, "id", STORE);
        com.zalteren.supermarry.supermarry.utils.other.TextUtil.setString(context, "store_id", STORE);
        com.zalteren.supermarry.supermarry.utils.other.TextUtil.setString(context, "bc_user_id", STORE);
    }

    /** Runs the main looper (its clock moving on) until the condition holds; fails after 20 s. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        final Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!type.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError("started " + intent[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** A finger drawn down a view from its top, far enough to refresh it. */
    public static void pull(View view) {
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 120, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x, 610, 0));
    }

    /** A row for a table of the backend stand-in, from keys and values in turn. */
    public static Backend.M row(Object... kv) {
        Backend.M m = new Backend.M();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** GET through the JVM's proxy, as a customer or another party would: the body, or the error body. */
    public static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        type((TextView) activity.findViewById(id), text);
    }

    /** Types over the box's text as a keyboard does, through its input connection: its key listener and filters apply. */
    public static void type(TextView box, String text) {
        box.requestFocus();
        InputConnection input = box.onCreateInputConnection(new EditorInfo());
        input.setSelection(0, box.length());
        input.commitText(text, 1);
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Saves the activity's window as target/screens/NAME.png and returns the texts it shows. */
    public static List<String> show(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("[" + name + "] " + texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
