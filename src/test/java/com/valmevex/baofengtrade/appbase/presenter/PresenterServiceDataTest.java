/*
 * Each test sets the canned reply, sends one login through sendLogin, then checks both what the
 * view received and what the server got. setUp must start the server and publish its address
 * before initModel reads it, and it stores a login token that the request has to carry. tearDown
 * undoes both, so other tests start clean. RecordingView's tag signals completion: it stays -1
 * until either callback runs.
 */
package com.valmevex.baofengtrade.appbase.presenter;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valmevex.baofengtrade.appbase.Interface.NetworkView;
import com.valmevex.baofengtrade.appbase.manager.ModelInitImpl;
import com.valmevex.baofengtrade.model.Cache.SharedPreference.SharedPreferencesUserMgr;
import com.valmevex.baofengtrade.model.Entity.DataMD.AllRequestName;
import com.valmevex.baofengtrade.model.Entity.DataMD.RequestLoginIn;
import com.valmevex.baofengtrade.model.Entity.DataMD.ResponseLoginEntity;
import com.valmevex.baofengtrade.model.Utils.EncryptUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A request goes through PresenterServiceData and the real NetworkDataSourceImpl to an HTTP
 * server on this machine, and the view gets the reply under its AllRequestName tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterServiceDataTest {

    private HttpServer server;
    /** What the server answers next, and what it last received. */
    private volatile String reply;
    /**
     * These fields are volatile because the server's handler thread writes them while the test
     * thread reads them.
     */
    private volatile String requestUri;
    private volatile String requestBody;

    private final RecordingView view = new RecordingView();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address; the real port is read
        // back below to build the server URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requestUri = exchange.getRequestURI().toString();
                // The request is recorded before the reply is sent, so both fields are set by the
                // time the client sees the answer.
                requestBody = read(exchange.getRequestBody());
                byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                // Uses the byte length, not the character count, because the Chinese message takes
                // several bytes per character in UTF-8.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // ModelEngine builds the Retrofit API from this setting in initModel
        System.setProperty("baofengtrade.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application app = RuntimeEnvironment.getApplication();
        new ModelInitImpl(app).initModel();
        // Differs from the token-2 in the login reply, so the test can tell the token that was
        // sent from the one received.
        SharedPreferencesUserMgr.putString("LoginToken", "token-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Cleared so that a later test building the model does not reach this stopped server.
        System.clearProperty("baofengtrade.server");
    }

    @Test
    public void loginReplyReachesViewUnderLoginTag() throws Exception {
        // BizData is itself a JSON string with escaped quotes inside the envelope, so it is parsed
        // a second time to give the login entity.
        reply = "{\"Res\":{\"Status\":100,\"Message\":\"成功\"},"
                + "\"BizData\":\"{\\\"Status\\\":100,\\\"Message\\\":\\\"成功\\\",\\\"UserID\\\":7,\\\"LoginToken\\\":\\\"token-2\\\"}\"}";

        sendLogin();

        assertEquals(AllRequestName.LoginIn, view.tag);
        assertTrue("reply on the main thread", view.onMainThread);
        ResponseLoginEntity result = (ResponseLoginEntity) view.result;
        assertEquals(7, result.UserID);
        assertEquals("token-2", result.LoginToken);
        assertNull(view.error);

        assertEquals("/User/User.ashx?act=Login", requestUri);
        JsonObject body = new Gson().fromJson(requestBody, JsonObject.class);
        String data = body.get("Data").getAsString();
        assertEquals("13800000000", new Gson().fromJson(data, JsonObject.class).get("Phone").getAsString());
        assertEquals("Android", body.getAsJsonObject("Sys").get("ClientType").getAsString());
        assertEquals("token-1", body.getAsJsonObject("Token").get("LoginToken").getAsString());
        // The signature must be the SHA-1 hex of the Data string exactly as it was sent, so it is
        // computed from the received text rather than re-serialised.
        assertEquals(EncryptUtil.sha1Hex(data), body.get("Sign").getAsString());
    }

    @Test
    public void errorReplyReachesViewWithMessageTagAndCode() throws Exception {
        reply = "{\"Res\":{\"Status\":2,\"Message\":\"手机号码或密码不正确\"},\"BizData\":null}";

        sendLogin();

        assertEquals(AllRequestName.LoginIn, view.tag);
        assertEquals("手机号码或密码不正确", view.error);
        // Status 2 in Res arrives through onError, with the server's message and the status as the
        // error code, and no result.
        assertEquals(2, view.errorCode);
        assertNull(view.result);
    }

    private void sendLogin() throws InterruptedException {
        RequestLoginIn request = new RequestLoginIn();
        request.LoginType = 1;
        request.Phone = "13800000000";
        request.Password = "secret";
        request.Timestamp = 1599902400;

        PresenterServiceData presenter = new PresenterServiceData(RuntimeEnvironment.getApplication());
        presenter.setView(view);
        presenter.sendLoginIn(request);

        long deadline = System.currentTimeMillis() + 10000;
        // idleMainLooper runs the tasks posted to the main thread, so each pass delivers any
        // pending callback, then sleeps briefly to let the network thread work; 10 s is the limit.
        while (view.tag == -1 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no reply within 10 s", view.tag != -1);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static class RecordingView implements NetworkView {
        volatile int tag = -1;
        Object result;
        String error;
        int errorCode;
        boolean onMainThread;

        @Override
        public void onResult(Object object, int tag) {
            result = object;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            // tag is volatile and written last in both callbacks, so once the waiting loop sees it
            // change, the fields written before it are visible to the test thread.
            this.tag = tag;
        }

        @Override
        public void onError(String error, int tag, int errorCode) {
            this.error = error;
            this.errorCode = errorCode;
            this.tag = tag;
        }
    }
}
