package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Call;
import stubserver.Part;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The pad screens' own calls: the school activities of the campus culture module and its unread
 * counts.
 * <p>
 * Table (data/ipadpackage.json): activities (orgId, title, act_status 0 ended / 1 running / 2 not
 * started, hostType, organizationName, dates, logoPicture, joinedUserIds, readUserIds). Shared:
 * users, classes (foundation), writings (campus).
 */
public class IpadPackagePart implements Part {

    @Override
    public void register(StubServer server) {
        server.function("getActivityPage", this::activities);
        server.function("FUNCM0048", this::unreadCounts);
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
}
