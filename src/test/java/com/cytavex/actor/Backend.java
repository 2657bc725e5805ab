package com.cytavex.actor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cytavex.actor.bean.ResultEntity;
import com.cytavex.actor.bean.UserEntity;
import com.cytavex.actor.common.UserCenter;
import com.cytavex.actor.http.GsonParser;
import com.cytavex.actor.http.HttpCallback;
import com.cytavex.actor.http.UserHttpMethod;
import com.cytavex.actor.jsonbean.RegisterJson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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
        String phone = newPhone();
        AtomicReference<Object> reply = new AtomicReference<>();
        UserHttpMethod.getCode(phone, new HttpCallback<ResultEntity>(new GsonParser<ResultEntity>(new TypeToken<ResultEntity>() {
        }.getType())) {
            @Override
            public void onResponse(ResultEntity result) {
                super.onResponse(result);
                reply.set(result);
            }
        });
        await(() -> reply.get() != null);
        reply.set(null);
        UserHttpMethod.register(phone, PASSWORD, server.ActorServer.sentCode(phone), "", new HttpCallback<RegisterJson>(new GsonParser<RegisterJson>(new TypeToken<RegisterJson>() {
        }.getType())) {
            @Override
            public void onResponse(RegisterJson result) {
                super.onResponse(result);
                reply.set(result);
            }
        });
        await(() -> reply.get() != null);
        UserEntity user = ((RegisterJson) reply.get()).getActor();
        UserCenter.saveUser(user);
        return user;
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
