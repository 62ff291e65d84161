/*
 * Exercises how MyJsonCallBack routes an answer by the envelope's code, sending real OkGo requests
 * to a server route that answers with whatever code the request names. Each test sends one request
 * through send. Its callback appends "success …", "error …" and finally "finish" to calls, and the
 * main looper is pumped until "finish" appears. Assertions read the first entry, so a path that
 * skips both handlers shows "finish" first. A BasePresenter attached to a live MainActivity owns
 * the requests, and this class subscribes to EventBus to collect the login events the callback
 * posts.
 */
package com.belvelin.sxapp.baseJson;

import static com.belvelin.sxapp.TestSupport.confirmPrivacy;
import static com.belvelin.sxapp.TestSupport.heldBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.belvelin.sxapp.MainActivity;
import com.belvelin.sxapp.TestSupport;
import com.belvelin.sxapp.ServerTest;
import com.belvelin.sxapp.baseBean.HttpData;
import com.belvelin.sxapp.basePresenter.BasePresenter;
import com.belvelin.sxapp.bean.EventLoginBean;
import com.belvelin.sxapp.util.D;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** MyJsonCallBack's dispatch by the envelope's code, through real requests to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyJsonCallBackTest extends ServerTest {
    private ActivityController<MainActivity> controller;
    private BasePresenter<MainActivity> presenter;
    /**
     * Filled by the callback in the order its methods run on the main looper; the tests read index
     * 0.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Messages of the EventLoginBean events received while this test is registered.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // answers with the code the request asks for; "text" answers a body that is not JSON
        server.on("test/answer", request -> {
            // Answers a body that is not JSON, so parsing in the callback fails.
            if ("text".equals(request.param("code"))) return "<html>busy</html>";
            JsonObject data = new JsonObject();
            data.addProperty("echo", request.param("name"));
            // parseInt throws on any code that is neither a number nor "text"; the tests send only
            // those two kinds.
            return StubServer.envelope(Integer.parseInt(request.param("code")), "msg " + request.param("code"), data);
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Confirms MainActivity's first-start privacy dialog before any request is made.
        confirmPrivacy();
        presenter = new BasePresenter<>();
        // The callback is bound to this presenter, so cancelRequest on it reaches requests sent
        // through send.
        presenter.attachView(controller.get(), controller.get());
        // Unregistered in tearDown, since the default EventBus keeps its subscribers across tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.close();
    }

    @Subscribe
    public void onLogin(EventLoginBean event) {
        events.add(event.message);
    }

    /**
     * Target of the envelope's data: {"echo": name} parses into this through HttpData<Echo>.
     */
    public static class Echo {
        public String echo;
    }

    private void ask(String code) throws InterruptedException {
        askAt("test/answer", code);
    }

    private void askAt(String path, String code) throws InterruptedException {
        send(path, code);
        long end = System.currentTimeMillis() + 5000;
        // Callbacks are posted to the main looper, which Robolectric runs only when idled; the
        // loop polls every 10 ms for up to 5 s.
        while (!calls.contains("finish") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", calls.contains("finish"));
    }

    private void send(String path, String code) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("name", "steel");
        OkGo.<HttpData<Echo>>post("https://app.example/" + path).upJson(json.toString())
                .execute(new MyJsonCallBack<HttpData<Echo>>(presenter) {
                    @Override
                    protected void _onSuccess(Response<HttpData<Echo>> response) {
                        // With code 0 the data carries the echoed name, giving "success steel".
                        calls.add("success " + response.body().getData().echo);
                    }

                    @Override
                    protected void _onError(Response<HttpData<Echo>> response) {
                        // Records "none" when no body was parsed, and otherwise the envelope's
                        // code, such as "error 11".
                        calls.add("error " + (response.body() == null ? "none" : response.body().getCode()));
                    }

                    @Override
                    public void onFinish() {
                        // The base onFinish runs first; "finish" closes every path, and askAt
                        // waits for it.
                        super.onFinish();
                        calls.add("finish");
                    }
                });
    }

    @Test
    public void codeZeroReachesSuccessWithTheData() throws Exception {
        ask("0");
        assertEquals("success steel", calls.get(0));
    }

    @Test
    public void anErrorCodeReachesOnError() throws Exception {
        ask("11");
        assertEquals("error 11", calls.get(0));
    }

    @Test
    public void otherCodesOnlyShowTheirMessage() throws Exception {
        ask("7");
        // Code 7 reaches neither handler; only the envelope's msg is shown as a toast.
        assertEquals("finish", calls.get(0));
        assertEquals("msg 7", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeMinus99LogsOut() throws Exception {
        D.getInstance(controller.get()).putString("id", "42");
        D.getInstance(controller.get()).putString("req_token", "token");
        // Code -99 reaches _onError, clears the stored id and req_token, and posts exactly one
        // EventLoginBean whose message is "1".
        ask("-99");
        assertEquals("error -99", calls.get(0));
        assertEquals("", D.getInstance(controller.get()).getString("id", ""));
        assertEquals("", D.getInstance(controller.get()).getString("req_token", ""));
        assertEquals(1, events.size());
        assertEquals("1", events.get(0));
    }

    @Test
    public void aBodyThatIsNotJsonEndsInTheTypeConversionError() throws Exception {
        ask("text");
        assertEquals("finish", calls.get(0));
        // The failed parse shows "类型转换异常" as a toast without calling _onError.
        assertEquals("类型转换异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownPathIsA404() throws Exception {
        askAt("no/such/path", "0");
        assertEquals("finish", calls.get(0));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The server logs each unmatched path as "404 " followed by the path.
        assertTrue(server.log.contains("404 no/such/path"));
    }

    @Test
    public void cancelRequestDropsTheAnswer() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // heldBack keeps the route from answering until release counts down, so the cancel happens
        // while the request is still in flight.
        server.on("test/slow", heldBack(release, () -> StubServer.ok(null)));
        send("test/slow", "0");
        // what an activity or fragment does when it is destroyed
        presenter.cancelRequest();
        release.countDown();
        // The result is ignored because the expected outcome is a timeout: after 1 s calls must
        // still be empty, with not even "finish".
        TestSupport.idleUntil(() -> !calls.isEmpty(), 1000);
        assertTrue(calls.toString(), calls.isEmpty());
    }
}
