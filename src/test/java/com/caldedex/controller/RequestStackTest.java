/*
 * Runs both request paths against the stub server: UserBusinessController, which reports to a
 * Listener, and a Retrofit api from HttpStore, which reports through an RxCallBack, each first
 * with a token from a real login and then with an unknown token. Every callback appends to the
 * shared list got, and TestServer.waitFor idles the main looper until the list fills, because
 * answers arrive on other threads. The third test drives RequestLogInterceptor through a hand-made
 * chain and checks the query parameter it adds to a POST.
 */
package com.caldedex.controller;

import com.caldedex.controller.bean.CitysBean;
import com.caldedex.controller.controller.Listener;
import com.caldedex.controller.controller.UserBusinessController;
import com.caldedex.controller.event.LogoutEvent;
import com.caldedex.controller.http.RequestLogInterceptor;
import com.caldedex.controller.http.retrofit2.HttpStore;
import com.caldedex.controller.http.retrofit2.RxCallBack;
import com.sytero.leader.testing.TestServer;
import com.sytero.leader.ui.parkmanage.audit_manage.api.AuditManagementApi;
import com.sytero.leader.ui.parkmanage.audit_manage.bean.PendingCount;
import com.yg.utils.EventBusUtil;
import com.squareup.okhttp.Connection;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.yg.utils.RxUtil;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Both request stacks against the server replacement, each with its login-expired branch. */
@RunWith(RobolectricTestRunner.class)
public class RequestStackTest {

    /**
     * Holds beans, error texts, codes and events in arrival order; the tests clear it between
     * cases and assert by index.
     */
    private final List<Object> got = new ArrayList<>();

    @Before
    public void setUp() {
        // The server is started once per JVM, but each call resets leader.server to this sandbox's
        // server url.
        TestServer.get();
    }

    private Listener<CitysBean> listener() {
        return new Listener<CitysBean>() {
            @Override
            public void onStart(Object... args) {
            }

            @Override
            public void onComplete(CitysBean bean, Object... args) {
                got.add(bean);
            }

            @Override
            public void onFail(String errorMsg, Object... args) {
                got.add(errorMsg);
            }
        };
    }

    @Test
    public void businessControllerBringsTheBeanToTheListener() {
        // login does the full verify-code and login round trip over HTTP, so the token is one the
        // server accepts.
        UserBusinessController.getInstance().getProvinceList(TestServer.login("13800000001").token, listener());
        TestServer.waitFor(() -> !got.isEmpty());
        CitysBean bean = (CitysBean) got.get(0);
        assertFalse(bean.getData().isEmpty());

        got.clear();
        UserBusinessController.getInstance().getProvinceList("unknown-token", listener());
        TestServer.waitFor(() -> !got.isEmpty());
        // With an unknown token, onFail receives ErrorUtil.getuserInvalid() instead of a bean.
        assertEquals(ErrorUtil.getuserInvalid(), got.get(0));
    }

    /**
     * Receives events only while this instance is registered on the common bus, between the
     * register and unregister calls in httpStoreBringsTheDataToSuccess.
     */
    @Subscribe
    public void onLogout(LogoutEvent event) {
        got.add(event);
    }

    private RxCallBack<PendingCount> callBack() {
        return new RxCallBack<PendingCount>(null) {
            @Override
            public void success(PendingCount data) {
                got.add(data);
            }

            @Override
            public void fail(int code, String message) {
                // Only the numeric code is kept, so the assertion can compare it with 1.
                got.add(code);
            }
        };
    }

    @Test
    public void httpStoreBringsTheDataToSuccess() {
        AuditManagementApi api = HttpStore.getInstance().createApi(AuditManagementApi.class);
        api.getPendingCount(TestServer.login("13800000001").token).compose(RxUtil.rxSchedulerHelper()).subscribe(callBack());
        TestServer.waitFor(() -> !got.isEmpty());
        assertTrue(((PendingCount) got.get(0)).total > 0);

        got.clear();
        EventBusUtil.getInstance().getCommonEventBus().register(this);
        api.getPendingCount("unknown-token").compose(RxUtil.rxSchedulerHelper()).subscribe(callBack());
        // Two entries are expected: the LogoutEvent first, then the fail code.
        TestServer.waitFor(() -> got.size() == 2);
        // Unregistering before the assertions means a failing assertion cannot leave this instance
        // registered on the bus.
        EventBusUtil.getInstance().getCommonEventBus().unregister(this);
        assertTrue(got.get(0) instanceof LogoutEvent);
        assertEquals(1, got.get(1));
    }

    @Test
    public void postsAreSignedWithTheAppsVersion() throws Exception {
        Request post = new Request.Builder().url(TestServer.get().url() + "user/mgr/logout")
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "access_token=t")).build();
        List<Request> sent = new ArrayList<>();
        // The chain hands out the fixed POST and records whatever request the interceptor
        // forwards; proceed returns null, so only the forwarded request is checked.
        new RequestLogInterceptor().intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return post;
            }

            @Override
            public Response proceed(Request request) {
                sent.add(request);
                return null;
            }

            @Override
            public Connection connection() {
                return null;
            }
        });
        // The interceptor's change shows up as a product_version query parameter on the forwarded
        // url, not in the form body.
        assertEquals("3.4.2", sent.get(0).httpUrl().queryParameter("product_version"));
    }
}
