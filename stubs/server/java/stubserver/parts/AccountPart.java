package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.StubServer;
import stubserver.Store;

/**
 * The account part (ui.personal, ui.register): e-coin and integral balance and records, the
 * integral exchange, editing the user's info, unbinding a device; the register chain: schools,
 * grades and classes of a phase, and the student/teacher registration.
 * Tables (data/account.json): wallets, ecoinRecords, scoreRecords, grades; schools get province,
 * city and area; users and devices are the foundation's.
 */
public class AccountPart implements Part {
    /** Integral exchanged in steps of this; each step gives EMONEY_PER_STEP e-coins. */
    static final int SCORE_STEP = 500;
    static final int EMONEY_PER_STEP = 5;

    @Override
    public void register(StubServer server) {
        server.function("FUNCM0019", call -> records(call, "ecoinRecords"));
        server.function("FUNCM0020", call -> records(call, "scoreRecords"));
        server.function("FUNCM0021", this::balance);
        server.function("FUNCM0026", this::exchange);
        server.function("FUNCM0025", this::editUserInfo);
        server.function("FUNCM0185", this::unbindDevice);
        server.function("FUNCM0157", this::schools);
        server.function("FUNCM0154", this::grades);
        server.function("FUNCM0155", this::classes);
        server.function("FUNCM0166", this::registerUser);
    }

    /** FUNCM0019 / FUNCM0020: userId, page (from 0), pageSize; the user's records, newest first (ECoinScore). */
    private Object records(Call call, String table) {
        String userId = call.need("userId");
        List<JsonObject> rows = call.store.find(table, r -> userId.equals(Store.text(r, "userId")));
        rows.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : call.page(rows, 0, "page")) {
            JsonObject o = new JsonObject();
            o.addProperty("remark", Store.text(r, "remark"));
            o.addProperty("changeValue", Store.text(r, "changeValue"));
            o.addProperty("createTime", Store.text(r, "createTime"));
            list.add(o);
        }
        return list;
    }

    private static JsonObject wallet(Store store, String userId) {
        FoundationPart.user(store, userId);
        JsonObject w = store.first("wallets", "userId", userId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("userId", userId);
            w.addProperty("userScore", 0);
            w.addProperty("userEMoney", 0);
            store.insert("wallets", null, w);
        }
        return w;
    }

    /** FUNCM0021: userId; the integral and the e-coins of the user. */
    private Object balance(Call call) {
        JsonObject w = wallet(call.store, call.need("userId"));
        JsonObject o = new JsonObject();
        o.addProperty("userScore", w.get("userScore").getAsInt());
        o.addProperty("userEMoney", w.get("userEMoney").getAsFloat());
        return o;
    }

    /**
     * FUNCM0026: userId, integration (a positive multiple of 500, at most the user's integral);
     * the integral is turned into e-coins, both records written; answers the new balances.
     */
    private Object exchange(Call call) {
        String userId = call.need("userId");
        int integration = call.integer("integration", 0);
        JsonObject w = wallet(call.store, userId);
        int score = w.get("userScore").getAsInt();
        if (integration <= 0 || integration % SCORE_STEP != 0) {
            throw new ApiError("3001", "兑换积分须为" + SCORE_STEP + "的整数倍");
        }
        if (integration > score) {
            throw new ApiError("3002", "积分不足");
        }
        int gained = integration / SCORE_STEP * EMONEY_PER_STEP;
        float emoney = w.get("userEMoney").getAsFloat() + gained;
        synchronized (call.store) {
            w.addProperty("userScore", score - integration);
            w.addProperty("userEMoney", emoney);
        }
        addRecord(call.store, "scoreRecords", userId, "积分兑换欧币", "-" + integration);
        addRecord(call.store, "ecoinRecords", userId, "积分兑换欧币", "+" + gained);
        JsonObject o = new JsonObject();
        o.addProperty("convertResultScore", score - integration);
        o.addProperty("convertResultEMoney", emoney);
        return o;
    }

    private static void addRecord(Store store, String table, String userId, String remark, String change) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("remark", remark);
        r.addProperty("changeValue", change);
        r.addProperty("createTime", Store.now());
        store.insert(table, null, r);
    }

    /**
     * FUNCM0025: userId and the fields to change (nickName, sex, telNum, email, address, company,
     * trueName, brief; headPicBuffer = a Base64 picture that becomes the avatar). Only the fields
     * sent are changed; answers the avatar and certificate picture URLs (EditUserInfoObj).
     */
    private Object editUserInfo(Call call) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        String[][] fields = {{"nickName", "nickName"}, {"sex", "sex"}, {"telNum", "tel"}, {"email", "email"},
                {"address", "address"}, {"company", "company"}, {"trueName", "trueName"}, {"brief", "brief"}};
        String tel = call.str("telNum");
        if (tel != null && !tel.isEmpty() && !tel.matches("1\\d{10}")) {
            throw new ApiError("3003", "手机号格式不正确");
        }
        String avatar = null;
        String pic = call.str("headPicBuffer");
        if (pic != null && !pic.isEmpty()) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(pic);
            } catch (IllegalArgumentException e) {
                throw new ApiError(ApiError.WRONG_PARAMETER, "头像格式错误");
            }
            avatar = "upload/avatar/" + Store.text(user, "userId") + "_" + call.store.nextId() + ".png";
            call.store.putFile(avatar, bytes);
        }
        synchronized (call.store) {
            for (String[] f : fields) {
                String v = call.str(f[0]);
                if (v != null) {
                    user.addProperty(f[1], v);
                }
            }
            if (avatar != null) {
                user.addProperty("userAvatar", avatar);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("headPicture", call.url(Store.text(user, "userAvatar")));
        o.addProperty("certifyPicture", call.url(Store.text(user, "certifyPicture")));
        return o;
    }

    /** FUNCM0185: deciveId (the push device id); the device no longer gets the user's pushes. */
    private Object unbindDevice(Call call) {
        String deviceId = call.str("deciveId", "");
        call.store.delete("devices", d -> !deviceId.isEmpty()
                && (deviceId.equals(Store.text(d, "deviceId")) || deviceId.equals(Store.text(d, "pushId"))));
        return null;
    }

    /** FUNCM0157: keywords (part of the name or place; empty = all), page (from 0), pageSize; SchoolObj. */
    private Object schools(Call call) {
        String keywords = call.str("keywords", "").trim();
        List<JsonObject> rows = call.store.find("schools", s -> keywords.isEmpty()
                || (Store.text(s, "orgName") + Store.text(s, "provinceName") + Store.text(s, "cityName")
                + Store.text(s, "areaName") + Store.text(s, "address")).contains(keywords));
        JsonArray list = new JsonArray();
        for (JsonObject s : call.page(rows, 0, "page")) {
            JsonObject o = new JsonObject();
            o.addProperty("schoolId", Store.text(s, "orgId"));
            o.addProperty("schoolName", Store.text(s, "orgName"));
            for (String f : new String[]{"provinceName", "cityName", "areaName"}) {
                o.addProperty(f, Store.text(s, f) == null ? "" : Store.text(s, f));
            }
            list.add(o);
        }
        return list;
    }

    /** FUNCM0154: schoolId, phaseId; the grades of that phase at the school (GradeObj). */
    private Object grades(Call call) {
        String schoolId = call.need("schoolId");
        String phaseId = call.need("phaseId");
        JsonArray list = new JsonArray();
        for (JsonObject g : call.store.find("grades", g -> schoolId.equals(Store.text(g, "orgId"))
                && phaseId.equals(Store.text(g, "phaseId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("gradeId", Store.text(g, "gradeId"));
            o.addProperty("gradeName", Store.text(g, "gradeName"));
            list.add(o);
        }
        return list;
    }

    /** FUNCM0155: schoolId, gradeName; the school's classes of that grade (RClassObj). */
    private Object classes(Call call) {
        String schoolId = call.need("schoolId");
        String gradeName = call.need("gradeName");
        JsonArray list = new JsonArray();
        for (JsonObject c : call.store.find("classes", c -> schoolId.equals(Store.text(c, "orgId"))
                && gradeName.equals(Store.text(c, "grade")))) {
            JsonObject o = new JsonObject();
            o.addProperty("classId", Store.text(c, "classId"));
            o.addProperty("className", Store.text(c, "className"));
            list.add(o);
        }
        return list;
    }

    /**
     * FUNCM0166: count (the account), password, trueName, nickName, sex, phoneNumber, schoolId and
     * classId (a student) or subjectId (a teacher, userType 4); a taken account or phone number is
     * refused. The new user can log in at once.
     */
    private Object registerUser(Call call) {
        String account = call.need("count");
        String password = call.need("password");
        String phone = call.need("phoneNumber");
        String schoolId = call.need("schoolId");
        if (call.store.first("users", "userName", account) != null) {
            throw new ApiError("3004", "该账号已被注册");
        }
        if (call.store.first("users", "tel", phone) != null) {
            throw new ApiError("3005", "该手机号已被注册");
        }
        if (call.store.first("schools", "orgId", schoolId) == null) {
            throw new ApiError("3006", "学校不存在");
        }
        String classId = call.str("classId", "");
        String subjectId = call.str("subjectId", "");
        JsonObject user = new JsonObject();
        user.addProperty("userId", call.store.nextId());
        user.addProperty("userName", account);
        user.addProperty("password", password);
        user.addProperty("userType", subjectId.isEmpty() ? 3 : 4);
        user.addProperty("trueName", call.str("trueName", ""));
        user.addProperty("nickName", call.str("nickName", ""));
        user.addProperty("sex", call.str("sex", ""));
        user.addProperty("tel", phone);
        user.addProperty("email", "");
        user.addProperty("address", "");
        user.addProperty("brief", "");
        user.addProperty("orgId", Integer.parseInt(schoolId));
        JsonArray classIds = new JsonArray();
        if (!classId.isEmpty()) {
            classIds.add(Integer.parseInt(classId));
        }
        user.add("classIds", classIds);
        if (!subjectId.isEmpty()) {
            JsonArray subjects = new JsonArray();
            subjects.add(Integer.parseInt(subjectId));
            user.add("teachSubjectIds", subjects);
        }
        call.store.insert("users", null, user);
        return null;
    }
}
