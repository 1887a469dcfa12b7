package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The server's rules over plain HTTP, in the wire formats of CONVENTIONS.md. */
public class StubServerTest {
    private static String url;

    @BeforeClass
    public static void startServer() {
        url = StubServer.start().url();
    }

    @Test
    public void loginChecksThePassword() throws IOException {
        JsonObject refused = call("FUNCM0001", "{\"userName\":\"teacher01\",\"password\":\"654321\"}");
        assertEquals("1001", refused.get("resultCode").getAsString());
        assertEquals("用户名或密码错误", refused.get("errorInfo").getAsString());

        JsonObject user = call("FUNCM0001", "{\"userName\":\"parent01\",\"password\":\"123456\"}").getAsJsonObject("data");
        assertEquals("10003", user.get("userId").getAsString());
        assertEquals(5, user.get("userType").getAsInt());
        // a parent's classes are the child's, the graduated one included
        assertEquals(2, user.getAsJsonArray("classes").size());
    }

    @Test
    public void soapLoginRefusesAWrongPasswordWithAFault() throws IOException {
        String fault = post("", "text/xml", envelope("loginAuth", "student01", "bad", "1"));
        assertTrue(fault, fault.contains("<faultstring>用户名或密码错误</faultstring>"));
        String answer = post("", "text/xml", envelope("loginAuth", "student01", "123456", "1"));
        assertTrue(answer, answer.contains("&quot;userId&quot;:&quot;10002&quot;"));
    }

    @Test
    public void aPagePastTheEndIsEmpty() throws IOException {
        String params = "{\"orgId\":\"1\",\"userType\":\"4\",\"pageSize\":\"1\",\"currentPage\":\"%d\"}";
        assertEquals(1, call("FUNCM0082", String.format(params, 1)).getAsJsonArray("data").size());
        assertEquals(0, call("FUNCM0082", String.format(params, 2)).getAsJsonArray("data").size());
    }

    @Test
    public void aReadMessageLeavesTheCount() throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("userId", "10002");
        message.addProperty("moudleType", "10");
        message.addProperty("taskId", "77");
        StubServer.store().insert("unread", null, message);
        int unread = call("FUNCM0081", "{\"userId\":\"10002\"}").get("total").getAsInt();
        call("FUNCM0047", "{\"userId\":\"10002\",\"moudleType\":\"10\",\"taskId\":\"77\",\"userType\":\"1\"}");
        assertEquals(unread - 1, call("FUNCM0081", "{\"userId\":\"10002\"}").get("total").getAsInt());
    }

    @Test
    public void aPasswordIsResetOnlyAfterTheCodeIsChecked() throws IOException {
        String phone = "{\"phoneNum\":\"13800000005\",\"newPwd\":\"999999\"}";
        assertEquals("1005", call("FUNCM0003", phone).get("resultCode").getAsString());
        String code = call("FUNCM0004", "{\"phoneNum\":\"13800000005\",\"type\":\"2\"}")
                .getAsJsonObject("data").get("verifyCode").getAsString();
        JsonObject check = call("FUNCM0005", "{\"phoneNum\":\"13800000005\",\"verificationCode\":\"" + code + "\"}");
        assertEquals(1, check.getAsJsonObject("data").get("pass").getAsInt());
        assertEquals("0", call("FUNCM0003", phone).get("resultCode").getAsString());
        assertEquals("0", call("FUNCM0001", "{\"userName\":\"student03\",\"password\":\"999999\"}")
                .get("resultCode").getAsString());
    }

    @Test
    public void anUnknownCodeIsAnError() throws IOException {
        assertEquals("9999", call("FUNCM9876", "{}").get("resultCode").getAsString());
    }

    @Test
    public void anUploadIsServedAtTheAnsweredAddress() throws IOException {
        String body = "--b\r\nContent-Disposition: form-data; name=\"imgFile\"; filename=\"a.jpg\"\r\n"
                + "Content-Type: multipart/form-data\r\n\r\nJPEGDATA\r\n--b--\r\n";
        JsonObject data = JsonParser.parseString(post("timeebedu/onlineJobImgUpload/onlineJobUpload.action?type=2",
                "multipart/form-data; boundary=b", body)).getAsJsonObject().getAsJsonObject("data");
        HttpURLConnection c = (HttpURLConnection) new URL(data.get("viewAddr").getAsString()
                + data.get("fileName").getAsString()).openConnection();
        assertEquals("JPEGDATA", read(c.getInputStream()));
    }

    private static JsonObject call(String funcCode, String params) throws IOException {
        String answer = post("api", "application/json", "{\"funcCode\":\"" + funcCode + "\",\"params\":" + params + "}");
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("svcCont");
    }

    private static String envelope(String operation, String... args) {
        StringBuilder s = new StringBuilder("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Body><n0:"
                + operation + " xmlns:n0=\"http://ns.example/\">");
        for (int i = 0; i < args.length; i++) {
            s.append("<in").append(i).append('>').append(args[i]).append("</in").append(i).append('>');
        }
        return s.append("</n0:").append(operation).append("></v:Body></v:Envelope>").toString();
    }

    private static String post(String path, String type, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return read(c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
