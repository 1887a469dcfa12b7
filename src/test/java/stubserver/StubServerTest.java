/*
 * Checks StubServer's answers the way the app reads them. post() sends a funcCode and key/value
 * pairs through RequestCompat and waits for the raw JSON. call() parses that with GsonUtils into
 * BaseHttpResponse of the given type and returns its svcCont bean. svcCont() returns the same
 * object as a JsonObject for fields that have no bean. The server starts once for the class. The
 * cases cover login, paging, unread counts, a password reset gated by a code check, an unknown
 * code, and an upload read back over its URL.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jalrolix.timeep.base.response.MsgResponse;
import com.jalrolix.timeep.base.response.VerifyResponse;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.base.BaseResponse;
import com.library.model.entity.UserObj;
import com.library.model.response.UserResponse;
import com.library.okhttp.ApiRequest;
import com.library.okhttp.request.RequestCompat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import timeep.weibo.api.entity.PictureResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The server's rules, asked through the app's own request classes and read with its beans. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    /**
     * The TypeTokens keep the generic argument, so Gson builds a UserResponse or BaseResponse
     * inside svcCont rather than a plain map.
     */
    private static final Type USER = new TypeToken<BaseHttpResponse<UserResponse>>() {
    }.getType();
    private static final Type BASE = new TypeToken<BaseHttpResponse<BaseResponse>>() {
    }.getType();

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void loginChecksThePassword() {
        // A wrong password for teacher01 must come back as not successful, with the error text.
        BaseResponse refused = this.<UserResponse>call("FUNCM0001", USER, "userName", "teacher01", "password", "654321");
        assertFalse(refused.success());
        assertEquals("用户名或密码错误", refused.getErrorInfo());

        // parent01 with the right password is expected to be user 10003 of type 5, holding two
        // classes.
        UserObj parent = this.<UserResponse>call("FUNCM0001", USER, "userName", "parent01", "password", "123456").getData();
        assertEquals("10003", parent.getUserId());
        assertEquals(5, parent.getUserType());
        // a parent's classes are the child's, the graduated one included
        assertEquals(2, parent.getClasses().size());
    }

    @Test
    public void aPagePastTheEndIsEmpty() {
        // With pageSize 1, page 1 holds one row and page 2 none, so this org 1, userType 4 query
        // is expected to match exactly one row.
        assertEquals(1, svcCont("FUNCM0082", "orgId", "1", "userType", "4", "pageSize", "1", "currentPage", "1")
                .getAsJsonArray("data").size());
        assertEquals(0, svcCont("FUNCM0082", "orgId", "1", "userType", "4", "pageSize", "1", "currentPage", "2")
                .getAsJsonArray("data").size());
    }

    @Test
    public void aReadMessageLeavesTheCount() {
        JsonObject message = new JsonObject();
        message.addProperty("userId", "10002");
        message.addProperty("moudleType", "10");
        message.addProperty("taskId", "77");
        // The inserted unread row makes the count at least one before FUNCM0047 marks that same
        // user, module and task as read, so a drop of exactly one is visible.
        StubServer.store().insert("unread", null, message);
        int unread = svcCont("FUNCM0081", "userId", "10002").get("total").getAsInt();
        call("FUNCM0047", BASE, "userId", "10002", "moudleType", "10", "taskId", "77", "userType", "1");
        assertEquals(unread - 1, svcCont("FUNCM0081", "userId", "10002").get("total").getAsInt());
    }

    @Test
    public void aPasswordIsResetOnlyAfterTheCodeIsChecked() {
        // Before any code is checked, the reset for this phone answers 1005.
        assertEquals("1005", call("FUNCM0003", BASE, "phoneNum", "13800000005", "newPwd", "999999").getResultCode());
        String code = this.<MsgResponse>call("FUNCM0004", new TypeToken<BaseHttpResponse<MsgResponse>>() {
        }.getType(), "phoneNum", "13800000005", "type", "2").getData().getVerifyCode();
        // FUNCM0004 issues a code for the phone, and FUNCM0005 with that code is expected to
        // report pass 1.
        VerifyResponse check = call("FUNCM0005", new TypeToken<BaseHttpResponse<VerifyResponse>>() {
        }.getType(), "phoneNum", "13800000005", "verificationCode", code);
        assertEquals(1, check.getData().getPass());
        // After the check, the same reset answers 0, and student03 can log in with 999999; that
        // login ties this phone to student03 here.
        assertEquals("0", call("FUNCM0003", BASE, "phoneNum", "13800000005", "newPwd", "999999").getResultCode());
        assertEquals("0", call("FUNCM0001", USER, "userName", "student03", "password", "999999").getResultCode());
    }

    @Test
    public void anUnknownCodeIsAnError() {
        // 9999 is the answer for a funcCode that has no handler.
        assertEquals("9999", call("FUNCM9876", BASE).getResultCode());
    }

    @Test
    public void anUploadIsServedAtTheAnsweredAddress() throws IOException {
        // The part named imgFile carries the bytes "JPEGDATA"; viewAddr plus fileName from the
        // answer must serve them back unchanged.
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", "a.jpg",
                RequestBody.create(MediaType.parse("multipart/form-data"), "JPEGDATA"));
        String answer = ApiRequest.getInstance().getApiService()
                .examPictureSubmit(Collections.singletonList(part)).blockingFirst();
        PictureResponse.Picture picture = GsonUtils.jsonTobean(answer, PictureResponse.class).getData();
        try (InputStream in = new URL(picture.getViewAddr() + picture.getFileName()).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies byte by byte until read returns -1 at the end of the stream.
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            assertEquals("JPEGDATA", out.toString("UTF-8"));
        }
    }

    /**
     * T is not checked against the TypeToken; a mismatched pair shows up as a ClassCastException
     * where the caller assigns the result, not here.
     */
    private <T extends BaseResponse> T call(String funcCode, Type type, String... keysAndValues) {
        BaseHttpResponse<T> answer = GsonUtils.jsonTobean(post(funcCode, keysAndValues), type);
        return answer.getSvcCont();
    }

    private static JsonObject svcCont(String funcCode, String... keysAndValues) {
        return JsonParser.parseString(post(funcCode, keysAndValues)).getAsJsonObject().getAsJsonObject("svcCont");
    }

    /**
     * Same pairing as in svcCont(): an odd count throws, and a repeated key keeps its last value
     * in the HashMap.
     */
    private static String post(String funcCode, String... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestCompat.getInstance().setupParams(funcCode, params).blockingFirst();
    }
}
