package com.cytavex.actor;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.http.GroupHttpMethod;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.jsonbean.RegisterJson;
import com.cytavex.actor.network.ApiImp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Points the app at stubs/server and waits for its replies, as the tests need. */
public final class Backend {

    public static final String PASSWORD = "12345678";
    private static final AtomicInteger NUMBERS = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private Backend() {
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return String.format("139%08d", NUMBERS.incrementAndGet() % 100000000);
    }

    /** Registers a new account through the app's own calls (E1, E2) and keeps it as the logged-in user. */
    public static UserEntity newUser() {
        return newUser(PASSWORD);
    }

    /** The same, with the given password. */
    public static UserEntity newUser(String password) {
        String phone = newPhone();
        reply(ResultEntity.class, cb -> UserHttpMethod.getCode(phone, cb));
        UserEntity user = reply(RegisterJson.class, cb -> UserHttpMethod.register(phone, password, server.ActorServer.sentCode(phone), "", cb)).getActor();
        UserCenter.saveUser(user);
        return user;
    }

    /** Runs one of the app's server calls and waits for its parsed reply (null when the call failed). */
    public static <T> T reply(Class<T> type, Consumer<HttpCallback<T>> call) {
        return reply((Type) type, call);
    }

    public static <T> T reply(Type type, Consumer<HttpCallback<T>> call) {
        AtomicReference<T> reply = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        call.accept(new HttpCallback<T>(new GsonParser<T>(type)) {
            @Override
            public void onResponse(T result) {
                reply.set(result);
                done.set(true);
            }

            @Override
            public void onFailure(IOException e) {
                done.set(true);
            }
        });
        await(done::get);
        return reply.get();
    }

    /** Publishes a post of the logged-in user as ReleaseShareActivity does (its list ends with the add tile); returns its id. */
    public static int publish(String content, int pictures) {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            files.add(png(40, 30));
        }
        files.add(null);
        assertEquals(0, reply(ResultEntity.class, cb -> GroupHttpMethod.sendTopic(UserCenter.getUserId() + "", content, files, "0", cb)).getStatus());
        return ApiImp.get().getMyFaTie(UserCenter.getUserId() + "", "1", "").toBlocking().first().getPageBean().getItems().get(0).getId();
    }

    /** A new PNG file of the given size; returns its path. */
    public static String png(int width, int height) {
        try {
            File file = File.createTempFile("pic", ".png");
            file.deleteOnExit();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF336699);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts a new picture into the device's image media store, which ImgSelActivity lists. */
    public static void addToGallery() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "pic.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor c = media.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            file.getParentFile().mkdirs();
            Files.copy(Paths.get(png(40, 30)), file.toPath());
        }
    }

    /** The body of a page the server serves, which must answer 200. */
    public static String fetch(String url) {
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a view as a user does (it must react) and runs what the tap posted; ButterKnife debounces clicks. */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the EditText with this id, as a user fills a field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text shown by the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The screen that `from` started last, checked to be of this class and set up. */
    public static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The activity's fragment of this class, or a page of one of its fragments. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) {
                    return type.cast(page);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs steps while the server can't be reached (connections are refused), as when the network drops. */
    public static void offline(Runnable steps) {
        String server = System.getProperty("actor.server");
        System.setProperty("actor.server", "127.0.0.1:1");
        try {
            steps.run();
        } finally {
            System.setProperty("actor.server", server);
        }
    }

    /** Waits until the latest toast says text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the latest dialog (the waiting dialog of a screen's first call) is closed. */
    public static void awaitWaitingDialog() {
        Dialog waiting = ShadowDialog.getLatestDialog();
        await(() -> waiting == null || !waiting.isShowing());
    }

    /**
     * Starts stubs/server in this JVM on a free port, unless actor.server already names a running one. Also lets
     * ButterKnife take clicks again: its debounce flag is static and a test that ends right after a click leaves it off.
     */
    public static synchronized void start() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (System.getProperty("actor.server", "").isEmpty()) {
            System.setProperty("actor.server", "127.0.0.1:" + server.ActorServer.start(0));
        }
    }

    /** Lets the worker threads answer for this long and runs what they posted, failing on a crash Rx hands to the thread. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler was = main.getUncaughtExceptionHandler();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        main.setUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            await(() -> System.currentTimeMillis() > end);
        } finally {
            main.setUncaughtExceptionHandler(was);
        }
        if (crash.get() != null) {
            throw new AssertionError(crash.get());
        }
    }

    /** Lets OkHttp's and Rx's worker threads answer and runs what they posted to the main thread, until done holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
