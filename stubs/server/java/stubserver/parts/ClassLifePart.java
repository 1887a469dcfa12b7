package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Class life screens (ui/classbulletin ...): the class notices a family reads, grouped by year,
 * and one notice's detail.
 * Tables (data/classlife.json): notices (id, classId, noticeTitle, noticeContent, noticeDate
 * "yyyy-MM-dd HH:mm:ss", images). Unread notices: foundation's unread rows with moudleType 0.
 */
public class ClassLifePart implements Part {
    @Override
    public void register(StubServer server) {
        server.function("FUNCM0050", this::classNotices);
        server.function("FUNCM0183", this::noticeDetail);
    }

    /**
     * FUNCM0050: classId, userId (the child), keyWord (part of the title), pageNumber (from 0),
     * pageSize; the class's notices newest first, one page, grouped by year (ClassNotices:
     * year, notifications), isRead 0 while unread.
     */
    private Object classNotices(Call call) {
        String classId = call.need("classId");
        String userId = call.str("userId", "");
        String key = call.str("keyWord", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : call.store.find("notices", r -> classId.equals(Store.text(r, "classId"))
                && Store.text(r, "noticeTitle").contains(key))) {
            all.add(0, notice(call, n, userId));
        }
        Map<String, JsonArray> years = new LinkedHashMap<>();
        for (JsonObject n : call.page(all, 0, "pageNumber")) {
            years.computeIfAbsent(Store.text(n, "noticeDate").substring(0, 4), y -> new JsonArray()).add(n);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonArray> year : years.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("year", year.getKey());
            group.add("notifications", year.getValue());
            out.add(group);
        }
        return out;
    }

    /** FUNCM0183: noticeId; the notice (ClassNotice). */
    private Object noticeDetail(Call call) {
        JsonObject n = call.store.first("notices", "id", call.need("noticeId"));
        if (n == null) {
            throw new ApiError("2301", "通知不存在");
        }
        return notice(call, n, "");
    }

    private static JsonObject notice(Call call, JsonObject n, String userId) {
        JsonObject o = n.deepCopy();
        String id = Store.text(n, "id");
        o.addProperty("isRead", call.store.find("unread", u -> userId.equals(Store.text(u, "userId"))
                && "0".equals(Store.text(u, "moudleType")) && id.equals(Store.text(u, "taskId"))).isEmpty() ? 1 : 0);
        List<String> images = new ArrayList<>();
        for (String img : Store.text(n, "images").split(",")) {
            if (!img.isEmpty()) {
                images.add(call.url(img));
            }
        }
        o.addProperty("images", String.join(",", images));
        return o;
    }
}
