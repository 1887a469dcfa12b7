/*
 * Exercises StubServer's campus and class-life handlers through RequestCompat, the app's own
 * request path. A notice is inserted into the store, listed, deleted and deleted again. One user
 * favours a work twice. A ranking is checked for shared ranks. The server is started once for the
 * class, and svcCont() returns only the svcCont object of each JSON answer.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.okhttp.request.RequestCompat;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the campus and class-life parts of the stand-in server, through the app's request class. */
public class CampusClassLifePartsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void aDeletedNoticeLeavesTheClassList() {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", "9901");
        notice.addProperty("classId", "101");
        notice.addProperty("noticeTitle", "运动会改期");
        notice.addProperty("noticeContent", "");
        notice.addProperty("noticeDate", "2026-05-01 08:00:00");
        notice.add("images", new JsonArray());
        // The notice goes straight into the store, so the class listing for 101 should show it
        // without any create request.
        StubServer.store().insert("notices", "id", notice);
        assertTrue(notices().contains("运动会改期"));
        // The first delete of 9901 answers status 1 and takes the notice off the list.
        assertEquals("1", svcCont("delClassNotice", "arg0", "9901").get("status").getAsString());
        assertFalse(notices().contains("运动会改期"));
        // A second delete of the same id, now gone, is expected to answer resultCode 2301.
        assertEquals("2301", svcCont("delClassNotice", "arg0", "9901").get("resultCode").getAsString());
    }

    @Test
    public void aWorkIsFavouredOncePerUser() {
        assertEquals("0", svcCont("WorksFavour", "arg0", "10020", "arg1", "802", "arg2", "1", "arg3", "2").get("resultCode").getAsString());
        // The same user 10020 favours work 802 again: the first call answered 0, this one is
        // refused with the "already liked" text.
        JsonObject again = svcCont("WorksFavour", "arg0", "10020", "arg1", "802", "arg2", "1", "arg3", "2");
        assertEquals("已经点过赞了", again.get("errorInfo").getAsString());
        // favourCount is expected to be 2 after both calls, so the refused call must not have
        // counted.
        assertEquals("2", Store.text(StubServer.store().first("writings", "id", "802"), "favourCount"));
    }

    @Test
    public void equalScoresShareARank() {
        // For 1202 the first three rows rank 1, 2, 2: the two equal scores share rank 2, and row 2
        // is flagged as user 10003's own child.
        JsonArray ranking = svcCont("FUNCM0089", "id", "1202", "userId", "10003").getAsJsonArray("data");
        assertEquals(1, ranking.get(0).getAsJsonObject().get("rank").getAsInt());
        assertEquals(2, ranking.get(1).getAsJsonObject().get("rank").getAsInt());
        assertEquals(2, ranking.get(2).getAsJsonObject().get("rank").getAsInt());
        assertEquals(1, ranking.get(1).getAsJsonObject().get("isOwnChild").getAsInt());
    }

    private static String notices() {
        return svcCont("FUNCM0050", "classId", "101", "pageNumber", "0", "pageSize", "10").toString();
    }

    /**
     * Reads the varargs as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
     * the last key. blockingFirst waits for the first answer before it is parsed.
     */
    private static JsonObject svcCont(String funcCode, String... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        String answer = RequestCompat.getInstance().setupParams(funcCode, params).blockingFirst();
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("svcCont");
    }
}
