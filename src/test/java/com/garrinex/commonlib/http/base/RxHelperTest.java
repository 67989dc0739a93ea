/*
 * Runs a JDK HttpServer on a free loopback port that answers each path under /tms-service/ with
 * canned JSON, records every request body, and holds "slow" requests until release is counted
 * down. Api is built on it with RxRetrofit, and call() subscribes through RxHelper.handleResult
 * with a lifecycle subject, recording data, errors and completion. The tests check three things:
 * data and null data arrive unwrapped on the main thread with a signed, key-sorted body; a
 * refusal's message reaches a view through BasePresenter.onErrors; and a call stops only on the
 * lifecycle event it was given.
 */
package com.garrinex.commonlib.http.base;

import android.os.Looper;

import com.drarivia.driver.AppTestBase;
import com.garrinex.commonlib.base.BasePresenter;
import com.garrinex.commonlib.base.IBaseView;
import com.garrinex.commonlib.http.BURequest;
import com.garrinex.commonlib.http.BUResponse;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import rx.Observer;
import rx.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Retrofit call made with RxRetrofit and RxHelper against a small local endpoint. */
@RunWith(RobolectricTestRunner.class)
public class RxHelperTest {

    /**
     * A single POST endpoint whose relative path picks the canned answer on the server.
     */
    interface Api {
        @POST("{path}")
        Observable<BUResponse<JSONObject>> call(@Path("path") String path, @Body BURequest request);
    }

    private HttpServer http;
    private Api api;
    /**
     * Each entry is "path body". The list is synchronized because handlers on the server's thread
     * pool add to it while the tests read it.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void startEndpoint() throws Exception {
        final Map<String, String> answers = new LinkedHashMap<>();
        answers.put("ok", "{\"code\":\"0\",\"msg\":\"成功\",\"data\":{\"name\":\"张三\"}}");
        answers.put("empty", "{\"code\":\"0\",\"msg\":\"成功\",\"data\":null}");
        answers.put("fail", "{\"code\":\"1\",\"msg\":\"手机号未注册\",\"data\":null}");
        answers.put("slow", answers.get("ok"));
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/tms-service/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/tms-service/".length());
            // With the \A delimiter, the Scanner returns the whole request body as one token.
            bodies.add(path + " " + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            try {
                if (path.equals("slow")) {
                    release.await();
                }
                byte[] answer = answers.get(path).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
            } catch (Exception e) {
                // the client went away
            }
            exchange.close();
        });
        http.start();
        api = new RxRetrofit.Builder("http://127.0.0.1:" + http.getAddress().getPort() + "/tms-service/")
                .build().create(Api.class);
    }

    @After
    public void stopEndpoint() {
        // Counting down before stop lets any handler still waiting on a "slow" request return,
        // instead of stopping the server under it.
        release.countDown();
        http.stop(0);
    }

    /** Subscribes as the presenters do and records what arrives, with the thread it arrives on. */
    private static List<Object> call(Observable<BUResponse<JSONObject>> request, PublishSubject<ActivityLifeCycleEvent> subject) {
        final List<Object> got = Collections.synchronizedList(new ArrayList<>());
        // DESTROY is the event that ends the call; the subject may be null, as the empty-data call
        // shows.
        request.compose(RxHelper.<JSONObject>handleResult(ActivityLifeCycleEvent.DESTROY, subject))
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        got.add("completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        got.add(e);
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        // Every item must arrive on the main looper's thread, so this assertion
                        // fails if handleResult did not switch threads.
                        assertTrue(Looper.getMainLooper().isCurrentThread());
                        // Null data is recorded as the string "null", so the empty answer yields
                        // "null" followed by "completed".
                        got.add(data == null ? "null" : data.optString("name"));
                    }
                });
        return got;
    }

    @Test
    public void successAndNullDataArriveUnwrappedOnTheMainThreadWithTheSignedSortedBody() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page_size", 10);
        params.put("driver_id", "1001");
        // The expected body shows req_data keys sorted (amount, driver_id, page_size) whatever the
        // insertion order, with the empty-key entry absent.
        BURequest request = new BURequest().put(params).put("amount", "5.00").put("", "dropped");
        List<Object> ok = call(api.call("ok", request), PublishSubject.<ActivityLifeCycleEvent>create());
        List<Object> empty = call(api.call("empty", new BURequest()), null);
        AppTestBase.waitUntil(() -> ok.size() == 2 && empty.size() == 2);
        assertEquals(Arrays.asList("张三", "completed"), ok);
        assertEquals(Arrays.asList("null", "completed"), empty);

        // The two calls run at once, so the "ok" body may be first or second; the 3-character "ok
        // " prefix is stripped.
        String body = bodies.get(bodies.get(0).startsWith("ok ") ? 0 : 1).substring(3);
        String timestamp = new JSONObject(body).getJSONObject("req_head").getString("timestamp");
        // The sign is the MD5 of the timestamp followed by the salt, written as 32 uppercase hex
        // digits, with %032X keeping leading zeros.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((timestamp + "YOUR_SIGN_SALT").getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"req_head\":{\"appkey\":\"YOUR_APP_KEY\",\"version\":\"1.0\",\"platform\":\"ANDROID\","
                + "\"partner_id\":\"20\",\"sign\":\"" + String.format("%032X", new BigInteger(1, md5))
                + "\",\"timestamp\":\"" + timestamp + "\"},"
                + "\"req_data\":{\"amount\":\"5.00\",\"driver_id\":\"1001\",\"page_size\":10}}", body);
    }

    @Test
    public void aRefusalReachesTheViewOfAnUnboundPresenterWithTheServersMessage() {
        final List<String> shown = new ArrayList<>();
        // A dynamic proxy stands in for IBaseView: it records the message of each ErrorMessage
        // passed to onError and returns null from every method.
        IBaseView view = (IBaseView) Proxy.newProxyInstance(IBaseView.class.getClassLoader(), new Class[]{IBaseView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onError") && args[0] instanceof ErrorMessage) {
                        shown.add(((ErrorMessage) args[0]).getMessage());
                    }
                    return null;
                });
        final BasePresenter<IBaseView> presenter = new BasePresenter<>();
        presenter.attachView(view);
        // The "fail" answer carries code "1"; handleResult turns it into an error, and onErrors
        // passes the server's msg on to the attached view.
        api.call("fail", new BURequest())
                .compose(RxHelper.<JSONObject>handleResult(ActivityLifeCycleEvent.DESTROY, null))
                .subscribe(data -> shown.add("data"), e -> presenter.onErrors(null, e));
        AppTestBase.waitUntil(() -> !shown.isEmpty());
        assertEquals(Collections.singletonList("手机号未注册"), shown);
    }

    @Test
    public void aCallStopsAtTheGivenLifecycleEventOnly() throws Exception {
        PublishSubject<ActivityLifeCycleEvent> paused = PublishSubject.create();
        PublishSubject<ActivityLifeCycleEvent> destroyed = PublishSubject.create();
        List<Object> goesOn = call(api.call("slow", new BURequest()), paused);
        List<Object> stopped = call(api.call("slow", new BURequest()), destroyed);
        // Both calls are held on the server before any event fires, which is checked by both
        // bodies having arrived.
        AppTestBase.waitUntil(() -> bodies.size() == 2);
        // PAUSE does not stop the first call because only DESTROY does; DESTROY stops the second.
        // After release, the first call gets 张三 and completes, while the second records only
        // completion.
        paused.onNext(ActivityLifeCycleEvent.PAUSE);
        destroyed.onNext(ActivityLifeCycleEvent.DESTROY);
        release.countDown();
        AppTestBase.waitUntil(() -> goesOn.size() == 2);
        // The sleep and idle give the stopped call time to deliver anything it should not, before
        // the lists are compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("张三", "completed"), goesOn);
        assertEquals(Collections.singletonList("completed"), stopped);
    }
}
