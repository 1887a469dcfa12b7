package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.ApiError;
import stubserver.Part;
import stubserver.SoapCall;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The older side's homework (SOAP, dao/impl/LearningCenterDaoimpl and XyzxDaoimpl): a teacher's
 * subjects, the textbook and knowledge-point trees, papers by leaf, online jobs built from papers,
 * assigned to students, corrected, and a class's or a child's work. Online jobs are rows of
 * ActivitiesPart's homework table (classCategory 2, their papers in "papers"); the students' copies
 * are data/oldhomework.json's jobCopies (status 0 not handed in, 1 handed in, 2 corrected; answers
 * scored 1 wrong, 2 partly right, 3 right). Textbooks, chapters, knowledge points and papers are
 * SelfLearningPart's books, bookUnits, points and questions; difficulties and question types
 * FlippedClassroomPart's; textbookVersions names the versions of the books.
 */
public class OldHomeworkPart implements Part {

    @Override
    public void register(StubServer server) {
        server.operation("getSubjectListByTeacherId", this::teacherSubjects);
        server.operation("findGradeList", this::grades);
        server.operation("findVersionList", this::versions);
        server.operation("findTextbookAttributeList", this::textbooks);
        server.operation("findParentTextbookUnitList", c -> nodes(c.store.find("bookUnits",
                r -> "-1".equals(Store.text(r, "parentId")) && c.need(0).equals(Store.text(r, "bookId"))), "bookId"));
        server.operation("findChildrenTextbookList", c -> nodes(c.store.find("bookUnits",
                r -> c.need(0).equals(Store.text(r, "parentId")) && c.need(1).equals(Store.text(r, "bookId"))), "bookId"));
        server.operation("findKnowledgePointList", c -> nodes(c.store.find("points",
                r -> "-1".equals(Store.text(r, "parentId")) && c.need(1).equals(Store.text(r, "subjectId"))), "subjectId"));
        server.operation("findChildrenKnowledgePointList", c -> nodes(c.store.find("points",
                r -> c.need(0).equals(Store.text(r, "parentId")) && c.need(1).equals(Store.text(r, "subjectId"))), "subjectId"));
        server.operation("findPaperDifficultyAndTypeList", c -> new com.google.gson.Gson().toJson(c.store.table("difficulties"))
                + "#&#" + new com.google.gson.Gson().toJson(c.store.table("questionTypes")));
        server.operation("findPaperListByLeafTypeId", this::papersOfLeaf);
        server.operation("onlineJobDecorate", c -> decorate(c, c.need(5).split("&")));
        server.operation("onlinePaperLibJobDecorate", c -> decorate(c, c.need(5).split(",")));
        server.operation("allotRealClassJob", this::allot);
        server.operation("getClassStudentsHomework", this::classStudents);
        server.operation("correctClassList", this::correctClasses);
        server.operation("correctClassUserList", this::correctStudents);
        server.operation("findOnlineJobPaperListByUserId", c -> answers(c, false));
        server.operation("findOnlineJobCorrectListByUserId", c -> answers(c, true));
        server.operation("teacherCorrectStudentOnlineJob", this::correct);
        server.operation("findCorrectComment", c -> text(copy(c.store, c.need(0), c.need(2)), "comment"));
        server.operation("findOnlinePaperInfoByJobId", this::paperPages);
        server.operation("findOnlineJobPaperListById", c -> jobPapers(c.store, job(c.store, c.need(0))).toString());
        server.operation("findOnlineJobDistributionInfo", this::distributions);
        server.operation("findOnlineJobScoreInfo", this::scores);
        server.operation("addJobMicroClassItem", this::addMicroClass);
        server.operation("getHomeWorkComplete", this::notHandedIn);
        server.operation("getWorkByParentId", this::childWorkGroups);
        server.operation("getWorkDetailsByParentId", this::childWork);
    }

    private static String text(JsonObject row, String field) {
        String v = Store.text(row, field);
        return v == null ? "" : v;
    }

    private static JsonObject job(Store store, String jobId) {
        JsonObject job = store.first("homework", "id", jobId);
        if (job == null || !job.has("papers")) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "作业不存在: " + jobId);
        }
        return job;
    }

    private static List<JsonObject> copies(Store store, String jobId, Predicate<JsonObject> test) {
        return store.find("jobCopies", r -> jobId.equals(Store.text(r, "jobId")) && test.test(r));
    }

    private static JsonObject copy(Store store, String jobId, String studentId) {
        List<JsonObject> rows = copies(store, jobId, r -> studentId.equals(Store.text(r, "studentId")));
        if (rows.isEmpty()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "学生没有这份作业: " + studentId);
        }
        return rows.get(0);
    }

    private static List<JsonObject> students(Store store, String classId) {
        return store.find("users", r -> "3".equals(Store.text(r, "userType")) && Store.has(r, "classIds", classId));
    }

    /** in0 school id, in1 teacher id: the subjects the teacher teaches (SubjectInfo). */
    private String teacherSubjects(SoapCall call) {
        JsonObject teacher = FoundationPart.user(call.store, call.need(1));
        JsonArray out = new JsonArray();
        for (JsonObject s : call.store.find("subjects", r -> Store.has(teacher, "teachSubjectIds", Store.text(r, "subjectId")))) {
            out.add(s);
        }
        return out.toString();
    }

    /** in0 subject id: the grades (GradeInfo) of the stages that teach the subject. */
    private String grades(SoapCall call) {
        JsonObject subject = call.store.first("subjects", "subjectId", call.need(0));
        JsonArray out = new JsonArray();
        for (JsonObject section : call.store.table("sections")) {
            if (subject != null && Store.has(section, "subjects", Store.text(subject, "subjectName"))) {
                for (JsonObject g : call.store.find("grades", r -> Store.text(section, "sectionId").equals(Store.text(r, "sectionId")))) {
                    JsonObject o = new JsonObject();
                    o.add("gradeId", g.get("gradeId"));
                    o.add("gradeName", g.get("gradeName"));
                    out.add(o);
                }
            }
        }
        return out.toString();
    }

    private static boolean bookOf(JsonObject version, JsonObject book) {
        return Store.has(version, "bookIds", Store.text(book, "selectId"));
    }

    /** in0 orgId, in1 subject id: the versions (VersionInfo) that have a textbook of the subject. */
    private String versions(SoapCall call) {
        String subjectId = call.need(1);
        JsonArray out = new JsonArray();
        for (JsonObject v : call.store.table("textbookVersions")) {
            if (!call.store.find("books", b -> subjectId.equals(Store.text(b, "subjectId")) && bookOf(v, b)).isEmpty()) {
                JsonObject o = new JsonObject();
                o.add("versionId", v.get("versionId"));
                o.add("versionName", v.get("versionName"));
                out.add(o);
            }
        }
        return out.toString();
    }

    /** in0 stage id, in1 subject id, in2 grade id, in3 version id: the textbooks (TextbookAttributeInfo). */
    private String textbooks(SoapCall call) {
        String sectionId = call.need(0);
        JsonObject version = call.store.first("textbookVersions", "versionId", call.need(3));
        JsonObject grade = call.store.find("grades", r -> call.need(2).equals(Store.text(r, "gradeId")) && r.has("sectionId"))
                .stream().findFirst().orElse(null);
        JsonArray out = new JsonArray();
        if (version != null && grade != null && sectionId.equals(Store.text(grade, "sectionId"))) {
            for (JsonObject b : call.store.find("books", r -> call.need(1).equals(Store.text(r, "subjectId"))
                    && call.need(2).equals(Store.text(r, "gradeId")) && bookOf(version, r))) {
                JsonObject o = new JsonObject();
                o.addProperty("attributeId", b.get("selectId").getAsInt());
                o.addProperty("attributeName", Store.text(b, "title"));
                out.add(o);
            }
        }
        return out.toString();
    }

    /** Chapters or knowledge points as the tree screens read them (KnowledgePointInfo). */
    private static String nodes(List<JsonObject> rows, String attribute) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("attributeId", Store.text(r, attribute));
            o.addProperty("eduCode", Store.text(r, "id"));
            o.addProperty("eduName", Store.text(r, "title"));
            o.add("isLeaf", r.get("isEnd"));
            o.add("leafId", r.get("leafId"));
            o.add("unitId", r.get("id"));
            o.addProperty("superEduCode", Store.text(r, "parentId"));
            out.add(o);
        }
        return out.toString();
    }

    /** A paper (question) of the bank as the job screens read it (OnlineJobLeafInfo). */
    private static JsonObject paper(JsonObject q, String leafType) {
        JsonObject o = new JsonObject();
        o.addProperty("paperId", q.get("paperId").getAsInt());
        o.addProperty("paperLibId", q.get("paperLibId").getAsInt());
        o.addProperty("paperType", q.get("paperType").getAsInt());
        o.addProperty("fzPaperTitle", text(q, "fzPaperTitle"));
        o.addProperty("fzPaperAnswer", text(q, "fzPaperAnswer"));
        o.addProperty("leafType", leafType);
        o.addProperty("leafId", text(q, "2".equals(leafType) ? "unitId" : "pointId"));
        return o;
    }

    /** in0 leaf id, in1 leaf type (2 chapter, 1 knowledge point), in2 difficulty (catId; the questions carry its name), in3 question type (0 = all). */
    private String papersOfLeaf(SoapCall call) {
        String leafId = call.need(0);
        String leafType = call.need(1);
        int difficulty = call.integer(2, 0);
        JsonObject level = call.store.first("difficulties", "catId", String.valueOf(difficulty));
        int type = call.integer(3, 0);
        JsonArray out = new JsonArray();
        for (JsonObject q : call.store.find("questions", r -> leafId.equals(Store.text(r, "2".equals(leafType) ? "unitId" : "pointId"))
                && (difficulty == 0 || level != null && Store.text(level, "catName").equals(Store.text(r, "qstDificulty")))
                && (type == 0 || String.valueOf(type).equals(Store.text(r, "qstType"))))) {
            out.add(paper(q, leafType));
        }
        return out.toString();
    }

    /**
     * in0 job name, in1 subject id, in2 grade id, in3 class id, in4 teacher id, in5 the papers
     * ("paperId/paperLibId/leafType/leafId/paperType" joined by "&amp;", or paper ids joined by ","):
     * the job is stored in the class's homework; "true".
     */
    private String decorate(SoapCall call, String[] docs) {
        JsonObject teacher = FoundationPart.user(call.store, call.need(4));
        JsonObject subject = call.store.first("subjects", "subjectId", call.need(1));
        if (subject == null || call.store.first("classes", "classId", call.need(3)) == null) {
            throw new ApiError(ApiError.WRONG_PARAMETER, call.operation + ": 学科或班级不存在");
        }
        JsonArray papers = new JsonArray();
        for (String doc : docs) {
            String[] f = doc.split("/");
            JsonObject q = call.store.first("questions", "paperId", f[0].trim());
            if (q == null) {
                throw new ApiError(ApiError.WRONG_PARAMETER, call.operation + ": 试题不存在 " + f[0]);
            }
            String leafType = f.length > 2 ? f[2] : "2";
            JsonObject p = new JsonObject();
            p.addProperty("paperId", text(q, "paperId"));
            p.addProperty("leafType", leafType);
            p.addProperty("leafId", f.length > 3 ? f[3] : text(q, "unitId"));
            papers.add(p);
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", call.store.nextId());
        row.addProperty("classId", call.need(3));
        row.addProperty("subject", text(subject, "subjectName"));
        row.addProperty("subjectId", call.need(1));
        row.addProperty("teacherId", text(teacher, "userId"));
        row.addProperty("teacherName", text(teacher, "trueName"));
        row.addProperty("title", call.need(0));
        row.addProperty("content", "");
        row.addProperty("assignTime", Store.now());
        row.addProperty("classCategory", 2);
        row.add("papers", papers);
        call.store.insert("homework", null, row);
        return "true";
    }

    /** The papers of a job, with their micro lessons (OnlineJobLeafInfo rows). */
    private static JsonArray jobPapers(Store store, JsonObject job) {
        JsonArray out = new JsonArray();
        for (JsonElement e : job.getAsJsonArray("papers")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = paper(store.first("questions", "paperId", text(p, "paperId")), text(p, "leafType"));
            o.addProperty("leafId", text(p, "leafId"));
            o.addProperty("jobId", job.get("id").getAsInt());
            o.addProperty("jobMicroClassPath", text(p, "jobMicroClassPath"));
            out.add(o);
        }
        return out;
    }

    /** in0 job id, in1 submit time, in2 "classId/studentId,studentId&amp;classId/...": each student gets a copy; "true". */
    private String allot(SoapCall call) {
        JsonObject job = job(call.store, call.need(0));
        String jobId = text(job, "id");
        for (String group : call.need(2).split("&")) {
            String[] g = group.split("/");
            if (g.length < 2 || call.store.first("classes", "classId", g[0].trim()) == null) {
                throw new ApiError(ApiError.WRONG_PARAMETER, "allotRealClassJob: 参数错误 in2");
            }
            for (String studentId : g[1].split(",")) {
                if (copies(call.store, jobId, r -> studentId.trim().equals(Store.text(r, "studentId"))).isEmpty()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("jobId", jobId);
                    c.addProperty("classId", g[0].trim());
                    c.addProperty("studentId", FoundationPart.user(call.store, studentId.trim()).get("userId").getAsString());
                    c.addProperty("status", 0);
                    c.addProperty("allotTime", Store.now());
                    c.addProperty("submitTime", call.arg(1) == null ? "" : call.arg(1));
                    c.addProperty("answerTime", "");
                    c.add("answers", new JsonArray());
                    call.store.insert("jobCopies", null, c);
                }
            }
            OldCorePart.moduleUpdated(call.store, g[0].trim(), "mk010102");
        }
        return "true";
    }

    /** in0 class id, in1 job id: "1###[the class's students, isAllot when they have the job]". */
    private String classStudents(SoapCall call) {
        String jobId = text(job(call.store, call.need(1)), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : students(call.store, call.need(0))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", text(u, "userId"));
            o.addProperty("trueName", text(u, "trueName"));
            o.addProperty("headPicture", u.has("userAvatar") ? StubServer.start().url() + text(u, "userAvatar") : "");
            o.addProperty("isAllot", !copies(call.store, jobId, r -> text(u, "userId").equals(Store.text(r, "studentId"))).isEmpty());
            rows.add(o);
        }
        return ActivitiesPart.paged(rows, 1, 5000, "{pageCount}###{list}");
    }

    private static int count(List<JsonObject> rows, int status) {
        return (int) rows.stream().filter(r -> r.get("status").getAsInt() == status).count();
    }

    /** in0 job id: the classes that have copies, with how many were given, corrected and handed in uncorrected. */
    private String correctClasses(SoapCall call) {
        String jobId = text(job(call.store, call.need(0)), "id");
        JsonArray out = new JsonArray();
        for (JsonObject c : call.store.table("classes")) {
            List<JsonObject> rows = copies(call.store, jobId, r -> text(c, "classId").equals(Store.text(r, "classId")));
            if (!rows.isEmpty()) {
                JsonObject o = new JsonObject();
                o.add("realClassId", c.get("classId"));
                o.addProperty("className", text(c, "className"));
                o.addProperty("distributeCount", rows.size());
                o.addProperty("correctCount", count(rows, 2));
                o.addProperty("unCorrectCount", count(rows, 1));
                out.add(o);
            }
        }
        return out.toString();
    }

    /** in0 job id, in1 class id: the students' copies (classUserId, classUserName, allotTime, answerTime, status). */
    private String correctStudents(SoapCall call) {
        String jobId = text(job(call.store, call.need(0)), "id");
        JsonArray out = new JsonArray();
        for (JsonObject r : copies(call.store, jobId, r -> call.need(1).equals(Store.text(r, "classId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("classUserId", text(r, "studentId"));
            o.addProperty("classUserName", text(call.store.first("users", "userId", text(r, "studentId")), "trueName"));
            o.addProperty("allotTime", text(r, "allotTime"));
            o.addProperty("answerTime", text(r, "answerTime"));
            o.add("status", r.get("status"));
            out.add(o);
        }
        return out.toString();
    }

    /** in0 student id, in1 class id, in2 job id: the papers with the student's answers (and scores). */
    private String answers(SoapCall call, boolean scored) {
        JsonObject copy = copy(call.store, call.need(2), call.need(0));
        JsonArray out = jobPapers(call.store, job(call.store, call.need(2)));
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            JsonObject a = answer(copy, text(o, "paperId"));
            o.addProperty("answerContent", text(a, "answerContent"));
            o.addProperty("realPath", text(a, "realPath"));
            if (scored) {
                o.addProperty("answerScore", a == null || !a.has("answerScore") ? 0 : a.get("answerScore").getAsInt());
            }
        }
        return out.toString();
    }

    private static JsonObject answer(JsonObject copy, String paperId) {
        for (JsonElement e : copy.getAsJsonArray("answers")) {
            if (paperId.equals(text(e.getAsJsonObject(), "paperId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * in0 teacher id, in1 student id, in2 class id, in3 job id, in4 comment, in5 [{paperId, paperLibId,
     * answerScore}]: the copy is corrected; "true", "false" when it was not handed in.
     */
    private String correct(SoapCall call) {
        JsonObject copy = copy(call.store, call.need(3), call.need(1));
        JsonArray scores;
        try {
            scores = JsonParser.parseString(call.need(5)).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "teacherCorrectStudentOnlineJob: 参数错误 in5");
        }
        if (copy.get("status").getAsInt() == 0) {
            return "false";
        }
        for (JsonElement e : scores) {
            String paperId = text(e.getAsJsonObject(), "paperId");
            JsonObject a = answer(copy, paperId);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("paperId", paperId);
                copy.getAsJsonArray("answers").add(a);
            }
            a.add("answerScore", e.getAsJsonObject().get("answerScore"));
        }
        copy.addProperty("comment", call.arg(4) == null ? "" : call.arg(4));
        copy.addProperty("status", 2);
        copy.addProperty("correctTime", Store.now());
        return "true";
    }

    /** in0 job id, in1 user id: the job's papers as pages to read (PreviewPagerInfo: pagerName, pagerUrl). */
    private String paperPages(SoapCall call) {
        FoundationPart.user(call.store, call.need(1));
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : jobPapers(call.store, job(call.store, call.need(0)))) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("pagerName", "第" + (++n) + "题");
            o.addProperty("pagerUrl", StubServer.page("upload/paper/" + text(p, "paperId") + ".html", text(p, "fzPaperTitle"), ""));
            out.add(o);
        }
        return out.toString();
    }

    /** in0 teacher id, in1 class id, in2 day, in3 page, in4 size: the teacher's jobs given to the class that day, with the count of copies. */
    private String distributions(SoapCall call) {
        String day = call.arg(2) == null ? "" : call.arg(2).trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : call.store.find("homework", r -> r.has("papers") && call.need(0).equals(Store.text(r, "teacherId"))
                && (day.isEmpty() || text(r, "assignTime").startsWith(day)))) {
            int given = copies(call.store, text(j, "id"), r -> call.need(1).equals(Store.text(r, "classId"))).size();
            if (given > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("distributionCount", String.valueOf(given));
                o.addProperty("jobId", text(j, "id"));
                o.addProperty("jobName", text(j, "title"));
                o.addProperty("subjectId", text(j, "subjectId"));
                o.addProperty("subjectName", text(j, "subject"));
                rows.add(o);
            }
        }
        return ActivitiesPart.paged(rows, call.integer(3, 1), call.integer(4, 50), "{pageCount}###{total}###{list}");
    }

    /** in0 job id, in1 class id, in2 page, in3 size: the students' copies (OnlineJobScoreInfo: status 1 corrected, else 0; studentId, studentName). */
    private String scores(SoapCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : copies(call.store, text(job(call.store, call.need(0)), "id"), r -> call.need(1).equals(Store.text(r, "classId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("status", r.get("status").getAsInt() == 2 ? 1 : 0);
            o.addProperty("studentId", text(r, "studentId"));
            o.addProperty("studentName", text(call.store.first("users", "userId", text(r, "studentId")), "trueName"));
            rows.add(o);
        }
        return ActivitiesPart.paged(rows, call.integer(2, 1), call.integer(3, 100), "{pageCount}###{total}###{list}");
    }

    /** in0 job id, in1 paper id, in2 the uploaded courseware's id, in5 leaf id, in6 leaf type: the paper's micro lesson is that courseware; "true". */
    private String addMicroClass(SoapCall call) {
        JsonObject job = job(call.store, call.need(0));
        JsonObject courseware = call.store.first("coursewares", "id", call.need(2));
        if (courseware == null) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "addJobMicroClassItem: 微课不存在 " + call.arg(2));
        }
        for (JsonElement e : job.getAsJsonArray("papers")) {
            if (call.need(1).equals(text(e.getAsJsonObject(), "paperId"))) {
                e.getAsJsonObject().addProperty("jobMicroClassPath", StubServer.start().url()
                        + (courseware.has("path") ? text(courseware, "path") : "weike/upload/" + text(courseware, "id") + ".zip"));
                return "true";
            }
        }
        throw new ApiError(ApiError.WRONG_PARAMETER, "addJobMicroClassItem: 作业里没有试题 " + call.arg(1));
    }

    /** in0 homework id, in1 class id, in2 kind, in3 page, in4 size: "pageCount###total###[students who have not handed it in]". */
    private String notHandedIn(SoapCall call) {
        String jobId = call.need(0);
        if (call.store.first("homework", "id", jobId) == null) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "作业不存在: " + jobId);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : students(call.store, call.need(1))) {
            if (copies(call.store, jobId, r -> text(u, "userId").equals(Store.text(r, "studentId")) && r.get("status").getAsInt() > 0).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("studentId", text(u, "userId"));
                o.addProperty("trueName", text(u, "trueName"));
                rows.add(o);
            }
        }
        return ActivitiesPart.paged(rows, call.integer(3, 1), call.integer(4, 10), "{pageCount}###{total}###{list}");
    }

    /** A class's homework within [from, to] of a subject ("" = all) and kind (-1 = all, 2 online, else written). */
    private static List<JsonObject> work(SoapCall call, String from, String to, String subject, String kind) {
        return ActivitiesPart.homework(call.store, call.need(0), from, to).stream()
                .filter(r -> (subject == null || subject.trim().isEmpty() || subject.trim().equals(text(r, "subject")))
                        && ("-1".equals(kind) || kind == null || "2".equals(kind) == r.has("papers")))
                .collect(java.util.stream.Collectors.toList());
    }

    /** in0 class id, in1 user id, in2 from day, in3 to day, in4 subject, in5 kind, in6 page, in7 size: the homework grouped by day and subject. */
    private String childWorkGroups(SoapCall call) {
        FoundationPart.user(call.store, call.need(1));
        List<JsonObject> groups = ActivitiesPart.groups(work(call, call.arg(2), call.arg(3), call.arg(4), call.arg(5)));
        groups.forEach(g -> g.remove("count"));
        return ActivitiesPart.paged(groups, call.integer(6, 1), call.integer(7, 10), "{pageCount}###{total}###{list}");
    }

    /**
     * in0 class id, in1 user id (a student, or a parent for the child), in2 subject, in3 day, in4 kind: that day's
     * homework of the subject (HomeWorkInfo; classCategory 2 online, its thumbnailPath the job and bmiddlePath
     * "job&amp;student", 3 written).
     */
    private String childWork(SoapCall call) {
        JsonObject user = FoundationPart.user(call.store, call.need(1));
        String student = Store.text(user, "childId") == null ? text(user, "userId") : text(user, "childId");
        String day = call.need(3).substring(0, Math.min(10, call.need(3).length()));
        List<JsonObject> rows = work(call, day, day, call.arg(2), call.arg(4));
        JsonArray out = ActivitiesPart.workInfos(rows);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject o = out.get(i).getAsJsonObject();
            o.addProperty("classCategory", rows.get(i).has("papers") ? 2 : 3);
            o.addProperty("thumbnailPath", text(rows.get(i), "id"));
            o.addProperty("bmiddlePath", text(rows.get(i), "id") + "&" + student);
        }
        return rows.isEmpty() ? "" : out.toString();
    }
}
