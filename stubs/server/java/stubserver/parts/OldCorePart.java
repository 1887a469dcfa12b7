package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiError;
import stubserver.Part;
import stubserver.SoapCall;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The older side's start chain (SOAP, dao/impl/UserDaoimpl): loginAuth, the user's classes, the
 * modules' red dots, the password change. Answers are JSON text in the return element, as the DAOs
 * read them. Users, classes and subjects are FoundationPart's tables; data/oldcore.json holds
 * moduleUpdates (classId, moudleId, updateTime), which parts that add to a module bump through
 * {@link #moduleUpdated}.
 */
public class OldCorePart implements Part {

    @Override
    public void register(StubServer server) {
        server.operation("loginAuth", this::loginAuth);
        server.operation("findRealClassInfoByUserId", this::classes);
        server.operation("getModuleIsUpdate", this::moduleIsUpdate);
        server.operation("updatePassword", this::updatePassword);
    }

    /** in0 user name, in1 password, in2 phone or pad: a list of one PhoneUserInfo; a wrong password is a Fault. */
    private String loginAuth(SoapCall call) {
        JsonObject user = FoundationPart.checkLogin(call.store, call.need(0), call.need(1));
        JsonArray list = new JsonArray();
        list.add(phoneUserInfo(call.store, user));
        return list.toString();
    }

    /** The user as the older side keeps it (bean PhoneUserInfo). */
    static JsonObject phoneUserInfo(Store store, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userId", "userName", "trueName", "nickName", "email", "sex", "tel", "childId"}) {
            o.addProperty(f, Store.text(user, f) == null ? "" : Store.text(user, f));
        }
        o.addProperty("userType", user.get("userType").getAsInt());
        o.addProperty("phonenumber", Store.text(user, "tel"));
        String avatar = Store.text(user, "userAvatar");
        o.addProperty("headPicture", avatar == null ? "" : StubServer.start().url() + avatar);
        o.addProperty("orgId", user.get("orgId").getAsInt());
        JsonObject school = store.first("schools", "orgId", Store.text(user, "orgId"));
        o.addProperty("orgName", school == null ? "" : Store.text(school, "orgName"));
        List<JsonObject> classes = FoundationPart.classesOf(store, user);
        o.addProperty("realClassId", classes.isEmpty() ? 0 : classes.get(0).get("classId").getAsInt());
        o.addProperty("grade", classes.isEmpty() ? "" : Store.text(classes.get(0), "grade"));
        String subject = "";
        if (user.has("teachSubjectIds") && user.getAsJsonArray("teachSubjectIds").size() > 0) {
            JsonObject s = store.first("subjects", "subjectId", user.getAsJsonArray("teachSubjectIds").get(0).getAsString());
            subject = s == null ? "" : Store.text(s, "subjectName");
        }
        o.addProperty("subject", subject);
        o.addProperty("gradeSubject", (o.get("grade").getAsString() + subject));
        return o;
    }

    /** in0 userId, in1 childId: the classes (RealClassInfo list) of the user, or of the parent's child. */
    private String classes(SoapCall call) {
        JsonObject user = FoundationPart.user(call.store, call.need(0));
        JsonArray list = new JsonArray();
        for (JsonObject c : FoundationPart.classesOf(call.store, user)) {
            JsonObject o = new JsonObject();
            o.addProperty("realClassId", c.get("classId").getAsInt());
            o.addProperty("className", Store.text(c, "className"));
            o.addProperty("classType", false);
            o.addProperty("grade", Store.text(c, "grade"));
            o.addProperty("userId", Store.text(user, "userId"));
            o.addProperty("userName", Store.text(user, "trueName"));
            list.add(o);
        }
        return list.toString();
    }

    /**
     * in0 [{moudleId, lastTime}], in1 userType, in2 userId, in3 childId, in4 classId: the ids (comma
     * separated) of the modules of that class updated after the caller's lastTime. A parent asks about
     * mk0303 for its mk0305 node, and gets mk0305 back.
     */
    private String moduleIsUpdate(SoapCall call) {
        JsonArray asked;
        try {
            asked = JsonParser.parseString(call.need(0)).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "getModuleIsUpdate: 参数错误 in0");
        }
        String classId = call.need(4);
        boolean parent = "5".equals(call.arg(1));
        List<String> updated = new ArrayList<>();
        for (JsonElement e : asked) {
            String module = Store.text(e.getAsJsonObject(), "moudleId");
            String lastTime = Store.text(e.getAsJsonObject(), "lastTime");
            JsonObject row = find(call.store, classId, module);
            if (row != null && (lastTime == null || Store.text(row, "updateTime").compareTo(lastTime) > 0)) {
                updated.add(parent && "mk0303".equals(module) ? "mk0305" : module);
            }
        }
        return String.join(",", updated);
    }

    private static JsonObject find(Store store, String classId, String module) {
        List<JsonObject> rows = store.find("moduleUpdates",
                r -> classId.equals(Store.text(r, "classId")) && module.equals(Store.text(r, "moudleId")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Marks a module of a class as updated now (its red dot shows for callers who looked earlier). */
    public static void moduleUpdated(Store store, String classId, String module) {
        synchronized (store) {
            JsonObject row = find(store, classId, module);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("classId", classId);
                row.addProperty("moudleId", module);
                store.insert("moduleUpdates", null, row);
            }
            row.addProperty("updateTime", Store.now());
        }
    }

    /** in0 new password, in1 old password, in2 userId: "1" when changed, "0" when the old one is wrong. */
    private String updatePassword(SoapCall call) {
        String newPassword = call.need(0);
        JsonObject user = FoundationPart.user(call.store, call.need(2));
        if (!String.valueOf(call.arg(1)).equals(Store.text(user, "password"))) {
            return "0";
        }
        user.addProperty("password", newPassword);
        return "1";
    }
}
