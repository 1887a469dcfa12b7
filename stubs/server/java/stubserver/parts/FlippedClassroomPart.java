package stubserver.parts;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Reply;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The flipped classroom (courses a teacher gives a class, studied period by period: a resource,
 * materials, a short test, a note, the time studied) and the teacher's test publishing
 * (textbooks, chapter and knowledge point trees, filters, publish).
 * <p>
 * Tables (data/flippedclassroom.json): flippedCourses, flippedPeriods (resource, materials and test
 * paper embedded), flippedCourseJobs (a course given to a student), flippedPeriodJobs (the
 * student's state of one period: status "1" not studied, "0" studied, "2" done; paperStatus "1"
 * once the test is handed in; totalTime in seconds; note; answers), difficulties, questionTypes.
 * Shared: users, classes, subjects (foundation), books, bookUnits, points, questions (selflearning),
 * onlineJobs (onlinetest), homeworks (classlife).
 */
public class FlippedClassroomPart implements Part {

    @Override
    public void register(StubServer server) {
        server.function("FUNCM2019163", this::courses);
        server.function("FUNCM2019164", this::courseDetail);
        server.function("FUNCM2019156", this::periodResource);
        server.function("FUNCM2019159", this::periodMaterials);
        server.function("FUNCM2019173", this::periodPaper);
        server.function("FUNCM2019165", this::submitPaper);
        server.function("FUNCM2019166", this::saveNote);
        server.function("FUNCM2019167", this::note);
        server.function("FUNCM2019168", this::finishPeriod);
        server.function("FUNCM0146", this::teacherClasses);
        server.function("FUNCM0112", this::books);
        server.function("FUNCM0113", this::nodes);
        server.function("FUNCM0131", this::filters);
        server.function("FUNCM0111", this::publishTest);
        server.function("FUNCM0160", this::deleteWorkNotice);
    }

    /** The student whose courses these are: the user, or a parent's child. */
    private static String learnerId(Store store, String userId) {
        JsonObject user = FoundationPart.user(store, userId);
        String child = Store.text(user, "childId");
        return child == null || child.isEmpty() ? userId : child;
    }

    private static List<JsonObject> periodJobs(Store store, String userCourseJobCode) {
        return store.find("flippedPeriodJobs", p -> userCourseJobCode.equals(Store.text(p, "userCourseJobCode")));
    }

    /** A course is done ("2") when every period is, studied ("0") when any period was started. */
    private static String courseStatus(Store store, String userCourseJobCode) {
        boolean allDone = true;
        boolean started = false;
        for (JsonObject p : periodJobs(store, userCourseJobCode)) {
            String s = Store.text(p, "status");
            allDone &= "2".equals(s);
            started |= !"1".equals(s);
        }
        return allDone ? "2" : started ? "0" : "1";
    }

    private static JsonObject periodJob(Store store, String userPeriodJobCode) {
        JsonObject job = store.first("flippedPeriodJobs", "userPeriodJobCode", userPeriodJobCode);
        if (job == null) {
            throw new ApiError("3001", "课时不存在");
        }
        return job;
    }

    private static JsonObject period(Store store, String periodCode) {
        JsonObject p = store.first("flippedPeriods", "periodCode", periodCode);
        if (p == null) {
            throw new ApiError("3002", "课时不存在");
        }
        return p;
    }

    private static boolean matches(Call call, String param, JsonObject row, String field) {
        String v = call.str(param, "");
        return v.isEmpty() || v.equals(Store.text(row, field));
    }

    /**
     * FUNCM2019163: userId, sectionId, gradeId, subjectId, courseType, status ("" = any), pageNum
     * (from 0), pageSize; the user's courses, newest first, with the paging info. A teacher's are the
     * courses they teach, with no course job or study state.
     */
    private Object courses(Call call) {
        String learner = learnerId(call.store, call.need("userId"));
        boolean teacher = FoundationPart.user(call.store, learner).get("userType").getAsInt() == 4;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject job : teacher ? call.store.find("flippedCourses", c -> learner.equals(Store.text(c, "teacherId")))
                : call.store.find("flippedCourseJobs", j -> learner.equals(Store.text(j, "userId")))) {
            JsonObject course = call.store.first("flippedCourses", "courseCode", Store.text(job, "courseCode"));
            String jobCode = teacher ? "" : Store.text(job, "userCourseJobCode");
            String status = teacher ? "" : courseStatus(call.store, jobCode);
            if (course == null || !matches(call, "sectionId", course, "sectionId") || !matches(call, "gradeId", course, "gradeId")
                    || !matches(call, "subjectId", course, "subjectId") || !matches(call, "courseType", course, "courseType")
                    || !(call.str("status", "").isEmpty() || call.str("status", "").equals(status))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("userCourseJobCode", jobCode);
            for (String f : new String[]{"courseCode", "courseName", "createTime", "courseType", "subjectName"}) {
                o.addProperty(f, Store.text(course, f));
            }
            o.addProperty("coursePeriods", String.valueOf(call.store.find("flippedPeriods",
                    p -> Store.text(course, "courseCode").equals(Store.text(p, "courseCode"))).size()));
            o.addProperty("status", status);
            o.add("index", course.get("index"));
            rows.add(o);
        }
        rows.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
        int size = call.integer("pageSize", 10);
        JsonObject data = new JsonObject();
        data.addProperty("resultCode", "0");
        data.add("list", new Gson().toJsonTree(call.page(rows, 0, "pageNum")));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("pageNum", call.integer("pageNum", 0));
        pagination.addProperty("pageSize", size);
        pagination.addProperty("totalCount", rows.size());
        pagination.addProperty("totalPage", size <= 0 ? 1 : (rows.size() + size - 1) / size);
        data.add("pagination", pagination);
        return data;
    }

    /** FUNCM2019164: userCourseJobCode; the course and the user's state of each of its periods. */
    private Object courseDetail(Call call) {
        JsonObject job = call.store.first("flippedCourseJobs", "userCourseJobCode", call.need("userCourseJobCode"));
        if (job == null) {
            throw new ApiError("3003", "课程不存在");
        }
        JsonObject course = call.store.first("flippedCourses", "courseCode", Store.text(job, "courseCode"));
        JsonObject data = new JsonObject();
        data.addProperty("resultCode", "0");
        data.addProperty("courseCode", Store.text(course, "courseCode"));
        data.addProperty("courseName", Store.text(course, "courseName"));
        List<JsonObject> periods = call.store.find("flippedPeriods", p -> Store.text(course, "courseCode").equals(Store.text(p, "courseCode")));
        periods.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
        JsonArray users = new JsonArray();
        for (JsonObject p : periods) {
            for (JsonObject pj : periodJobs(call.store, Store.text(job, "userCourseJobCode"))) {
                if (Store.text(p, "periodCode").equals(Store.text(pj, "periodCode"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("periodCode", Store.text(p, "periodCode"));
                    o.addProperty("periodName", Store.text(p, "periodName"));
                    for (String f : new String[]{"userPeriodJobCode", "status", "paperStatus", "totalTime"}) {
                        o.addProperty(f, Store.text(pj, f));
                    }
                    users.add(o);
                }
            }
        }
        data.add("periodUsers", users);
        return data;
    }

    private static JsonObject resource(Call call, JsonObject r) {
        JsonObject o = r.deepCopy();
        o.addProperty("resourceUrl", call.url(Store.text(r, "resourceUrl")));
        return o;
    }

    /** FUNCM2019156: periodsCode; the period's resource (ResourceDetailObj). */
    private Object periodResource(Call call) {
        return resource(call, period(call.store, call.need("periodsCode")).getAsJsonObject("resource"));
    }

    /** FUNCM2019159: periodsCode, userId; the period's materials. */
    private Object periodMaterials(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement m : period(call.store, call.need("periodsCode")).getAsJsonArray("materials")) {
            list.add(resource(call, m.getAsJsonObject()));
        }
        return list;
    }

    /**
     * FUNCM2019173: userPeriodJobCode; the period's test questions with the student's answers
     * (PadSyncTopicResponse: paperStatus, paperDetails).
     */
    private Object periodPaper(Call call) {
        JsonObject job = periodJob(call.store, call.need("userPeriodJobCode"));
        JsonObject data = new JsonObject();
        data.addProperty("resultCode", "0");
        data.addProperty("paperStatus", Store.text(job, "paperStatus"));
        JsonArray details = new JsonArray();
        for (JsonElement q : period(call.store, Store.text(job, "periodCode")).getAsJsonArray("paper")) {
            JsonObject o = q.getAsJsonObject().deepCopy();
            for (JsonElement a : job.getAsJsonArray("answers")) {
                if (Store.text(o, "questionId").equals(Store.text(a.getAsJsonObject(), "questionId"))) {
                    for (String f : new String[]{"textAnswer", "rightStatus", "answerTime"}) {
                        o.addProperty(f, Store.text(a.getAsJsonObject(), f));
                    }
                }
            }
            details.add(o);
        }
        data.add("paperDetails", details);
        return data;
    }

    /**
     * FUNCM2019165: userId, userPeriodJobCode, answerInfo (JSON list of questionId, textAnswer,
     * answerTime); marks each answer right ("0") or wrong ("1") against the key and hands the test
     * in. A test can be handed in once (refused with status "2").
     */
    private Object submitPaper(Call call) {
        JsonObject job = periodJob(call.store, call.need("userPeriodJobCode"));
        if ("1".equals(Store.text(job, "paperStatus"))) {
            return Reply.of(null).put("resultCode", "3004").put("errorInfo", "测试已提交，不能重复提交").put("status", "2");
        }
        JsonArray paper = period(call.store, Store.text(job, "periodCode")).getAsJsonArray("paper");
        JsonArray answers = new JsonArray();
        for (JsonElement e : JsonParser.parseString(call.need("answerInfo")).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject q = null;
            for (JsonElement p : paper) {
                if (Store.text(p.getAsJsonObject(), "questionId").equals(Store.text(a, "questionId"))) {
                    q = p.getAsJsonObject();
                }
            }
            if (q == null) {
                throw new ApiError(ApiError.WRONG_PARAMETER, "题目不在本课时中：" + Store.text(a, "questionId"));
            }
            String text = Store.text(a, "textAnswer") == null ? "" : Store.text(a, "textAnswer").trim();
            JsonObject o = new JsonObject();
            o.addProperty("questionId", Store.text(a, "questionId"));
            o.addProperty("textAnswer", text);
            o.addProperty("rightStatus", text.equals(Store.text(q, "fzPaperAnswer")) ? "0" : "1");
            o.addProperty("answerTime", Store.text(a, "answerTime") == null ? Store.now() : Store.text(a, "answerTime"));
            answers.add(o);
        }
        job.add("answers", answers);
        job.addProperty("paperStatus", "1");
        if ("1".equals(Store.text(job, "status"))) {
            job.addProperty("status", "0");
            job.addProperty("totalTime", "0");
        }
        return null;
    }

    /** FUNCM2019166: userPeriodJobCode, userPeriodJobNode (the note text); saves the note. */
    private Object saveNote(Call call) {
        JsonObject job = periodJob(call.store, call.need("userPeriodJobCode"));
        String note = call.str("userPeriodJobNode", "");
        if (note.isEmpty()) {
            throw new ApiError("3005", "笔记内容不能为空");
        }
        job.addProperty("note", note);
        if ("1".equals(Store.text(job, "status"))) {
            job.addProperty("status", "0");
            job.addProperty("totalTime", "0");
        }
        return null;
    }

    /** FUNCM2019167: userPeriodJobCode; the note text. */
    private Object note(Call call) {
        String note = Store.text(periodJob(call.store, call.need("userPeriodJobCode")), "note");
        return note == null ? "" : note;
    }

    /**
     * FUNCM2019168: userPeriodJobCode, timelength (seconds, "" when not counted); adds the time and
     * marks the period done. A period is handed in once.
     */
    private Object finishPeriod(Call call) {
        JsonObject job = periodJob(call.store, call.need("userPeriodJobCode"));
        if ("2".equals(Store.text(job, "status"))) {
            throw new ApiError("3006", "该课时已提交");
        }
        int seconds = call.integer("timelength", 0);
        String total = Store.text(job, "totalTime");
        int before = total == null || total.isEmpty() ? 0 : Integer.parseInt(total);
        job.addProperty("totalTime", String.valueOf(before + seconds));
        job.addProperty("status", "2");
        return null;
    }

    /** FUNCM0146: userId; the teacher's classes (ClassObj). */
    private Object teacherClasses(Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : FoundationPart.classesOf(call.store, FoundationPart.user(call.store, call.need("userId")))) {
            out.add(FoundationPart.classObj(call.store, c));
        }
        return out;
    }

    /** FUNCM0112: subjectId ("" = any); the textbooks (BookBean: selectId, title). */
    private Object books(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject b : call.store.find("books", b -> matches(call, "subjectId", b, "subjectId"))) {
            JsonObject o = new JsonObject();
            o.addProperty("selectId", Store.text(b, "selectId"));
            o.addProperty("title", Store.text(b, "title"));
            list.add(o);
        }
        return list;
    }

    /**
     * FUNCM0113: type ("1" a textbook's chapters: bookId; otherwise knowledge points: subjectId),
     * parentId ("-1" the top level); the child nodes (PointNodeObj).
     */
    private Object nodes(Call call) {
        String parentId = call.str("parentId", "-1");
        List<JsonObject> rows = "1".equals(call.str("type", "1"))
                ? call.store.find("bookUnits", u -> call.need("bookId").equals(Store.text(u, "bookId")) && parentId.equals(Store.text(u, "parentId")))
                : call.store.find("points", p -> matches(call, "subjectId", p, "subjectId") && parentId.equals(Store.text(p, "parentId")));
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(r, "id"));
            o.addProperty("title", Store.text(r, "title"));
            o.add("leafId", r.get("leafId"));
            o.add("isEnd", r.get("isEnd"));
            list.add(o);
        }
        return list;
    }

    /** FUNCM0131: the difficulty ranges and question types a teacher filters questions by. */
    private Object filters(Call call) {
        JsonObject data = new JsonObject();
        data.add("catDifficultyList", new Gson().toJsonTree(call.store.table("difficulties")));
        data.add("questionTypeList", new Gson().toJsonTree(call.store.table("questionTypes")));
        return data;
    }

    /**
     * FUNCM0111: userId, themname, subjectId, classIds (JSON list), examList (JSON list of paperId,
     * paperLibId, paperType, leafId, leafType), startDate, endDate; publishes the chosen questions
     * as an online test to each class.
     */
    private Object publishTest(Call call) {
        String title = call.need("themname");
        JsonArray classIds = JsonParser.parseString(call.need("classIds")).getAsJsonArray();
        JsonArray exams = JsonParser.parseString(call.need("examList")).getAsJsonArray();
        String start = call.need("startDate");
        String end = call.need("endDate");
        if (classIds.size() == 0 || exams.size() == 0) {
            throw new ApiError("3007", "请选择班级和试题");
        }
        if (end.compareTo(start) <= 0) {
            throw new ApiError("3008", "结束时间必须晚于开始时间");
        }
        JsonArray questions = new JsonArray();
        for (JsonElement e : exams) {
            String paperId = Store.text(e.getAsJsonObject(), "paperId");
            JsonObject q = call.store.first("questions", "paperId", paperId);
            if (q == null) {
                throw new ApiError("3009", "试题不存在：" + paperId);
            }
            JsonObject o = new JsonObject();
            o.addProperty("questionId", paperId);
            o.addProperty("questionLibId", Store.text(q, "paperLibId"));
            o.addProperty("questionType", "1".equals(Store.text(q, "qstType")) ? "0" : "1");
            o.addProperty("qstTypeName", "1".equals(Store.text(q, "qstType")) ? "选择题" : "解答题");
            for (String f : new String[]{"fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi", "qstDificulty"}) {
                o.addProperty(f, Store.text(q, f));
            }
            o.addProperty("score", String.valueOf(100 / exams.size()));
            o.addProperty("knowledgePointName", Store.text(q, "fzLeafName"));
            questions.add(o);
        }
        String subjectId = call.str("subjectId", "");
        JsonObject subject = call.store.first("subjects", "subjectId", subjectId);
        String code = call.store.nextId();
        for (JsonElement classId : classIds) {
            JsonObject job = new JsonObject();
            job.addProperty("jobCode", "OJ" + code + "-" + classId.getAsString());
            job.addProperty("paperName", title);
            job.addProperty("paperCode", "PC" + code);
            job.addProperty("subjectId", subjectId);
            job.addProperty("subjectName", subject == null ? "" : Store.text(subject, "subjectName"));
            job.addProperty("realClassId", classId.getAsString());
            job.addProperty("teacherId", call.need("userId"));
            job.addProperty("paperType", "1");
            job.addProperty("jobType", "1");
            job.addProperty("allotTime", Store.now().substring(0, 16));
            job.addProperty("startTime", start.substring(0, Math.min(16, start.length())));
            job.addProperty("endTime", end.substring(0, Math.min(16, end.length())));
            job.addProperty("answerTime", "45");
            job.addProperty("paperScore", "100");
            job.addProperty("isOpenAnswer", "1");
            job.addProperty("difficulty", "");
            job.add("questions", questions);
            call.store.insert("onlineJobs", "id", job);
        }
        return null;
    }

    /** FUNCM0160: workNoticeId; deletes that homework notice. */
    private Object deleteWorkNotice(Call call) {
        String id = call.need("workNoticeId");
        if (call.store.delete("homeworks", h -> id.equals(Store.text(h, "id"))) == 0) {
            throw new ApiError("3010", "作业不存在");
        }
        return null;
    }
}
