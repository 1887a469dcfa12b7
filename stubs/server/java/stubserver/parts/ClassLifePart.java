package stubserver.parts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Reply;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Class life screens (ui/classbulletin, homeworknotice, studentcomment, studentgrade,
 * growthportfolio): class notices, homework notices, teachers' comments on students and grade
 * records, for the teacher who writes them and the student or parent who reads them.
 * Tables (data/classlife.json):
 * notices (id, classId, noticeTitle, noticeContent, noticeDate, images [paths]);
 * homeworks (id, classId, teacherId, subjectId, title, topic, startTime, endTime, publishTime,
 * images [paths]); comments (commentId, classId, studentId, teacherId, commentTitle,
 * commentContent, commentTime); gradeRecords (recordId, classId, subjectId, courseName, recordName,
 * recordQureyTime, isImportantRecord, scores {studentId: score}).
 * Unread marks are foundation's unread rows (userId, moudleType, taskId): notices 0, homework 10,
 * comments 18, grades 15; a new item is unread for the class's students and their parents.
 * Titles and contents travel URL-encoded as the app sends them; times are "yyyy-MM-dd HH:mm:ss".
 * The ApiNew functions (by method name, arguments arg0..) answer with success true and status "1"
 * in svcCont besides resultCode, as their callers read either.
 */
public class ClassLifePart implements Part {
    private static final Gson GSON = new Gson();

    @Override
    public void register(StubServer server) {
        server.function("FUNCM0050", this::familyNotices);
        server.function("FUNCM0183", this::noticeDetail);
        server.function("getAnnouncement", this::teacherNotices);
        server.function("operationClassNotice", this::saveNotice);
        server.function("delClassNotice", this::deleteNotice);
        server.function("updateAlreadyReadTask", this::readTask);
        server.function("FUNCWC011", this::familyHomework);
        server.function("FUNCM0041", this::homeworkDetail);
        server.function("getJobTaskList4Teacher", this::teacherHomework);
        server.function("publishOrUpdateHomeWork", this::saveHomework);
        server.function("delHomeWorkNotice", this::deleteHomework);
        server.function("FUNCM0006", this::studentComments);
        server.function("FUNCM0187", this::commentDetail);
        server.function("studentCommmentClassStudentForTeacher", this::classCommentSummary);
        server.function("addStudengComment", this::addComment);
        server.function("delStuCommentById", this::deleteComment);
        server.function("FUNCM0060", this::studentGrades);
        server.function("FUNCM0089", this::gradeRanking);
        server.function("findStudentClassCoreList", this::classGrades);
    }

    // ---- class notices ----

    /**
     * FUNCM0050: classId, userId (the student), keyWord (part of the title), pageNumber (from 0),
     * pageSize; one page of the class's notices, newest first, grouped by year (ClassNotices:
     * year, notifications), isRead 0 while unread.
     */
    private Object familyNotices(Call call) {
        return notices(call, call.need("classId"), call.str("userId", ""), call.str("keyWord", ""),
                "pageNumber", "pageSize", 0);
    }

    /**
     * getAnnouncement: arg0 classId, arg1 userId, arg2 userType, arg3 page (from 1), arg4 page
     * size, arg5 keywords; the same year groups (ClassNoticeListObj).
     */
    private Object teacherNotices(Call call) {
        return ok(notices(call, call.need("arg0"), call.str("arg1", ""), call.str("arg5", ""), "arg3", "arg4", 1));
    }

    private Object notices(Call call, String classId, String userId, String key, String pageKey,
                           String sizeKey, int firstPage) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject n : call.store.find("notices", r -> classId.equals(Store.text(r, "classId"))
                && decoded(Store.text(r, "noticeTitle")).contains(key))) {
            all.add(notice(call, n, userId));
        }
        all.sort(Comparator.comparing((JsonObject n) -> Store.text(n, "noticeDate")).reversed());
        List<JsonObject> page = Store.page(all, call.integer(pageKey, firstPage), call.integer(sizeKey, all.size()), firstPage);
        return groups(page, n -> Store.text(n, "noticeDate").substring(0, 4), "year", "notifications");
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
        JsonObject cls = call.store.first("classes", "classId", Store.text(n, "classId"));
        o.addProperty("realclassId", Store.text(n, "classId"));
        o.addProperty("realClassName", cls == null ? "" : Store.text(cls, "className"));
        o.addProperty("isRead", unread(call.store, userId, "0", Store.text(n, "id")) ? 0 : 1);
        o.add("images", urls(call, n.getAsJsonArray("images")));
        return o;
    }

    /**
     * operationClassNotice: arg0 classId, arg1 the notice (ClassNoticeObj JSON: id, noticeTitle,
     * noticeContent, images as Base64 pictures or kept URLs), arg2 1 = publish, 0 = edit.
     */
    private Object saveNotice(Call call) {
        String classId = call.need("arg0");
        JsonObject in = GSON.fromJson(call.need("arg1"), JsonObject.class);
        if (Store.text(in, "noticeTitle") == null || Store.text(in, "noticeTitle").isEmpty()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "通知标题不能为空");
        }
        JsonObject row;
        if (call.integer("arg2", 1) == 1) {
            row = new JsonObject();
            row.addProperty("classId", classId);
            row.addProperty("noticeDate", Store.now());
            call.store.insert("notices", "id", row);
            markUnreadForClass(call.store, classId, "0", Store.text(row, "id"));
        } else {
            row = call.store.first("notices", "id", Store.text(in, "id"));
            if (row == null) {
                throw new ApiError("2301", "通知不存在");
            }
        }
        row.addProperty("noticeTitle", Store.text(in, "noticeTitle"));
        row.addProperty("noticeContent", Store.text(in, "noticeContent"));
        row.add("images", storeImages(call, in.getAsJsonArray("images"), "notice"));
        return ok(null).put("errorInfo", call.integer("arg2", 1) == 1 ? "发布成功" : "修改成功");
    }

    /** delClassNotice: arg0 notice id. */
    private Object deleteNotice(Call call) {
        String id = call.need("arg0");
        if (call.store.delete("notices", r -> id.equals(Store.text(r, "id"))) == 0) {
            throw new ApiError("2301", "通知不存在");
        }
        call.store.delete("unread", u -> "0".equals(Store.text(u, "moudleType")) && id.equals(Store.text(u, "taskId")));
        return ok(null);
    }

    /** updateAlreadyReadTask: arg0 userId, arg1 moudleType, arg2 taskId; read from now on. */
    private Object readTask(Call call) {
        String userId = call.need("arg0");
        String type = call.need("arg1");
        String taskId = call.need("arg2");
        call.store.delete("unread", u -> userId.equals(Store.text(u, "userId"))
                && type.equals(Store.text(u, "moudleType")) && taskId.equals(Store.text(u, "taskId")));
        return ok(null);
    }

    // ---- homework notices ----

    /**
     * FUNCWC011: userId, classId, subjectId ("-1" = all), keyWords (part of the title),
     * currentPage (from 0), pageSize; one page of the class's homework, newest first, as
     * svcCont.resultData.data = year groups (year, homeWorkNoticeFamilyItems: month groups
     * (month, workNoticeObjList)).
     */
    private Object familyHomework(Call call) {
        String userId = call.str("userId", "");
        String classId = call.need("classId");
        String subjectId = call.str("subjectId", "-1");
        String key = call.str("keyWords", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject h : call.store.find("homeworks", r -> classId.equals(Store.text(r, "classId"))
                && ("-1".equals(subjectId) || subjectId.equals(Store.text(r, "subjectId")))
                && decoded(Store.text(r, "title")).contains(key))) {
            all.add(workNotice(call, h, userId));
        }
        all.sort(Comparator.comparing((JsonObject n) -> Store.text(n, "publishTime")).reversed());
        List<JsonObject> page = call.page(all, 0, "currentPage");
        List<JsonObject> years = new ArrayList<>();
        Map<String, List<JsonObject>> byYear = new LinkedHashMap<>();
        for (JsonObject n : page) {
            byYear.computeIfAbsent(Store.text(n, "publishTime").substring(0, 4), y -> new ArrayList<>()).add(n);
        }
        for (Map.Entry<String, List<JsonObject>> year : byYear.entrySet()) {
            JsonObject y = new JsonObject();
            y.addProperty("year", year.getKey());
            y.add("homeWorkNoticeFamilyItems", GSON.toJsonTree(groups(year.getValue(),
                    n -> Store.text(n, "publishTime").substring(5, 7), "month", "workNoticeObjList")));
            years.add(y);
        }
        JsonObject resultData = new JsonObject();
        resultData.add("data", GSON.toJsonTree(years));
        return Reply.of(null).put("resultData", resultData);
    }

    /** A homework as the lists show it (WorkNoticeObj). */
    private static JsonObject workNotice(Call call, JsonObject h, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(h, "id"));
        o.addProperty("classId", Store.text(h, "classId"));
        JsonObject cls = call.store.first("classes", "classId", Store.text(h, "classId"));
        o.addProperty("className", cls == null ? "" : Store.text(cls, "className"));
        o.addProperty("workTitle", Store.text(h, "title"));
        o.addProperty("workContent", Store.text(h, "topic"));
        o.addProperty("answerTimeFrame", Store.text(h, "startTime").substring(5, 16) + "-" + Store.text(h, "endTime").substring(5, 16));
        o.addProperty("publishTime", Store.text(h, "publishTime"));
        o.addProperty("isNew", unread(call.store, userId, "10", Store.text(h, "id")) ? 0 : 1);
        JsonObject subject = new JsonObject();
        JsonObject s = call.store.first("subjects", "subjectId", Store.text(h, "subjectId"));
        subject.addProperty("subjectId", Store.text(h, "subjectId"));
        subject.addProperty("subjectName", s == null ? "" : Store.text(s, "subjectName"));
        o.add("subject", subject);
        return o;
    }

    /**
     * FUNCM0041: noticeId (userId, childId, realclassId ride along); the homework (NoticeDetailObj:
     * title, topic, startTime, endTime, publishTime, images as comma-separated URLs). Opening it
     * reads it for the student (or the parent's child).
     */
    private Object homeworkDetail(Call call) {
        JsonObject h = call.store.first("homeworks", "id", call.need("noticeId"));
        if (h == null) {
            throw new ApiError("2401", "作业不存在");
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"title", "topic", "startTime", "endTime", "publishTime"}) {
            o.addProperty(f, Store.text(h, f));
        }
        List<String> images = new ArrayList<>();
        for (JsonElement url : urls(call, h.getAsJsonArray("images"))) {
            images.add(url.getAsString());
        }
        o.addProperty("images", String.join(",", images));
        return o;
    }

    /** getJobTaskList4Teacher: arg0 userId, arg1 classId, arg2 page (from 1), arg3 page size. */
    private Object teacherHomework(Call call) {
        String userId = call.need("arg0");
        String classId = call.need("arg1");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject h : call.store.find("homeworks", r -> classId.equals(Store.text(r, "classId"))
                && userId.equals(Store.text(r, "teacherId")))) {
            all.add(workNotice(call, h, userId));
        }
        all.sort(Comparator.comparing((JsonObject n) -> Store.text(n, "publishTime")).reversed());
        return ok(Store.page(all, call.integer("arg2", 1), call.integer("arg3", 20), 1));
    }

    /**
     * publishOrUpdateHomeWork: arg0 teacher's userId, arg1 1 = publish (one homework per class of
     * classIds) or 0 = edit homework arg3, arg2 the EditPublishObj JSON (classIds, title, topic
     * URL-encoded, startTime, endTime, publishTime, images as Base64 pictures or kept URLs).
     */
    private Object saveHomework(Call call) {
        String teacherId = call.need("arg0");
        JsonObject in = GSON.fromJson(call.need("arg2"), JsonObject.class);
        JsonObject teacher = FoundationPart.user(call.store, teacherId);
        if (teacher == null) {
            throw new ApiError("2001", "用户不存在");
        }
        JsonArray images = storeImages(call, in.getAsJsonArray("images"), "homework");
        List<JsonObject> rows = new ArrayList<>();
        if (call.integer("arg1", 1) == 1) {
            JsonArray subjects = teacher.getAsJsonArray("teachSubjectIds");
            for (JsonElement classId : in.getAsJsonArray("classIds")) {
                JsonObject row = new JsonObject();
                row.addProperty("classId", classId.getAsString());
                row.addProperty("teacherId", teacherId);
                row.addProperty("subjectId", subjects == null || subjects.size() == 0 ? "" : subjects.get(0).getAsString());
                row.addProperty("publishTime", Store.now());
                call.store.insert("homeworks", "id", row);
                markUnreadForClass(call.store, classId.getAsString(), "10", Store.text(row, "id"));
                rows.add(row);
            }
        } else {
            JsonObject row = call.store.first("homeworks", "id", call.need("arg3"));
            if (row == null || !teacherId.equals(Store.text(row, "teacherId"))) {
                throw new ApiError("2401", "作业不存在");
            }
            rows.add(row);
        }
        for (JsonObject row : rows) {
            for (String f : new String[]{"title", "topic", "startTime", "endTime"}) {
                row.addProperty(f, Store.text(in, f));
            }
            row.add("images", images);
        }
        return ok(null);
    }

    /** delHomeWorkNotice: arg0 homework id. */
    private Object deleteHomework(Call call) {
        String id = call.need("arg0");
        if (call.store.delete("homeworks", r -> id.equals(Store.text(r, "id"))) == 0) {
            throw new ApiError("2401", "作业不存在");
        }
        return ok(null);
    }

    // ---- comments ----

    /**
     * FUNCM0006: studentId (a parent's id stands for the child), relClassId, subjectId ("-1" or
     * empty = all), userId (whose unread marks), page (from 0), pageSize; the student's comments,
     * newest first, one page, grouped by date (StudentComments: date, studentComments).
     */
    private Object studentComments(Call call) {
        String studentId = studentOf(call.store, call.need("studentId"));
        String classId = call.str("relClassId", "");
        String subjectId = call.str("subjectId", "-1");
        String userId = call.str("userId", "");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : call.store.find("comments", r -> studentId.equals(Store.text(r, "studentId"))
                && (classId.isEmpty() || classId.equals(Store.text(r, "classId"))))) {
            JsonObject o = comment(call, c, userId);
            if ("-1".equals(subjectId) || subjectId.isEmpty()
                    || subjectId.equals(Store.text(o.getAsJsonObject("teacherInfo").getAsJsonObject("subject"), "subjectId"))) {
                all.add(o);
            }
        }
        all.sort(Comparator.comparing((JsonObject n) -> Store.text(n, "detailTime")).reversed());
        List<JsonObject> page = call.page(all, 0, "page");
        return ok(groups(page, n -> Store.text(n, "commentTime"), "date", "studentComments"));
    }

    /** FUNCM0187: commentId; one date group holding that comment. */
    private Object commentDetail(Call call) {
        JsonObject c = call.store.first("comments", "commentId", call.need("commentId"));
        if (c == null) {
            throw new ApiError("2501", "评语不存在");
        }
        List<JsonObject> one = new ArrayList<>();
        one.add(comment(call, c, ""));
        return groups(one, n -> Store.text(n, "commentTime"), "date", "studentComments");
    }

    private static JsonObject comment(Call call, JsonObject c, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", Store.text(c, "commentId"));
        o.addProperty("commentTitle", Store.text(c, "commentTitle"));
        o.addProperty("commentContent", Store.text(c, "commentContent"));
        o.addProperty("detailTime", Store.text(c, "commentTime"));
        o.addProperty("commentTime", Store.text(c, "commentTime").substring(0, 10));
        o.addProperty("isNew", unread(call.store, userId, "18", Store.text(c, "commentId")) ? 0 : 1);
        JsonObject teacher = FoundationPart.user(call.store, Store.text(c, "teacherId"));
        JsonObject info = new JsonObject();
        info.addProperty("userId", Store.text(c, "teacherId"));
        info.addProperty("trueName", teacher == null ? "" : Store.text(teacher, "trueName"));
        JsonObject subject = new JsonObject();
        JsonArray ids = teacher == null ? null : teacher.getAsJsonArray("teachSubjectIds");
        JsonObject s = ids == null || ids.size() == 0 ? null : call.store.first("subjects", "subjectId", ids.get(0).getAsString());
        subject.addProperty("subjectId", s == null ? "" : Store.text(s, "subjectId"));
        subject.addProperty("subjectName", s == null ? "" : Store.text(s, "subjectName"));
        info.add("subject", subject);
        o.add("teacherInfo", info);
        o.addProperty("subjectName", Store.text(subject, "subjectName"));
        return o;
    }

    /**
     * studentCommmentClassStudentForTeacher: arg0 classId, arg1 part of a name; the class's
     * students (TeachCommentObj: studentInfo, commentCount, lastestCommentTime).
     */
    private Object classCommentSummary(Call call) {
        String classId = call.need("arg0");
        String name = call.str("arg1", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : call.store.find("users", r -> "3".equals(Store.text(r, "userType"))
                && Store.has(r, "classIds", classId) && Store.text(r, "trueName").contains(name))) {
            String sid = Store.text(s, "userId");
            List<JsonObject> mine = call.store.find("comments", r -> sid.equals(Store.text(r, "studentId"))
                    && classId.equals(Store.text(r, "classId")));
            String last = "";
            for (JsonObject c : mine) {
                last = Store.text(c, "commentTime").compareTo(last) > 0 ? Store.text(c, "commentTime") : last;
            }
            JsonObject info = new JsonObject();
            info.addProperty("userId", sid);
            info.addProperty("trueName", Store.text(s, "trueName"));
            info.addProperty("avatar", call.url(Store.text(s, "userAvatar")));
            JsonObject o = new JsonObject();
            o.add("studentInfo", info);
            o.addProperty("commentCount", mine.size());
            o.addProperty("lastestCommentTime", last.isEmpty() ? "" : last.substring(0, 10));
            out.add(o);
        }
        return ok(out);
    }

    /**
     * addStudengComment: arg0 title, arg1 content (URL-encoded), arg2 JSON list of student ids,
     * arg3 classId, arg4 the teacher's userId (the class's head teacher when absent); one comment
     * per student, unread for the student and the parents.
     */
    private Object addComment(Call call) {
        String classId = call.need("arg3");
        JsonObject cls = call.store.first("classes", "classId", classId);
        if (cls == null) {
            throw new ApiError("2002", "班级不存在");
        }
        String teacherId = call.str("arg4", Store.text(cls, "headTeacherId"));
        JsonArray ids = GSON.fromJson(call.need("arg2"), JsonArray.class);
        if (ids.size() == 0) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "请选择学生");
        }
        for (JsonElement id : ids) {
            JsonObject row = new JsonObject();
            row.addProperty("classId", classId);
            row.addProperty("studentId", id.getAsString());
            row.addProperty("teacherId", teacherId);
            row.addProperty("commentTitle", call.need("arg0"));
            row.addProperty("commentContent", call.need("arg1"));
            row.addProperty("commentTime", Store.now());
            call.store.insert("comments", "commentId", row);
            for (String reader : studentAndParents(call.store, id.getAsString())) {
                addUnread(call.store, reader, "18", Store.text(row, "commentId"));
            }
        }
        return ok(null);
    }

    /** delStuCommentById: arg0 userId, arg1 commentId. */
    private Object deleteComment(Call call) {
        String id = call.need("arg1");
        if (call.store.delete("comments", r -> id.equals(Store.text(r, "commentId"))) == 0) {
            throw new ApiError("2501", "评语不存在");
        }
        return ok(null);
    }

    // ---- grades ----

    /**
     * FUNCM0060: paramId (the student; a parent's id stands for the child), classId, subjectId
     * (empty or "-1" = all), userId (whose unread marks); the student's grade records, newest
     * first (GradeDetailObj with the student's rank and the class average).
     */
    private Object studentGrades(Call call) {
        String studentId = studentOf(call.store, call.str("paramId", call.str("userId", "")));
        String classId = call.str("classId", "");
        String subjectId = call.str("subjectId", "-1");
        String userId = call.str("userId", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(call.store, classId, subjectId)) {
            JsonObject scores = r.getAsJsonObject("scores");
            if (scores != null && scores.has(studentId)) {
                out.add(gradeDetail(call.store, r, studentId, userId));
            }
        }
        return out;
    }

    /** findStudentClassCoreList: arg0 userId, arg1 subjectId, arg2 classId; the class's records. */
    private Object classGrades(Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records(call.store, call.need("arg2"), call.str("arg1", "-1"))) {
            out.add(gradeDetail(call.store, r, null, call.str("arg0", "")));
        }
        return ok(out);
    }

    private static List<JsonObject> records(Store store, String classId, String subjectId) {
        List<JsonObject> list = store.find("gradeRecords", r -> (classId.isEmpty() || classId.equals(Store.text(r, "classId")))
                && (subjectId.isEmpty() || "-1".equals(subjectId) || subjectId.equals(Store.text(r, "subjectId"))));
        list.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "recordQureyTime")).reversed());
        return list;
    }

    private static JsonObject gradeDetail(Store store, JsonObject r, String studentId, String userId) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"recordId", "courseName", "recordName", "recordQureyTime"}) {
            o.addProperty(f, Store.text(r, f));
        }
        o.addProperty("isImportantRecord", r.get("isImportantRecord").getAsInt());
        JsonObject scores = r.getAsJsonObject("scores");
        double sum = 0;
        for (Map.Entry<String, JsonElement> e : scores.entrySet()) {
            sum += e.getValue().getAsDouble();
        }
        o.addProperty("classAverageScore", String.valueOf(scores.size() == 0 ? 0 : sum / scores.size()));
        if (studentId != null) {
            double mine = scores.get(studentId).getAsDouble();
            o.addProperty("childRecord", Math.round(mine));
            o.addProperty("rank", rank(scores, mine));
        }
        o.addProperty("isNew", unread(store, userId, "15", Store.text(r, "recordId")) ? 0 : 1);
        return o;
    }

    /** FUNCM0089: id (record), userId; the class's ranking in the record (GradeContentObj). */
    private Object gradeRanking(Call call) {
        JsonObject r = call.store.first("gradeRecords", "recordId", call.need("id"));
        if (r == null) {
            throw new ApiError("2601", "成绩不存在");
        }
        String own = studentOf(call.store, call.str("userId", ""));
        JsonObject scores = r.getAsJsonObject("scores");
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : scores.entrySet()) {
            JsonObject student = FoundationPart.user(call.store, e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("studentName", student == null ? "" : Store.text(student, "trueName"));
            o.addProperty("studentScore", e.getValue().getAsDouble());
            o.addProperty("rank", rank(scores, e.getValue().getAsDouble()));
            o.addProperty("isOwnChild", e.getKey().equals(own) ? 1 : 0);
            out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> o.get("rank").getAsInt()));
        return out;
    }

    /** 1 + the number of higher scores: equal scores share a rank. */
    private static int rank(JsonObject scores, double score) {
        int rank = 1;
        for (Map.Entry<String, JsonElement> e : scores.entrySet()) {
            if (e.getValue().getAsDouble() > score) {
                rank++;
            }
        }
        return rank;
    }

    // ---- shared ----

    private static Reply ok(Object data) {
        return Reply.of(data).put("success", true).put("status", "1");
    }

    /** Rows grouped in order by a key: [{keyField: k, listField: [rows]}...]. */
    private static List<JsonObject> groups(List<JsonObject> rows, java.util.function.Function<JsonObject, String> key,
                                           String keyField, String listField) {
        Map<String, JsonArray> byKey = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            byKey.computeIfAbsent(key.apply(row), k -> new JsonArray()).add(row);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, JsonArray> e : byKey.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty(keyField, e.getKey());
            g.add(listField, e.getValue());
            out.add(g);
        }
        return out;
    }

    /** A parent stands for the child; anyone else for themselves. */
    private static String studentOf(Store store, String userId) {
        JsonObject user = FoundationPart.user(store, userId);
        return user != null && "5".equals(Store.text(user, "userType")) ? Store.text(user, "childId") : userId;
    }

    private static List<String> studentAndParents(Store store, String studentId) {
        List<String> out = new ArrayList<>();
        out.add(studentId);
        for (JsonObject p : store.find("users", r -> "5".equals(Store.text(r, "userType"))
                && studentId.equals(Store.text(r, "childId")))) {
            out.add(Store.text(p, "userId"));
        }
        return out;
    }

    private static void markUnreadForClass(Store store, String classId, String type, String taskId) {
        for (JsonObject s : store.find("users", r -> "3".equals(Store.text(r, "userType")) && Store.has(r, "classIds", classId))) {
            for (String reader : studentAndParents(store, Store.text(s, "userId"))) {
                addUnread(store, reader, type, taskId);
            }
        }
    }

    private static void addUnread(Store store, String userId, String type, String taskId) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        u.addProperty("moudleType", type);
        u.addProperty("taskId", taskId);
        store.insert("unread", "unreadId", u);
    }

    private static boolean unread(Store store, String userId, String type, String taskId) {
        return !userId.isEmpty() && !store.find("unread", u -> userId.equals(Store.text(u, "userId"))
                && type.equals(Store.text(u, "moudleType")) && taskId.equals(Store.text(u, "taskId"))).isEmpty();
    }

    /** Stored paths made absolute. */
    private static JsonArray urls(Call call, JsonArray paths) {
        JsonArray out = new JsonArray();
        if (paths != null) {
            for (JsonElement p : paths) {
                out.add(call.url(p.getAsString()));
            }
        }
        return out;
    }

    /**
     * Pictures as the app sends them: a URL of this server is kept (as its path), anything else is
     * a Base64 picture, stored under upload/&lt;kind&gt;/.
     */
    private static JsonArray storeImages(Call call, JsonArray images, String kind) {
        JsonArray out = new JsonArray();
        if (images == null) {
            return out;
        }
        for (JsonElement img : images) {
            String s = img.getAsString();
            if (s.startsWith(call.baseUrl)) {
                out.add(s.substring(call.baseUrl.length()));
            } else if (s.startsWith("http://") || s.startsWith("https://") || s.startsWith("upload/")) {
                out.add(s);
            } else {
                String path = "upload/" + kind + "/" + call.store.nextId() + ".jpg";
                try {
                    call.store.putFile(path, Base64.getMimeDecoder().decode(s));
                } catch (IllegalArgumentException e) {
                    throw new ApiError(ApiError.WRONG_PARAMETER, "图片格式错误");
                }
                out.add(path);
            }
        }
        return out;
    }

    private static String decoded(String s) {
        try {
            return java.net.URLDecoder.decode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return s == null ? "" : s;
        }
    }
}
