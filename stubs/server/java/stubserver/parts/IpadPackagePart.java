package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The pad screens' own calls: the class circle (说说) of 互动交流, and the school activities of the
 * campus culture module with its unread counts.
 * <p>
 * Tables (data/ipadpackage.json): talks (the class circle's posts: classId, userId, content,
 * createTime, favourUserIds, comments of userId and content), activities (orgId, title, act_status 0 ended / 1 running / 2 not
 * started, hostType, organizationName, dates, logoPicture, joinedUserIds, readUserIds). Shared:
 * users, classes (foundation), writings (campus).
 */
public class IpadPackagePart implements Part {

    @Override
    public void register(StubServer server) {
        server.function("getActivityPage", this::activities);
        server.function("FUNCM0048", this::unreadCounts);
        server.function("FUNCM0014", this::talks);
        server.function("FUNCM0018", this::publishTalk);
        server.function("FUNCM0017", this::favourTalk);
        server.function("FUNCM0088", this::commentTalk);
        server.function("FUNCM0015", this::deleteTalk);
    }

    private static boolean any(String filter) {
        return filter == null || filter.isEmpty() || "-1".equals(filter);
    }

    /**
     * getActivityPage: arg0 orgId, arg1 userId, arg5 page (from 0), arg6 pageSize, arg8 state, arg9
     * host, arg10 joined ("-1" = any); the school's activities for that user, newest first
     * (AcitionsObj).
     */
    private Object activities(Call call) {
        String orgId = call.need("arg0");
        String userId = call.need("arg1");
        String state = call.str("arg8");
        String host = call.str("arg9");
        String joined = call.str("arg10");
        List<JsonObject> rows = call.store.find("activities", a -> orgId.equals(Store.text(a, "orgId"))
                && (any(state) || state.equals(Store.text(a, "act_status")))
                && (any(host) || host.equals(Store.text(a, "hostType")))
                && (any(joined) || joined.equals(Store.has(a, "joinedUserIds", userId) ? "1" : "0")));
        rows.sort((a, b) -> Store.text(b, "actStartDate").compareTo(Store.text(a, "actStartDate")));
        int page = call.integer("arg5", 0);
        int size = call.integer("arg6", rows.size());
        JsonArray list = new JsonArray();
        for (JsonObject a : Store.page(rows, page, size, 0)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "title", "organizationName", "actStartDate", "eventFinishedTime"}) {
                o.addProperty(f, Store.text(a, f));
            }
            o.add("act_status", a.get("act_status"));
            o.addProperty("isJoined", Store.has(a, "joinedUserIds", userId) ? 1 : 0);
            o.addProperty("isNew", Store.has(a, "readUserIds", userId) ? 1 : 0);
            o.addProperty("joinCount", String.valueOf(a.getAsJsonArray("joinedUserIds").size()));
            String id = Store.text(a, "id");
            o.addProperty("total", String.valueOf(call.store.find("writings", w -> id.equals(Store.text(w, "actId"))).size()));
            o.addProperty("logoPicture", call.url(Store.text(a, "logoPicture")));
            list.add(o);
        }
        return list;
    }

    /**
     * FUNCM0048: userId; unread counts of the campus culture module: type 0 the new writings of
     * the user's classes, type 1 the activities of the school not yet opened.
     */
    private Object unreadCounts(Call call) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        String userId = Store.text(user, "userId");
        int writings = 0;
        for (JsonObject c : FoundationPart.classesOf(call.store, user)) {
            String classId = Store.text(c, "classId");
            writings += call.store.find("writings", w -> classId.equals(Store.text(w, "classId"))
                    && "0".equals(Store.text(w, "isNew"))).size();
        }
        String orgId = Store.text(user, "orgId");
        int activities = call.store.find("activities", a -> orgId.equals(Store.text(a, "orgId"))
                && !Store.has(a, "readUserIds", userId)).size();
        JsonArray list = new JsonArray();
        list.add(count(0, writings));
        list.add(count(1, activities));
        return list;
    }

    private static JsonElement count(int type, int n) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("unreadMessageCount", n);
        return o;
    }

    private static JsonObject talk(Store store, String talkId) {
        JsonObject t = store.first("talks", "talkId", talkId);
        if (t == null) {
            throw new ApiError("4001", "说说不存在");
        }
        return t;
    }

    private static String name(Store store, String userId) {
        JsonObject u = store.first("users", "userId", userId);
        return u == null ? "" : Store.text(u, "trueName");
    }

    /** A post as the app reads it (TalkInfo), seen by the given user. */
    private static JsonObject talkInfo(Store store, JsonObject t, String userId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"talkId", "userId", "content", "createTime"}) {
            o.addProperty(f, Store.text(t, f));
        }
        o.addProperty("trueName", name(store, Store.text(t, "userId")));
        o.addProperty("favourCount", t.getAsJsonArray("favourUserIds").size());
        o.addProperty("isFavour", Store.has(t, "favourUserIds", userId) ? 1 : 0);
        JsonArray comments = new JsonArray();
        for (JsonElement c : t.getAsJsonArray("comments")) {
            JsonObject co = new JsonObject();
            co.addProperty("trueName", name(store, Store.text(c.getAsJsonObject(), "userId")));
            co.addProperty("content", Store.text(c.getAsJsonObject(), "content"));
            comments.add(co);
        }
        o.add("comments", comments);
        return o;
    }

    /** The class must be one of the user's (a parent's: the child's). */
    private static void member(Store store, JsonObject user, String classId) {
        for (JsonObject c : FoundationPart.classesOf(store, user)) {
            if (classId.equals(Store.text(c, "classId"))) {
                return;
            }
        }
        throw new ApiError("4002", "不是本班成员");
    }

    /** FUNCM0014: userId, classId, pageNum (from 0), pageSize; the class circle, newest first. */
    private Object talks(Call call) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        String classId = call.need("classId");
        member(call.store, user, classId);
        List<JsonObject> rows = call.store.find("talks", t -> classId.equals(Store.text(t, "classId")));
        rows.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject t : call.page(rows, 0, "pageNum")) {
            list.add(talkInfo(call.store, t, Store.text(user, "userId")));
        }
        return list;
    }

    /** FUNCM0018: userId, classId, content; posts to the class circle. */
    private Object publishTalk(Call call) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        String classId = call.need("classId");
        member(call.store, user, classId);
        JsonObject t = new JsonObject();
        t.addProperty("classId", classId);
        t.addProperty("userId", Store.text(user, "userId"));
        t.addProperty("content", call.need("content"));
        t.addProperty("createTime", Store.now());
        t.add("favourUserIds", new JsonArray());
        t.add("comments", new JsonArray());
        call.store.insert("talks", "talkId", t);
        return talkInfo(call.store, t, Store.text(user, "userId"));
    }

    /** FUNCM0017: userId, talkId; favours the post, or takes the favour back. */
    private Object favourTalk(Call call) {
        String userId = Store.text(FoundationPart.user(call.store, call.need("userId")), "userId");
        JsonObject t = talk(call.store, call.need("talkId"));
        JsonArray favours = t.getAsJsonArray("favourUserIds");
        JsonArray kept = new JsonArray();
        for (JsonElement u : favours) {
            if (!userId.equals(u.getAsString())) {
                kept.add(u);
            }
        }
        if (kept.size() == favours.size()) {
            kept.add(userId);
        }
        t.add("favourUserIds", kept);
        return talkInfo(call.store, t, userId);
    }

    /** FUNCM0088: userId, talkId, content; comments on the post. */
    private Object commentTalk(Call call) {
        String userId = Store.text(FoundationPart.user(call.store, call.need("userId")), "userId");
        JsonObject t = talk(call.store, call.need("talkId"));
        JsonObject c = new JsonObject();
        c.addProperty("userId", userId);
        c.addProperty("content", call.need("content"));
        t.getAsJsonArray("comments").add(c);
        return talkInfo(call.store, t, userId);
    }

    /** FUNCM0015: userId, talkId; deletes the post, only its author may. */
    private Object deleteTalk(Call call) {
        String userId = call.need("userId");
        JsonObject t = talk(call.store, call.need("talkId"));
        if (!userId.equals(Store.text(t, "userId"))) {
            throw new ApiError("4003", "只能删除自己的说说");
        }
        call.store.delete("talks", r -> r == t);
        return null;
    }
}
