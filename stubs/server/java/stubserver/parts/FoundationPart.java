package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Multipart;
import stubserver.Part;
import stubserver.Reply;
import stubserver.StubServer;
import stubserver.Store;

/**
 * The newer side's start chain (JSON): login, device registration, SMS code and its check, password
 * reset, version check, the class list and what the main screens load (message count, banners,
 * marking read); and the Retrofit upload paths of com.library.okhttp.ApiInterface.
 * Tables (data/foundation.json): users, schools, classes, subjects, banners, unread, versions, files;
 * filled at run time: devices, smsCodes, uploads.
 */
public class FoundationPart implements Part {
    private static final Random RANDOM = new Random();

    @Override
    public void register(StubServer server) {
        server.function("FUNCM0001", this::login);
        server.function("FUNCM0143", this::registerDevice);
        server.function("FUNCM0080", this::registerDevice);
        server.function("FUNCM0004", this::sendCode);
        server.function("FUNCM0005", this::checkCode);
        server.function("FUNCM0003", this::resetPassword);
        server.function("FUNCM0090", this::version);
        server.function("updateVersion", this::version);
        server.function("FUNCM0165", this::classList);
        server.function("FUNCM0081", this::messageCount);
        server.function("FUNCM0082", this::banners);
        server.function("FUNCM0047", this::markRead);
        for (String path : new String[]{"timeebedu/onlineJobImgUpload/onlineJobUpload.action",
                "timeebedu/imgRecognize/upload.action", "timeebedu/certifi/certifiUpload.action",
                "timeebedu/shuoshuo/communicationUpload.action", "timeebedu/pizhuImgUpload/pizhuUpload.action",
                "timeebedu/complain/complainUpload.action"}) {
            server.upload(path, this::upload);
        }
    }

    /** FUNCM0001: userName (account or phone number) and password; answers the user object the app stores. */
    private Object login(Call call) {
        JsonObject user = checkLogin(call.store, call.need("userName"), call.need("password"));
        String deviceId = call.str("deviceId");
        if (deviceId != null && !deviceId.isEmpty()) {
            saveDevice(call.store, "login", user, deviceId, call.str("deviceType", ""), "");
        }
        return userObj(call, user);
    }

    /** The user whose account (or phone number) and password these are; refused otherwise. */
    public static JsonObject checkLogin(Store store, String account, String password) {
        JsonObject user = store.first("users", "userName", account);
        if (user == null) {
            user = store.first("users", "tel", account);
        }
        if (user == null || !password.equals(Store.text(user, "password"))) {
            throw new ApiError("1001", "用户名或密码错误");
        }
        return user;
    }

    public static JsonObject user(Store store, String userId) {
        JsonObject user = store.first("users", "userId", userId);
        if (user == null) {
            throw new ApiError("1002", "用户不存在");
        }
        return user;
    }

    /** The user object of the newer side (com.library.model.entity.UserObj). */
    public static JsonObject userObj(Call call, JsonObject user) {
        Store store = call.store;
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userId", "userName", "trueName", "nickName", "tel", "email", "sex",
                "address", "brief", "orgId", "childId", "bagExpiredDate", "productType", "certifyPicture",
                "ishidetruename"}) {
            o.addProperty(f, Store.text(user, f) == null ? "" : Store.text(user, f));
        }
        o.addProperty("userType", user.get("userType").getAsInt());
        o.addProperty("headPicture", call.url(Store.text(user, "userAvatar")));
        JsonObject school = store.first("schools", "orgId", Store.text(user, "orgId"));
        o.addProperty("orgName", school == null ? "" : Store.text(school, "orgName"));
        JsonArray classes = new JsonArray();
        Set<String> subjectIds = new LinkedHashSet<>();
        for (JsonObject c : classesOf(store, user)) {
            JsonObject classObj = classObj(store, c);
            classes.add(classObj);
            for (JsonElement s : classObj.getAsJsonArray("subjects")) {
                subjectIds.add(s.getAsJsonObject().get("subjectId").getAsString());
            }
        }
        o.add("classes", classes);
        if (user.has("teachSubjectIds")) {
            subjectIds.clear();
            for (JsonElement s : user.getAsJsonArray("teachSubjectIds")) {
                subjectIds.add(s.getAsString());
            }
        }
        JsonArray subjects = new JsonArray();
        for (String id : subjectIds) {
            subjects.add(subjectObj(store, id));
        }
        o.add("subjects", subjects);
        if (subjects.size() > 0 && user.has("teachSubjectIds")) {
            o.add("teachSubject", subjects.get(0));
        }
        return o;
    }

    /** The classes of a user: their own, or for a parent their child's. */
    public static List<JsonObject> classesOf(Store store, JsonObject user) {
        JsonObject member = user;
        if (Store.text(user, "childId") != null && !Store.text(user, "childId").isEmpty()) {
            member = user(store, Store.text(user, "childId"));
        }
        final JsonObject m = member;
        return store.find("classes", c -> Store.has(m, "classIds", Store.text(c, "classId")));
    }

    public static JsonObject classObj(Store store, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("classId", c.get("classId").getAsLong());
        o.addProperty("className", Store.text(c, "className"));
        o.addProperty("headTeacherId", Store.text(c, "headTeacherId"));
        JsonArray subjects = new JsonArray();
        if (c.has("subjectIds")) {
            for (JsonElement s : c.getAsJsonArray("subjectIds")) {
                subjects.add(subjectObj(store, s.getAsString()));
            }
        }
        o.add("subjects", subjects);
        return o;
    }

    private static JsonObject subjectObj(Store store, String subjectId) {
        JsonObject s = store.first("subjects", "subjectId", subjectId);
        JsonObject o = new JsonObject();
        o.addProperty("subjectId", subjectId);
        o.addProperty("subjectName", s == null ? "" : Store.text(s, "subjectName"));
        return o;
    }

    /**
     * FUNCM0143 / FUNCM0080: userId and the device id (deviceId, or deciveId as the app spells it for the
     * push device; deviceType, pushId optional); one row per device, which FUNCM0185 removes.
     */
    private Object registerDevice(Call call) {
        JsonObject user = user(call.store, call.need("userId"));
        String deviceId = call.str("deviceId", call.str("deciveId", ""));
        if (deviceId.isEmpty()) {
            call.need("deviceId");
        }
        return saveDevice(call.store, call.funcCode, user, deviceId, call.str("deviceType", ""),
                call.str("pushId", call.str("deviceToken", "")));
    }

    private static JsonObject saveDevice(Store store, String kind, JsonObject user, String deviceId, String deviceType,
                                         String pushId) {
        store.delete("devices", d -> deviceId.equals(Store.text(d, "deviceId")) && kind.equals(Store.text(d, "kind")));
        JsonObject device = new JsonObject();
        device.addProperty("kind", kind);
        device.addProperty("deviceId", deviceId);
        device.addProperty("deviceType", deviceType);
        device.addProperty("pushId", pushId);
        device.addProperty("userId", Store.text(user, "userId"));
        device.addProperty("registerTime", Store.now());
        return store.insert("devices", null, device);
    }

    /**
     * FUNCM0004: phoneNum and type (2 = reset the password: the number must belong to an account;
     * 1 = bind, 3 = register: it must not). Stores a new six-digit code and answers it (verifyCode).
     */
    private Object sendCode(Call call) {
        String phone = call.need("phoneNum");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "手机号格式不正确");
        }
        String type = call.str("type", "");
        JsonObject owner = call.store.first("users", "tel", phone);
        if ("2".equals(type) && owner == null) {
            throw new ApiError("1003", "该手机号尚未绑定账号");
        }
        if (("1".equals(type) || "3".equals(type)) && owner != null) {
            throw new ApiError("1004", "该手机号已绑定账号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.delete("smsCodes", c -> phone.equals(Store.text(c, "phoneNum")));
        JsonObject row = new JsonObject();
        row.addProperty("phoneNum", phone);
        row.addProperty("verifyCode", code);
        row.addProperty("type", type);
        row.addProperty("verified", false);
        row.addProperty("sendTime", Store.now());
        call.store.insert("smsCodes", null, row);
        JsonObject data = new JsonObject();
        data.addProperty("verifyCode", code);
        return data;
    }

    /** FUNCM0005: phoneNum and verificationCode; pass 1 when it is the code last sent to that number. */
    private Object checkCode(Call call) {
        String phone = call.need("phoneNum");
        String code = call.need("verificationCode");
        JsonObject sent = call.store.first("smsCodes", "phoneNum", phone);
        boolean pass = sent != null && code.equals(Store.text(sent, "verifyCode"));
        if (pass) {
            sent.addProperty("verified", true);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pass", pass ? 1 : 0);
        return data;
    }

    /** FUNCM0003: phoneNum and newPwd; only after the number passed FUNCM0005, which it uses up. */
    private Object resetPassword(Call call) {
        String phone = call.need("phoneNum");
        String password = call.need("newPwd");
        JsonObject user = call.store.first("users", "tel", phone);
        if (user == null) {
            throw new ApiError("1003", "该手机号尚未绑定账号");
        }
        JsonObject sent = call.store.first("smsCodes", "phoneNum", phone);
        if (sent == null || !sent.get("verified").getAsBoolean()) {
            throw new ApiError("1005", "请先验证手机号");
        }
        call.store.delete("smsCodes", c -> c == sent);
        user.addProperty("password", password);
        return null;
    }

    /** FUNCM0090 (platform) / updateVersion (arg0 = platform): the newest version published for it (NewVersionObj). */
    private Object version(Call call) {
        String platform = call.str("platform", call.str("arg0", ""));
        if (platform.isEmpty()) {
            call.need("platform");
        }
        JsonObject newest = null;
        for (JsonObject v : call.store.find("versions", v -> platform.equals(Store.text(v, "platform")))) {
            if (newest == null || compareVersions(Store.text(v, "version"), Store.text(newest, "version")) > 0) {
                newest = v;
            }
        }
        if (newest == null) {
            throw new ApiError("1006", "暂无版本信息");
        }
        JsonObject o = newest.deepCopy();
        o.remove("platform");
        o.addProperty("downloadUrl", call.url(Store.text(newest, "downloadUrl")));
        return o;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** FUNCM0165: userId; the user's classes (ClassObj list). */
    private Object classList(Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : classesOf(call.store, user(call.store, call.need("userId")))) {
            out.add(classObj(call.store, c));
        }
        return out;
    }

    /** FUNCM0081: userId; unread counts per module (moudleType, count), the sum in svcCont.total. */
    private Object messageCount(Call call) {
        String userId = Store.text(user(call.store, call.need("userId")), "userId");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject u : call.store.find("unread", u -> userId.equals(Store.text(u, "userId")))) {
            counts.merge(Store.text(u, "moudleType"), 1, Integer::sum);
        }
        List<JsonObject> data = new ArrayList<>();
        int total = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("moudleType", e.getKey());
            o.addProperty("count", e.getValue());
            data.add(o);
            total += e.getValue();
        }
        return Reply.of(data).put("total", total);
    }

    /** FUNCM0047: userId, moudleType, taskId; the record is read from now on (gone from FUNCM0081). */
    private Object markRead(Call call) {
        String userId = call.need("userId");
        String type = call.need("moudleType");
        String taskId = call.need("taskId");
        call.store.delete("unread", u -> userId.equals(Store.text(u, "userId"))
                && type.equals(Store.text(u, "moudleType")) && taskId.equals(Store.text(u, "taskId")));
        return null;
    }

    /** FUNCM0082: orgId (or userId), userType optional; the school's banners for that user type, in order. */
    private Object banners(Call call) {
        String orgId = call.str("orgId");
        if (orgId == null || orgId.isEmpty()) {
            orgId = Store.text(user(call.store, call.need("userId")), "orgId");
        }
        String org = orgId;
        String userType = call.str("userType", "");
        List<JsonObject> rows = call.store.find("banners", b -> org.equals(Store.text(b, "orgId"))
                && (userType.isEmpty() || !b.has("userTypes") || Store.has(b, "userTypes", userType)));
        rows.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("bannerId", Store.text(b, "bannerId"));
            o.addProperty("title", Store.text(b, "title"));
            o.addProperty("imgUrl", call.url(Store.text(b, "imgUrl")));
            o.addProperty("linkUrl", Store.text(b, "linkUrl"));
            out.add(o);
        }
        return call.page(out, 0, "currentPage", "page");
    }

    /**
     * The Retrofit uploads: each file is stored under upload/&lt;folder of the path&gt;/ and served back by
     * GET; the answer (PictureResponse) names the first: data {fileName, realAddr, viewAddr}, the
     * address the app loads being viewAddr + fileName. The form's other fields are kept with it.
     */
    private String upload(Multipart form, Call call) {
        JsonObject answer = new JsonObject();
        if (form.files.isEmpty()) {
            // the complaint screen sends its text alone (userId, content): kept as an upload without a file
            if (call.funcCode.equals("timeebedu/complain/complainUpload.action") && !form.fields.isEmpty()) {
                call.store.insert("uploads", "uploadId", fields(call));
                answer.addProperty("resultCode", "0");
                answer.addProperty("errorInfo", "");
                return answer.toString();
            }
            answer.addProperty("resultCode", ApiError.WRONG_PARAMETER);
            answer.addProperty("errorInfo", "没有上传文件");
            return answer.toString();
        }
        String folder = "upload/" + call.funcCode.split("/")[1] + "/";
        JsonObject data = null;
        for (Multipart.FilePart f : form.files) {
            String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : "";
            String fileName = call.store.nextId() + ext;
            call.store.putFile(folder + fileName, f.content);
            JsonObject row = fields(call);
            row.addProperty("file", folder + fileName);
            row.addProperty("originalName", f.fileName);
            call.store.insert("uploads", "uploadId", row);
            if (data == null) {
                data = new JsonObject();
                data.addProperty("fileName", fileName);
                data.addProperty("realAddr", folder + fileName);
                data.addProperty("viewAddr", call.url(folder));
            }
        }
        answer.addProperty("resultCode", "0");
        answer.addProperty("errorInfo", "");
        answer.add("data", data);
        return answer.toString();
    }

    /** An upload's row: its path and the form's other fields. */
    private static JsonObject fields(Call call) {
        JsonObject row = new JsonObject();
        row.addProperty("path", call.funcCode);
        for (Map.Entry<String, JsonElement> p : call.params.entrySet()) {
            // a String @Part goes through Retrofit's Gson converter as a JSON string literal
            row.addProperty(p.getKey(), p.getValue().getAsString().replaceAll("^\"(.*)\"$", "$1"));
        }
        return row;
    }
}
