package com.galtarel.answersheet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.model.AnswerSheetInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.apache.http.HttpResponseInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;

import stubserver.SchoolServer;

/** Starts the school server stand-in (stubs/server) in this JVM, once, on port 80. */
public class TestServer {

    /** Idempotent across Robolectric sandboxes too: the server marks itself started in a system property. */
    public static synchronized void start() {
        if (System.getProperty("stubserver.port") != null) {
            return;
        }
        try {
            SchoolServer.start(80, "stubs/server/seed.txt");
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stub server did not start (is port 80 taken?)", e);
        }
    }

    /** The last SMS code the server sent to this phone, or null. */
    public static String lastCode(String phone) {
        return System.getProperty(SchoolServer.CODE_PROPERTY + phone);
    }

    /**
     * Runs the main looper (where loopj callbacks arrive) and moves its clock on (Picasso delivers in
     * 200 ms batches) until the condition holds, for at least 15 s of real time (the clock that
     * System.currentTimeMillis reads here is the looper's).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the steps while every reply reaches the app's HTTP client as 503, as from a failing server. */
    public static void withFailingServer(Steps steps) throws Exception {
        Method init = ServerApi.class.getDeclaredMethod("initClient");
        init.setAccessible(true);
        init.invoke(null);
        Field client = ServerApi.class.getDeclaredField("client");
        client.setAccessible(true);
        DefaultHttpClient http = (DefaultHttpClient) ((AsyncHttpClient) client.get(null)).getHttpClient();
        HttpResponseInterceptor fail = (response, context) -> response.setStatusCode(503);
        http.addResponseInterceptor(fail);
        try {
            steps.run();
        } finally {
            http.removeResponseInterceptorByClass(fail.getClass());
        }
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Precondition for tests that start signed in: logs in through ServerApi and stores the user as the login screens do. */
    public static void signIn(String username, String password) throws Exception {
        start();
        String[] reply = {null};
        ServerApi.login(username, password, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                reply[0] = response;
            }
        });
        await(() -> reply[0] != null);
        AnswerSheetInfo user = ResponseParser.parseUserInfo(reply[0]);
        AnswerSheetApplication.getInstance().saveUser(user.getTitle(), user.getExamTime(), user.getLocation(),
                user.getSubject(), user.isSubmitted(), true);
    }
}
