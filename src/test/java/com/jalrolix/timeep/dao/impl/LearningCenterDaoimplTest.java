/*
 * Calls one learning-center DAO method against an address where nothing answers. It checks that
 * the DAO returns null, and that StringUtil.removeAnyTypeStr turns that null into "".
 */
package com.jalrolix.timeep.dao.impl;

import com.jalrolix.timeep.service.RepositoryService;
import com.jalrolix.timeep.utils.StringUtil;
import com.jalrolix.timeep.utils.WebConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The learning-center DAO answers null, not "", when nothing comes back; the screens read it through removeAnyTypeStr. */
@RunWith(RobolectricTestRunner.class)
public class LearningCenterDaoimplTest {

    @Test
    public void noAnswerIsNullAndReadAsEmpty() {
        StubServer.start();
        String serviceUrl = WebConfig.SERVICE_URL;
        // Points the shared static service address at port 9 on the loopback, where no web service
        // answers, so the call fails to get any reply.
        WebConfig.SERVICE_URL = "http://127.0.0.1:9/TimeEpWebService/services/PhoneService";
        // The address is a static shared with every other test in the run, so it is put back in
        // finally even when an assert fails.
        try {
            String answer = RepositoryService.getLearningCenterDao().getOnlineClassPage(10004, "3", 101, "", "", "", 1, 10);
            assertNull(answer);
            // removeAnyTypeStr must accept null and give "", which the screens rely on.
            assertEquals("", StringUtil.removeAnyTypeStr(answer));
        } finally {
            WebConfig.SERVICE_URL = serviceUrl;
        }
    }
}
