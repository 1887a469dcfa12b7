package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Reply;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Campus screens (ui/classschedule, contact, schoolnews, smartclass, shcoolculture): timetables,
 * the class contact lists, school news and their types, smart-class courses with their report and
 * practice, and the writings list.
 * Tables (data/campus.json): lessons (classId, lessonNum, lessonTimeFrame, week1..week5),
 * news (orgId, newsID, newsTypeID, title, pubDate_display, newsContentStr), newsTypes (orgId,
 * newsTypeID, newsTypeName), smartCourses (classId, courseId, courseName, subjectName), smartReports (courseId,
 * userId, ReportObj fields), smartPractices (courseId, userId, PracticeObj fields), writings (id,
 * actId, classId, MyWritingsObj fields), cultureComments (id, type 1 activity / 2 writing,
 * targetId, userId, content, commenDate). Contacts come from foundation's users and classes.
 * Unread news: foundation's unread rows with moudleType 16.
 */
public class CampusPart implements Part {
    @Override
    public void register(StubServer server) {
        server.function("FUNCM0007", this::schedule);
        server.function("FUNCM0034", this::schoolNews);
        server.function("FUNCM0189", this::newsTypes);
        server.function("FUNCM0039", this::familyContacts);
        server.function("getContactsList", this::teacherContacts);
        server.function("FUNCM0037", this::smartCourses);
        server.function("FUNCM0038", call -> courseRows(call, "smartReports"));
        server.function("FUNCM0073", call -> courseRows(call, "smartPractices"));
        server.function("FUNCM0062", this::writings);
        server.function("getActiveCommons", this::cultureComments);
        server.function("addActiveCommons", this::addCultureComment);
        server.function("delActiveCommon", this::deleteCultureComment);
        server.function("WorksFavour", this::favour);
    }

    /**
     * FUNCM0007: userId, relClassId, type. With a class id: that class's timetable. Without (or
     * "-1"): the user's own: a teacher's lessons in every class (cells naming other teachers are
     * emptied), a student's (or a parent's child's) class timetable.
     */
    private Object schedule(Call call) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        if (user == null) {
            throw new ApiError("2001", "用户不存在");
        }
        String classId = call.str("relClassId", "-1");
        if (!"-1".equals(classId)) {
            return lessons(call.store, classId, null);
        }
        if ("4".equals(Store.text(user, "userType"))) {
            List<JsonObject> merged = new ArrayList<>();
            for (JsonElement c : user.getAsJsonArray("classIds")) {
                List<JsonObject> rows = lessons(call.store, c.getAsString(), Store.text(user, "trueName"));
                for (JsonObject row : rows) {
                    JsonObject same = null;
                    for (JsonObject m : merged) {
                        if (Store.text(m, "lessonNum").equals(Store.text(row, "lessonNum"))) {
                            same = m;
                        }
                    }
                    if (same == null) {
                        merged.add(row);
                    } else {
                        for (int d = 1; d <= 5; d++) {
                            same.getAsJsonArray("week" + d).addAll(row.getAsJsonArray("week" + d));
                        }
                    }
                }
            }
            return merged;
        }
        JsonObject student = "5".equals(Store.text(user, "userType"))
                ? FoundationPart.user(call.store, Store.text(user, "childId")) : user;
        JsonArray classes = student == null ? null : student.getAsJsonArray("classIds");
        return classes == null || classes.size() == 0 ? new ArrayList<>() : lessons(call.store, classes.get(0).getAsString(), null);
    }

    /** The class's lessons in order; with teacherName, only the cells that name that teacher. */
    private static List<JsonObject> lessons(Store store, String classId, String teacherName) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.find("lessons", r -> classId.equals(Store.text(r, "classId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("lessonNum", Store.text(row, "lessonNum"));
            o.addProperty("lessonTimeFrame", Store.text(row, "lessonTimeFrame"));
            for (int d = 1; d <= 5; d++) {
                JsonArray cells = new JsonArray();
                for (JsonElement cell : row.getAsJsonArray("week" + d)) {
                    if (teacherName == null || cell.getAsString().contains(teacherName)) {
                        cells.add(cell.getAsString());
                    }
                }
                o.add("week" + d, cells);
            }
            out.add(o);
        }
        return out;
    }

    /**
     * FUNCM0034: orgId, userId, pageNumber (from 0), pageSize, title (part of the title),
     * newsTypeId (comma list of types, empty = all); newest first, isNew 0 while unread.
     */
    private Object schoolNews(Call call) {
        String orgId = call.need("orgId");
        String userId = call.str("userId", "");
        String title = call.str("title", "");
        List<String> types = Arrays.asList(call.str("newsTypeId", "").split(","));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : call.store.find("news", r -> orgId.equals(Store.text(r, "orgId"))
                && Store.text(r, "title").contains(title)
                && (types.contains("") || types.contains(Store.text(r, "newsTypeID"))))) {
            JsonObject o = n.deepCopy();
            String id = Store.text(n, "newsID");
            o.addProperty("isNew", call.store.find("unread", u -> userId.equals(Store.text(u, "userId"))
                    && "16".equals(Store.text(u, "moudleType")) && id.equals(Store.text(u, "taskId"))).isEmpty() ? 1 : 0);
            all.add(0, o);
        }
        return call.page(all, 0, "pageNumber");
    }

    /** FUNCM0189: orgId; the school's news types. */
    private Object newsTypes(Call call) {
        String orgId = call.need("orgId");
        return call.store.find("newsTypes", r -> orgId.equals(Store.text(r, "orgId")));
    }

    /**
     * FUNCM0039: userId, realClassId, name (part of a name), pageNumber (from 0), pageSize; the
     * teachers of the class, its head teacher flagged isHeaderTeacher "1". Answer: data.list.
     */
    private Object familyContacts(Call call) {
        call.need("userId");
        List<JsonObject> all = classTeachers(call, call.need("realClassId"), call.str("name", ""));
        JsonObject data = new JsonObject();
        data.add("list", new com.google.gson.Gson().toJsonTree(call.page(all, 0, "pageNumber")));
        return data;
    }

    /**
     * getContactsList (ApiNew): arg0 name filter, arg1 page (from 1), arg2 page size, arg3 class
     * id, arg4 whom to list (4 = the class's teachers, else its students' parents). Answer:
     * data.items.
     */
    private Object teacherContacts(Call call) {
        String search = call.str("arg0", "");
        int page = call.integer("arg1", 1);
        int size = call.integer("arg2", 20);
        String classId = call.need("arg3");
        List<JsonObject> all;
        if (call.integer("arg4", 4) == 4) {
            all = classTeachers(call, classId, search);
        } else {
            all = new ArrayList<>();
            for (JsonObject u : call.store.find("users", r -> "5".equals(Store.text(r, "userType")))) {
                JsonObject child = FoundationPart.user(call.store, Store.text(u, "childId"));
                if (child != null && Store.has(child, "classIds", classId) && Store.text(u, "trueName").contains(search)) {
                    all.add(contact(call, u, "0", ""));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", new com.google.gson.Gson().toJsonTree(Store.page(all, page, size, 1)));
        return data;
    }

    private static List<JsonObject> classTeachers(Call call, String classId, String name) {
        Store store = call.store;
        JsonObject cls = store.first("classes", "classId", classId);
        if (cls == null) {
            throw new ApiError("2002", "班级不存在");
        }
        String head = Store.text(cls, "headTeacherId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store.find("users", r -> "4".equals(Store.text(r, "userType"))
                && Store.has(r, "classIds", classId) && Store.text(r, "trueName").contains(name))) {
            String subject = "";
            JsonArray subjects = u.getAsJsonArray("teachSubjectIds");
            if (subjects != null && subjects.size() > 0) {
                JsonObject s = store.first("subjects", "subjectId", subjects.get(0).getAsString());
                subject = s == null ? "" : Store.text(s, "subjectName");
            }
            out.add(contact(call, u, Store.text(u, "userId").equals(head) ? "1" : "0", subject));
        }
        return out;
    }

    private static JsonObject contact(Call call, JsonObject u, String header, String subject) {
        JsonObject o = new JsonObject();
        o.addProperty("timeUserId", Store.text(u, "userId"));
        o.addProperty("timeUserName", Store.text(u, "trueName"));
        o.addProperty("phoneNumber", Store.text(u, "tel"));
        o.addProperty("headPicture", call.url(Store.text(u, "userAvatar")));
        o.addProperty("subjectName", subject);
        o.addProperty("isHeaderTeacher", header);
        return o;
    }

    /**
     * FUNCM0037: userId, classId (a parent's or student's own class when empty or "0"), subject
     * (a subject name, empty = all), lessonName (part of the course name); the class's courses.
     */
    private Object smartCourses(Call call) {
        String classId = call.str("classId", "");
        String subject = call.str("subject", "");
        String lesson = call.str("lessonName", "");
        if (classId.isEmpty() || "0".equals(classId)) {
            JsonObject user = FoundationPart.user(call.store, call.need("userId"));
            JsonObject student = user != null && "5".equals(Store.text(user, "userType"))
                    ? FoundationPart.user(call.store, Store.text(user, "childId")) : user;
            if (student == null || student.getAsJsonArray("classIds") == null) {
                return new ArrayList<>();
            }
            classId = student.getAsJsonArray("classIds").get(0).getAsString();
        }
        String id = classId;
        return call.store.find("smartCourses", r -> id.equals(Store.text(r, "classId"))
                && (subject.isEmpty() || subject.equals(Store.text(r, "subjectName")))
                && Store.text(r, "courseName").contains(lesson));
    }

    /** FUNCM0038 / FUNCM0073: userId, courseId; the child's report (or practice) rows of the course. */
    private Object courseRows(Call call, String table) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        String studentId = user != null && "5".equals(Store.text(user, "userType"))
                ? Store.text(user, "childId") : call.need("userId");
        String courseId = call.need("courseId");
        return call.store.find(table, r -> courseId.equals(Store.text(r, "courseId"))
                && studentId.equals(Store.text(r, "userId")));
    }

    /**
     * FUNCM0062: content (part of title or author), actId (one activity) or classid (comma list of
     * classes), currentPage (from 0), pageSize; newest first.
     */
    private Object writings(Call call) {
        String content = call.str("content", "");
        String actId = call.str("actId", "");
        List<String> classes = Arrays.asList(call.str("classid", "").split(","));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject w : call.store.find("writings", r -> (actId.isEmpty() || actId.equals(Store.text(r, "actId")))
                && (classes.contains("") || classes.contains(Store.text(r, "classId")))
                && (Store.text(r, "workTitle").contains(content) || Store.text(r, "workAuthor").contains(content)))) {
            all.add(0, w);
        }
        return call.page(all, 0, "currentPage");
    }

    /**
     * getActiveCommons (ApiActive): arg0 userId, arg1 the activity's or writing's id, arg2 1 =
     * activity, 2 = writing; its comments, oldest first (CommonsObj).
     */
    private Object cultureComments(Call call) {
        String targetId = call.need("arg1");
        String type = call.need("arg2");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : call.store.find("cultureComments", r -> targetId.equals(Store.text(r, "targetId"))
                && type.equals(Store.text(r, "type")))) {
            JsonObject user = FoundationPart.user(call.store, Store.text(c, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(c, "id"));
            o.addProperty("commonName", user == null ? "" : Store.text(user, "trueName"));
            o.addProperty("commonUrl", user == null ? "" : call.url(Store.text(user, "userAvatar")));
            o.addProperty("content", Store.text(c, "content"));
            o.addProperty("commenDate", Store.text(c, "commenDate"));
            out.add(o);
        }
        return Reply.of(out).put("success", true);
    }

    /** addActiveCommons: arg0 target id, arg1 userId, arg2 content (URL-encoded), arg3 date, arg4 type. */
    private Object addCultureComment(Call call) {
        JsonObject target = target(call.store, call.need("arg4"), call.need("arg0"));
        JsonObject row = new JsonObject();
        row.addProperty("targetId", call.need("arg0"));
        row.addProperty("userId", call.need("arg1"));
        row.addProperty("content", call.need("arg2"));
        row.addProperty("commenDate", call.str("arg3", Store.now()));
        row.addProperty("type", call.need("arg4"));
        call.store.insert("cultureComments", "id", row);
        target.addProperty("commonsCount", target.get("commonsCount").getAsInt() + 1);
        return Reply.of(row).put("success", true);
    }

    /** delActiveCommon: arg0 comment id, arg1 type. */
    private Object deleteCultureComment(Call call) {
        String id = call.need("arg0");
        JsonObject c = call.store.first("cultureComments", "id", id);
        if (c == null) {
            throw new ApiError("2003", "评论不存在");
        }
        call.store.delete("cultureComments", r -> id.equals(Store.text(r, "id")));
        JsonObject target = target(call.store, Store.text(c, "type"), Store.text(c, "targetId"));
        target.addProperty("commonsCount", Math.max(0, target.get("commonsCount").getAsInt() - 1));
        return Reply.of(null).put("success", true);
    }

    /**
     * WorksFavour: arg0 userId, arg1 target id, arg2 option (1 = favour, 0 = take back), arg3 type;
     * a user favours a work once.
     */
    private Object favour(Call call) {
        String userId = call.need("arg0");
        String targetId = call.need("arg1");
        String type = call.need("arg3");
        JsonObject target = target(call.store, type, targetId);
        java.util.function.Predicate<JsonObject> mine = r -> userId.equals(Store.text(r, "userId"))
                && targetId.equals(Store.text(r, "targetId")) && type.equals(Store.text(r, "type"));
        boolean given = !call.store.find("cultureFavours", mine).isEmpty();
        if (call.integer("arg2", 1) == 1) {
            if (given) {
                throw new ApiError("2004", "已经点过赞了");
            }
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("targetId", targetId);
            row.addProperty("type", type);
            call.store.insert("cultureFavours", null, row);
            target.addProperty("favourCount", target.get("favourCount").getAsInt() + 1);
        } else if (given) {
            call.store.delete("cultureFavours", mine);
            target.addProperty("favourCount", target.get("favourCount").getAsInt() - 1);
        }
        return Reply.of(null).put("success", true);
    }

    /** The activity (type 1) or writing (type 2) a comment or favour is for. */
    private static JsonObject target(Store store, String type, String id) {
        JsonObject t = store.first("1".equals(type) ? "activities" : "writings", "id", id);
        if (t == null) {
            throw new ApiError("2005", "作品不存在");
        }
        if (!t.has("commonsCount")) {
            t.addProperty("commonsCount", 0);
            t.addProperty("favourCount", 0);
        }
        return t;
    }
}
