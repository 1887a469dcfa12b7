/*
 * Calls RequestCompat.setupParams twice and checks both outcomes. The first call goes to a server
 * address taken from the timeep.server system property, pointed at a port with no listener, and
 * must end on the error callback with no answer. The second goes through StubServer, and the body
 * it returns for an unknown function code must parse into a failed BaseHttpResponse.
 */
package com.library.okhttp.request;

import com.google.gson.reflect.TypeToken;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RequestCompatTest {
    /**
     * Holds the property's value from before the test so that restore can put it back; it stays
     * null in a test that never reads it.
     */
    private String saved;

    @After
    public void restore() {
        // Only a value that existed before the test is written back.
        if (saved != null) {
            System.setProperty("timeep.server", saved);
        }
    }

    @Test
    public void failedRequestReachesTheErrorPath() throws Exception {
        saved = System.getProperty("timeep.server");
        int port;
        // Port 0 lets the system pick a free port. Closing the socket right away leaves that port
        // with no listener, so the request's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("timeep.server", "http://127.0.0.1:" + port + "/");
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // blockingSubscribe runs the request on the test thread and sends the outcome to exactly
        // one of the two references before returning.
        RequestCompat.getInstance().setupParams("FUNCM0001", Collections.singletonMap("userName", "teacher01"))
                .blockingSubscribe(answer::set, error::set);
        assertNull(answer.get());
        assertNotNull(error.get());
    }

    @Test
    public void failureAnswerParses() {
        StubServer.start();
        // blockingFirst waits for the first emitted string, which is the raw response body.
        String s = RequestCompat.getInstance().setupParams("FUNCM9998", Collections.emptyMap()).blockingFirst();
        // The anonymous TypeToken subclass keeps the generic type, so Gson can build the nested
        // BaseResponse rather than a plain map.
        BaseHttpResponse<BaseResponse> response = GsonUtils.jsonTobean(s,
                new TypeToken<BaseHttpResponse<BaseResponse>>() {
                }.getType());
        // An unknown function code has to come back as a non-success result with code 9999 and an
        // error message naming the code.
        assertFalse(response.getSvcCont().success());
        assertEquals("9999", response.getSvcCont().getResultCode());
        assertEquals("unknown function FUNCM9998", response.getSvcCont().getErrorInfo());
    }
}
