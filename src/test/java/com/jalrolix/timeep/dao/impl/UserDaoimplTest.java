/*
 * Exercises the user DAO against the stub server: a good sign-in, a sign-in that the server
 * faults, and a call to an address where nothing answers. The before and after hooks save and
 * restore the static service address, because one test rewrites it.
 */
package com.jalrolix.timeep.dao.impl;

import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.WebConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The DAO rule the screens rely on: a SOAP fault or no answer comes back as "". */
@RunWith(RobolectricTestRunner.class)
public class UserDaoimplTest {
    /**
     * The service address as it was before the test, restored by restore().
     */
    private String serviceUrl;

    @Before
    public void server() {
        StubServer.start();
        // Read after the stub server has started, so the value saved is the one the server setup
        // leaves in place.
        serviceUrl = WebConfig.SERVICE_URL;
    }

    @After
    public void restore() {
        WebConfig.SERVICE_URL = serviceUrl;
    }

    @Test
    public void theServiceIsReachedThroughTheSetting() {
        // The address must begin with the timeep.server system property; the message shows the
        // actual address if it does not.
        assertTrue(WebConfig.SERVICE_URL, WebConfig.SERVICE_URL.startsWith(System.getProperty("timeep.server")));
        // With valid credentials, the answer contains the account's display name.
        assertTrue(RepositoryService.getUserDao().loginAuth("student02", "123456", "1").contains("赵红"));
    }

    @Test
    public void aFaultGivesTheEmptyAnswer() {
        // A wrong password makes the server answer with a fault, which the DAO turns into "".
        assertEquals("", RepositoryService.getUserDao().loginAuth("student02", "wrong", "1"));
    }

    @Test
    public void noAnswerGivesTheEmptyAnswer() {
        // Port 9 on the loopback gives no answer at all. This call needs no restore of its own
        // because restore() runs after it.
        WebConfig.SERVICE_URL = "http://127.0.0.1:9/TimeEpWebService/services/PhoneService";
        assertEquals("", RepositoryService.getUserDao().findRealClassInfoByUserId("10004", ""));
    }
}
