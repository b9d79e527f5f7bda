package com.example.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.Backend;

/**
 * Runs the app against the backend stand-in, started on a free port and reached through the JVM's proxy setting.
 * AsyncTasks run one at a time, as AsyncTask.execute does on a device: the next request goes out as soon as the one
 * before has been read, while its result still waits on the main looper.
 */
public abstract class AppTest {
    protected Backend backend;
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    final AtomicInteger pending = new AtomicInteger();

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(Path.of("stubs/backend/seed.txt")).start(0);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + backend.port());
        HttpsURLConnection.setDefaultSSLSocketFactory(Backend.tls().getSocketFactory());
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            worker.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    @After
    public void stopBackend() throws Exception {
        worker.shutdownNow();
        backend.stop();
    }

    /** Idles the main looper until every task started so far, and those they start, has been handled. */
    protected void settle() throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        } while ((pending.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) && System.nanoTime() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the stand-in's clock to today at 12:00:30: games up to 11:00 are over, box period 12:00 is open. */
    protected void noon() {
        backend.clock = Clock.fixed(LocalDate.now().atTime(12, 0, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    /** What the stand-in answers at host/path, as the app would see it. */
    protected String ask(String host, String path, String... params) {
        Map<String, String> q = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) q.put(params[i], params[i + 1]);
        return backend.answer(host, path, q);
    }

    /** Signs the seeded user in as the login screen leaves it. */
    protected void signIn(String userid) {
        RuntimeEnvironment.getApplication().getSharedPreferences("signup", 0).edit()
                .putString("userid", userid).putString("name", "Ravi Kumar").putString("khaid", "K1").commit();
    }

    /** The texts a view shows, a line each; an empty field shows its hint in brackets. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            TextView field = (TextView) view;
            String shown = field.getText().length() > 0 ? field.getText().toString() : field.getHint() == null ? "" : "[" + field.getHint() + "]";
            if (!shown.isEmpty()) text.append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    protected <T extends Activity> T launch(Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for last. */
    protected Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        settle();
        return controller.get();
    }
}
