package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Reply;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Online tests (ui/onlinetest, and the pad screens of ui/schooltest that call the same codes).
 * Tables (data/onlinetest.json): onlineJobs (a test published to a class, its questions embedded),
 * userJobs (one student's copy: status "0" not submitted, "1" submitted and waiting for the teacher,
 * "2" corrected; answers, saved drafts, revision state modifyStatus "1" to revise, "2" revised,
 * "3" revision checked); filled at run time: wrongBook, playRecords, urges, exports.
 * A question's questionType "0" is an objective question, graded on submit against fzPaperAnswer;
 * the others wait for the teacher (FUNCM0118).
 */
public class OnlineTestPart implements Part {
    private static final String DAY_MINUTE = "yyyy-MM-dd HH:mm";

    @Override
    public void register(StubServer server) {
        server.function("FUNCM2019080", c -> studentList(c, "0"));
        server.function("FUNCM2019091", c -> studentList(c, "1"));
        server.function("FUNCM2019092", c -> studentList(c, "2"));
        server.function("FUNCM2019082", this::paper);
        server.function("FUNCM2019083", this::saveDraft);
        server.function("FUNCM2019084", this::drafts);
        server.function("FUNCM2019085", this::submit);
        server.function("FUNCM2019086", this::toRevise);
        server.function("FUNCM2019087", this::revise);
        server.function("FUNCM2019088", this::result);
        server.function("FUNCM2019090", this::revisions);
        server.function("FUNCM2019094", this::scanCode);
        server.function("FUNCM2019095", this::playRecord);
        server.function("FUNCM2019096", this::export);
        server.function("FUNCM2019097", this::addWrongBook);
        server.function("FUNCM2019124", this::analysis);
        server.function("FUNCM2019125", this::analysis);
        server.function("FUNCM0055", this::childList);
        server.function("FUNCM0052", this::childDetail);
        server.function("FUNCM0123", this::teacherList);
        server.function("FUNCM0115", this::deleteJob);
        server.function("FUNCM0125", this::studentsByState);
        server.function("FUNCM0132", this::urge);
        server.function("FUNCM0118", this::judge);
        server.function("FUNCM0116", this::classAnalysis);
        server.function("FUNCM0129", this::wrongStudents);
        server.function("FUNCM0121", this::studentAnalysis);
        server.function("FUNCM0128", this::paperAnalysis);
        server.function("testDetailForTeacher", this::submitState);
        server.function("TeaUrged", this::urgeClass);
    }

    // ---- the store ----

    static JsonObject job(Store store, String jobCode) {
        JsonObject job = store.first("onlineJobs", "jobCode", jobCode);
        if (job == null) {
            throw new ApiError("2001", "测试不存在");
        }
        return job;
    }

    static JsonObject jobById(Store store, String id) {
        JsonObject job = store.first("onlineJobs", "id", id);
        if (job == null) {
            throw new ApiError("2001", "测试不存在");
        }
        return job;
    }

    static List<JsonObject> questions(JsonObject job) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement q : job.getAsJsonArray("questions")) {
            out.add(q.getAsJsonObject());
        }
        return out;
    }

    static JsonObject question(JsonObject job, String questionId, String questionLibId) {
        for (JsonObject q : questions(job)) {
            if (Store.text(q, "questionId").equals(questionId)
                    && (questionLibId == null || questionLibId.isEmpty() || questionLibId.equals(Store.text(q, "questionLibId")))) {
                return q;
            }
        }
        throw new ApiError("2002", "题目不存在");
    }

    /** The students of the job's class, in the order of the users table. */
    static List<JsonObject> students(Store store, JsonObject job) {
        String classId = Store.text(job, "realClassId");
        return store.find("users", u -> "3".equals(Store.text(u, "userType")) && Store.has(u, "classIds", classId));
    }

    /** The student's copy of the job; made (not submitted) the first time it is asked for. */
    static JsonObject userJob(Store store, JsonObject job, String userId) {
        String jobCode = Store.text(job, "jobCode");
        for (JsonObject uj : store.find("userJobs", r -> jobCode.equals(Store.text(r, "jobCode")))) {
            if (userId.equals(Store.text(uj, "userId"))) {
                return uj;
            }
        }
        JsonObject uj = new JsonObject();
        uj.addProperty("jobCode", jobCode);
        uj.addProperty("userId", userId);
        uj.addProperty("status", "0");
        uj.addProperty("modifyStatus", "");
        uj.add("answers", new JsonArray());
        uj.add("drafts", new JsonArray());
        return store.insert("userJobs", "userJobId", uj);
    }

    static JsonObject userJobById(Store store, String userJobId) {
        JsonObject uj = store.first("userJobs", "userJobId", userJobId);
        if (uj == null) {
            throw new ApiError("2003", "答题记录不存在");
        }
        return uj;
    }

    static JsonObject answer(JsonObject userJob, String questionId) {
        for (JsonElement a : userJob.getAsJsonArray("answers")) {
            if (questionId.equals(Store.text(a.getAsJsonObject(), "questionId"))) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject row, String field) {
        String v = Store.text(row, field);
        return v == null ? "" : v;
    }

    static long minutes(String time) {
        try {
            return new SimpleDateFormat(DAY_MINUTE).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    static boolean ended(JsonObject job) {
        return System.currentTimeMillis() > minutes(Store.text(job, "endTime"));
    }

    /** Right answers and score of a student's copy: "1" right, "2" half right, "0" wrong. */
    static int rightCount(JsonObject userJob) {
        int n = 0;
        for (JsonElement a : userJob.getAsJsonArray("answers")) {
            if ("1".equals(Store.text(a.getAsJsonObject(), "rightStatus"))) {
                n++;
            }
        }
        return n;
    }

    static double totalScore(JsonObject userJob) {
        double s = 0;
        for (JsonElement a : userJob.getAsJsonArray("answers")) {
            String v = Store.text(a.getAsJsonObject(), "score");
            s += v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        }
        return s;
    }

    static String percent(int right, int total) {
        return total == 0 ? "0%" : Math.round(right * 100f / total) + "%";
    }

    static boolean unread(Store store, String userId, String moudleType, String taskId) {
        return !store.find("unread", u -> userId.equals(Store.text(u, "userId"))
                && moudleType.equals(Store.text(u, "moudleType")) && taskId.equals(Store.text(u, "taskId"))).isEmpty();
    }

    static List<JsonObject> jobsOfUser(Store store, JsonObject user) {
        List<JsonObject> jobs = store.find("onlineJobs", j -> Store.has(user, "classIds", Store.text(j, "realClassId")));
        jobs.sort(Comparator.comparing((JsonObject j) -> str(j, "startTime")).reversed());
        return jobs;
    }

    // ---- student: lists, answering, submitting ----

    /** FUNCM2019080 / 2019091 / 2019092: the student's tests in one state, filtered by class, subject and paper type; page from 0. */
    private Object studentList(Call call, String status) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        String classId = call.str("realClassId", "");
        String subject = call.str("subjectName", "");
        String paperType = call.str("paperType", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject job : jobsOfUser(call.store, user)) {
            if ((!classId.isEmpty() && !classId.equals(Store.text(job, "realClassId")))
                    || (!subject.isEmpty() && !subject.equals(Store.text(job, "subjectName")))
                    || (!paperType.isEmpty() && !paperType.equals(Store.text(job, "paperType")))) {
                continue;
            }
            JsonObject uj = userJob(call.store, job, Store.text(user, "userId"));
            if (status.equals(Store.text(uj, "status"))) {
                out.add(onlineTestObj(call.store, job, uj));
            }
        }
        return call.page(out, 0, "pageNum");
    }

    static JsonObject onlineTestObj(Store store, JsonObject job, JsonObject uj) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "jobCode", "paperName", "subjectName", "realClassId", "paperType", "jobType",
                "allotTime", "startTime", "endTime", "paperScore", "isOpenAnswer"}) {
            o.addProperty(f, str(job, f));
        }
        o.addProperty("subject", str(job, "subjectName"));
        o.addProperty("startTimeViewStr", str(job, "startTime"));
        o.addProperty("endTimeViewStr", str(job, "endTime"));
        o.addProperty("userJobId", str(uj, "userJobId"));
        o.addProperty("status", str(uj, "status"));
        o.addProperty("modifyStatus", str(uj, "modifyStatus"));
        o.addProperty("isRead", unread(store, str(uj, "userId"), "1", str(job, "jobCode")) ? "0" : "1");
        o.addProperty("totalCount", String.valueOf(questions(job).size()));
        o.addProperty("rightCount", String.valueOf(rightCount(uj)));
        o.addProperty("totalScore", String.valueOf(totalScore(uj)));
        return o;
    }

    /** FUNCM2019082: the paper to answer (OnlineTestListObj); only inside the answering window and before submitting. */
    private Object paper(Call call) {
        JsonObject job = job(call.store, call.need("jobCode"));
        JsonObject uj = userJob(call.store, job, call.need("userId"));
        if (!"0".equals(Store.text(uj, "status"))) {
            throw new ApiError("2004", "该测试已提交");
        }
        if (System.currentTimeMillis() < minutes(Store.text(job, "startTime"))) {
            throw new ApiError("2005", "答题时间未开始");
        }
        if (ended(job)) {
            throw new ApiError("2006", "该测试已过期");
        }
        JsonObject o = new JsonObject();
        o.addProperty("jobCode", str(job, "jobCode"));
        o.addProperty("jobName", str(job, "paperName"));
        o.addProperty("jobType", str(job, "jobType"));
        o.addProperty("startTime", Store.now());
        o.addProperty("answerTime", str(job, "answerTime"));
        o.addProperty("userJobId", str(uj, "userJobId"));
        o.addProperty("questionDifficutly", str(job, "difficulty"));
        int[] counts = typeCounts(job);
        o.addProperty("choiceQuestions", String.valueOf(counts[0]));
        o.addProperty("fillBlankQuestions", String.valueOf(counts[1]));
        o.addProperty("panduanQuestions", String.valueOf(counts[2]));
        o.addProperty("answerQuestions", String.valueOf(counts[3]));
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(job)) {
            list.add(testDetailObj(q, null));
        }
        o.add("totalList", list);
        return o;
    }

    /** Questions by type: choice, fill-in, true/false, worked answer (by qstTypeName). */
    static int[] typeCounts(JsonObject job) {
        int[] n = new int[4];
        for (JsonObject q : questions(job)) {
            String t = str(q, "qstTypeName");
            n[t.contains("选择") ? 0 : t.contains("填空") ? 1 : t.contains("判断") ? 2 : 3]++;
        }
        return n;
    }

    /** One question as TestDetailObj, with the student's answer when given. */
    static JsonObject testDetailObj(JsonObject q, JsonObject answer) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"questionId", "questionLibId", "questionType", "qstTypeName", "fzPaperTitle",
                "fzPaperAnswer", "score"}) {
            o.addProperty(f, str(q, f));
        }
        o.addProperty("id", str(q, "questionId"));
        o.addProperty("textAnswer", answer == null ? "" : str(answer, "textAnswer"));
        o.addProperty("imgAnswer", answer == null ? "" : str(answer, "imgAnswer"));
        return o;
    }

    /** FUNCM2019083: keeps one answer as a draft (answerContent, answerPicPath) until the paper is submitted. */
    private Object saveDraft(Call call) {
        JsonObject uj = userJobById(call.store, call.need("userJobId"));
        if (!"0".equals(Store.text(uj, "status"))) {
            throw new ApiError("2004", "该测试已提交");
        }
        String questionId = call.need("questionId");
        question(job(call.store, Store.text(uj, "jobCode")), questionId, call.str("questionLibId"));
        JsonArray drafts = uj.getAsJsonArray("drafts");
        JsonObject draft = null;
        for (JsonElement d : drafts) {
            if (questionId.equals(Store.text(d.getAsJsonObject(), "questionId"))) {
                draft = d.getAsJsonObject();
            }
        }
        if (draft == null) {
            draft = new JsonObject();
            draft.addProperty("id", call.store.nextId());
            draft.addProperty("questionId", questionId);
            draft.addProperty("questionLibId", call.str("questionLibId", ""));
            drafts.add(draft);
        }
        draft.addProperty("textAnswer", call.str("answerContent", ""));
        draft.addProperty("imgAnswer", call.str("answerPicPath", ""));
        draft.addProperty("answerDate", Store.now());
        return null;
    }

    /** FUNCM2019084: the drafts kept for this copy (OnlineSaveBean). */
    private Object drafts(Call call) {
        JsonObject uj = userJobById(call.store, call.need("userJobId"));
        JsonArray list = new JsonArray();
        for (JsonElement d : uj.getAsJsonArray("drafts")) {
            JsonObject o = d.getAsJsonObject().deepCopy();
            o.addProperty("userJobId", str(uj, "userJobId"));
            o.addProperty("userid", str(uj, "userId"));
            o.addProperty("jobid", str(uj, "jobCode"));
            list.add(o);
        }
        JsonObject bean = new JsonObject();
        bean.add("onlinejobTempAnswerList", list);
        return bean;
    }

    /**
     * FUNCM2019085: the answers (content = JSON list of questionId, questionLibId, answerContent,
     * answerPicPath). Objective questions are graded now; the copy is corrected at once when it has no
     * other questions, else it waits for the teacher. A second submit is refused with status "2".
     */
    private Object submit(Call call) {
        JsonObject uj = userJobById(call.store, call.need("userJobId"));
        if (!"0".equals(Store.text(uj, "status"))) {
            return Reply.of(null).put("resultCode", "2004").put("status", "2").put("errorInfo", "该测试已提交，不能重复提交");
        }
        JsonObject job = job(call.store, Store.text(uj, "jobCode"));
        if (ended(job)) {
            return Reply.of(null).put("resultCode", "2006").put("status", "2").put("errorInfo", "该测试已过期，不能提交");
        }
        JsonArray content = JsonParser.parseString(call.need("content")).getAsJsonArray();
        JsonArray answers = new JsonArray();
        boolean waits = false;
        for (JsonElement e : content) {
            JsonObject given = e.getAsJsonObject();
            JsonObject q = question(job, Store.text(given, "questionId"), Store.text(given, "questionLibId"));
            JsonObject a = new JsonObject();
            a.addProperty("questionId", str(q, "questionId"));
            a.addProperty("questionLibId", str(q, "questionLibId"));
            String text = str(given, "answerContent");
            a.addProperty("textAnswer", text);
            a.addProperty("imgAnswer", call.url(str(given, "answerPicPath")));
            a.addProperty("answerDate", Store.now());
            if ("0".equals(str(q, "questionType"))) {
                boolean right = str(q, "fzPaperAnswer").equalsIgnoreCase(text.trim());
                a.addProperty("rightStatus", right ? "1" : "0");
                a.addProperty("score", right ? str(q, "score") : "0");
            } else {
                waits = true;
            }
            answers.add(a);
        }
        uj.add("answers", answers);
        uj.add("drafts", new JsonArray());
        uj.addProperty("answerWay", call.str("answerWay", ""));
        uj.addProperty("submitTime", Store.now());
        uj.addProperty("status", waits ? "1" : "2");
        if (!waits) {
            corrected(uj);
        }
        return null;
    }

    /** A copy that has just been fully corrected: revising is asked for when an answer is not right. */
    static void corrected(JsonObject uj) {
        uj.addProperty("status", "2");
        uj.addProperty("correctTime", Store.now());
        uj.addProperty("modifyStatus", rightCount(uj) < uj.getAsJsonArray("answers").size() ? "1" : "");
    }

    /** FUNCM2019086: the questions to revise (those not right), with the student's answers (TestCorrectBean). */
    private Object toRevise(Call call) {
        JsonObject uj = userJobById(call.store, call.need("userJobId"));
        if (!"1".equals(Store.text(uj, "modifyStatus"))) {
            throw new ApiError("2007", "没有需要订正的题目");
        }
        JsonObject job = job(call.store, Store.text(uj, "jobCode"));
        JsonArray list = new JsonArray();
        for (JsonElement e : uj.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (!"1".equals(Store.text(a, "rightStatus"))) {
                list.add(testDetailObj(question(job, str(a, "questionId"), str(a, "questionLibId")), a));
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        return bean;
    }

    /** FUNCM2019087: the revised answers (modifyAnswer = JSON list); once, while revising is asked for. */
    private Object revise(Call call) {
        JsonObject uj = userJobById(call.store, call.need("userJobId"));
        if (!"1".equals(Store.text(uj, "modifyStatus"))) {
            return Reply.of(null).put("resultCode", "2007").put("status", "2").put("errorInfo", "该测试已订正");
        }
        for (JsonElement e : JsonParser.parseString(call.need("modifyAnswer")).getAsJsonArray()) {
            JsonObject given = e.getAsJsonObject();
            JsonObject a = answer(uj, Store.text(given, "questionId"));
            if (a == null) {
                throw new ApiError(ApiError.WRONG_PARAMETER, "题目不存在 " + Store.text(given, "questionId"));
            }
            a.addProperty("modifyAnswer", str(given, "textAnswer"));
            a.addProperty("modifyAnswerImgAnswer", call.url(str(given, "imgAnswer")));
            a.addProperty("modifyAnswerDate", Store.now());
        }
        uj.addProperty("modifyStatus", "2");
        return null;
    }

    /** FUNCM2019088: the corrected copy with each question's analysis (WithCorrectBean); remark "1" = wrong ones only. */
    private Object result(Call call) {
        JsonObject job = job(call.store, call.need("jobCode"));
        JsonObject uj = userJob(call.store, job, call.need("userId"));
        JsonObject bean = new JsonObject();
        int total = questions(job).size();
        bean.addProperty("percentCorrect", percent(rightCount(uj), total));
        bean.addProperty("testDes", testDes(job));
        bean.addProperty("correctComment", str(uj, "correctComment"));
        bean.addProperty("fzExamResultUrl", "");
        bean.addProperty("classAvgPaperRightRate", classRightRate(call.store, job, null));
        bean.addProperty("classAvgPaperScoreRate", classRightRate(call.store, job, null));
        bean.add("testList", analysedQuestions(call.store, job, uj, "1".equals(call.str("remark")), false));
        return bean;
    }

    static String testDes(JsonObject job) {
        int[] n = typeCounts(job);
        return String.format("共%d题，选择题%d题，填空题%d题，判断题%d题，解答题%d题，难度[%s]",
                questions(job).size(), n[0], n[1], n[2], n[3], str(job, "difficulty"));
    }

    /** Percent of the class's corrected answers that are right, for one question or (null) the paper. */
    static String classRightRate(Store store, JsonObject job, String questionId) {
        int right = 0, all = 0;
        for (JsonObject uj : store.find("userJobs", r -> str(job, "jobCode").equals(Store.text(r, "jobCode"))
                && "2".equals(Store.text(r, "status")))) {
            for (JsonElement e : uj.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                if (questionId == null || questionId.equals(Store.text(a, "questionId"))) {
                    all++;
                    right += "1".equals(Store.text(a, "rightStatus")) ? 1 : 0;
                }
            }
        }
        return all == 0 ? "0" : String.valueOf(Math.round(right * 100f / all));
    }

    /**
     * Each question with the student's answer and its analysis: WithCorrectObj fields (right "0"
     * right, "1" half right, "2" wrong), or with judged, those of ExamDetail / ExamTestObj (right
     * and isRight true or false).
     */
    static JsonArray analysedQuestions(Store store, JsonObject job, JsonObject uj, boolean wrongOnly, boolean judged) {
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(job)) {
            JsonObject a = answer(uj, str(q, "questionId"));
            String right = a == null ? "0" : str(a, "rightStatus");
            if (wrongOnly && "1".equals(right)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("qstTypeName", str(q, "qstTypeName"));
            o.addProperty("content", str(q, "fzPaperTitle"));
            o.addProperty("rightAnswer", str(q, "fzPaperAnswer"));
            o.addProperty("jiexi", str(q, "fzPaperJiexi"));
            o.addProperty("knowPoint", str(q, "knowledgePointName"));
            o.addProperty("difficulty", str(q, "qstDificulty"));
            o.addProperty("videoUrl", str(q, "videoUrl"));
            o.addProperty("videoType", str(q, "videoType"));
            o.addProperty("paperId", str(q, "questionId"));
            o.addProperty("paperLibId", str(q, "questionLibId"));
            o.addProperty("childAnswerContent", a == null ? "" : str(a, "textAnswer"));
            o.addProperty("childAnswerImage", a == null ? "" : str(a, "imgAnswer"));
            o.addProperty("pizhuPicPath", a == null ? "" : str(a, "notesImg"));
            if (judged) {
                o.addProperty("right", "1".equals(right));
                o.addProperty("isRight", "1".equals(right));
            } else {
                o.addProperty("right", "1".equals(right) ? "0" : "2".equals(right) ? "1" : "2");
                o.addProperty("status", right);
            }
            o.addProperty("classAvgRight", classRightRate(store, job, str(q, "questionId")));
            o.addProperty("scoreRate", classRightRate(store, job, str(q, "questionId")));
            list.add(o);
        }
        return list;
    }

    /** FUNCM2019090: the revision record of a copy, one CorrectSubscribedObj per revised question. */
    private Object revisions(Call call) {
        JsonObject uj = userJobById(call.store, call.need("userJobId"));
        JsonObject job = job(call.store, Store.text(uj, "jobCode"));
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonObject q : questions(job)) {
            n++;
            JsonObject a = answer(uj, str(q, "questionId"));
            if (a == null || !a.has("modifyAnswerDate")) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", str(q, "questionId"));
            o.addProperty("jobCode", str(job, "jobCode"));
            o.addProperty("questionId", str(q, "questionId"));
            o.addProperty("questionLibId", str(q, "questionLibId"));
            o.addProperty("paperId", str(q, "questionId"));
            o.addProperty("questionType", str(q, "questionType"));
            o.addProperty("questionSn", String.valueOf(n));
            o.addProperty("fzPaperTitle", str(q, "fzPaperTitle"));
            o.addProperty("fzPaperAnswer", str(q, "fzPaperAnswer"));
            o.addProperty("fzPaperJiexi", str(q, "fzPaperJiexi"));
            o.addProperty("knowledgePointName", str(q, "knowledgePointName"));
            o.addProperty("qstDificulty", str(q, "qstDificulty"));
            o.addProperty("videoUrl", str(q, "videoUrl"));
            o.addProperty("videoType", str(q, "videoType"));
            o.addProperty("classRightRate", classRightRate(call.store, job, str(q, "questionId")));
            for (String f : new String[]{"textAnswer", "imgAnswer", "answerDate", "rightStatus", "score", "notesImg",
                    "modifyAnswer", "modifyAnswerImgAnswer", "modifyAnswerDate", "modifyRightStatus", "modifyNoteImg"}) {
                o.addProperty(f, str(a, f));
            }
            o.addProperty("modifyStatus", str(uj, "modifyStatus"));
            list.add(o);
        }
        return list;
    }

    /** FUNCM2019094: a scanned paper code to the student's copy of that test (ScanCodeInfoObj). */
    private Object scanCode(Call call) {
        JsonObject job = call.store.first("onlineJobs", "paperCode", call.need("paperCode"));
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        if (job == null || !Store.has(user, "classIds", Store.text(job, "realClassId"))) {
            throw new ApiError("2008", "未找到该试卷");
        }
        JsonObject uj = userJob(call.store, job, Store.text(user, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("jobCode", str(job, "jobCode"));
        o.addProperty("jobName", str(job, "paperName"));
        o.addProperty("realClassId", str(job, "realClassId"));
        o.addProperty("userJobId", str(uj, "userJobId"));
        return o;
    }

    /** FUNCM2019095: a playback of an analysis video or voice, recorded. */
    private Object playRecord(Call call) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"userId", "offerType", "offerId", "remark", "terminalType"}) {
            row.addProperty(f, call.str(f, ""));
        }
        row.addProperty("time", Store.now());
        call.store.insert("playRecords", "id", row);
        return null;
    }

    /** FUNCM2019096: the paper written out as a document the app downloads; data = its URL. */
    private Object export(Call call) {
        JsonObject job = job(call.store, call.need("jobCode"));
        StringBuilder doc = new StringBuilder(str(job, "paperName")).append("\n\n");
        int n = 0;
        for (JsonObject q : questions(job)) {
            doc.append(++n).append(". ").append(str(q, "fzPaperTitle").replaceAll("<[^>]+>", "")).append('\n');
        }
        String path = "upload/export/" + str(job, "jobCode") + ".doc";
        call.store.putFile(path, doc.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject row = new JsonObject();
        row.addProperty("jobCode", str(job, "jobCode"));
        row.addProperty("exportType", call.str("exportType", ""));
        row.addProperty("path", path);
        call.store.insert("exports", "id", row);
        return call.url(path);
    }

    /** FUNCM2019097: a question into the student's wrong-answer book; the message is the confirmation. */
    private Object addWrongBook(Call call) {
        String userId = call.need("userId");
        JsonObject job = job(call.store, call.need("jobCode"));
        JsonObject q = question(job, call.need("paperId"), call.str("paperLibId"));
        if (!call.store.find("wrongBook", w -> userId.equals(Store.text(w, "userId"))
                && str(q, "questionId").equals(Store.text(w, "questionId"))).isEmpty()) {
            throw new ApiError("2009", "该题已在错题本中");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("jobCode", str(job, "jobCode"));
        row.addProperty("questionId", str(q, "questionId"));
        row.addProperty("questionLibId", str(q, "questionLibId"));
        row.addProperty("subjectName", str(job, "subjectName"));
        row.addProperty("createTime", Store.now());
        call.store.insert("wrongBook", "id", row);
        return Reply.of(null).put("errorInfo", "已加入错题本");
    }

    /** FUNCM2019125 without paperId, the pad library's search: userId, content; the resources whose name holds it. */
    private Object searchResources(Call call) {
        String content = call.str("content", "").trim();
        JsonArray list = new JsonArray();
        for (JsonObject r : call.store.find("resources", res -> Store.text(res, "resName").contains(content))) {
            JsonObject o = new JsonObject();
            o.addProperty("aheduResourceId", Store.text(r, "resId"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.of(data);
    }

    /**
     * FUNCM2019124 (a question of a test or of the wrong notes) / 2019125 (a question within a class's test): the analysis media
     * of a question (AnalysisBean): the class's and other students' videos and voices, the
     * student's own, and the written analysis (its url = the analysis text).
     */
    private Object analysis(Call call) {
        if (call.str("paperId") == null) {
            return searchResources(call);
        }
        String paperId = call.need("paperId");
        String userId = call.str("userId", "");
        JsonObject q = null;
        for (JsonObject job : call.store.table("onlineJobs")) {
            for (JsonObject each : questions(job)) {
                if (paperId.equals(Store.text(each, "questionId"))) {
                    q = each;
                }
            }
        }
        if (q == null) {
            q = call.store.first("wrongNotes", "paperId", paperId);
        }
        if (q == null) {
            throw new ApiError("2002", "题目不存在");
        }
        JsonObject bean = new JsonObject();
        JsonArray written = new JsonArray();
        if (!str(q, "fzPaperJiexi").isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("title", "文字解析");
            o.addProperty("url", str(q, "fzPaperJiexi"));
            o.addProperty("date", "");
            o.addProperty("type", "2");
            written.add(o);
        }
        bean.add("fzPaperJiexi", written);
        String[][] groups = {{"classVideoList", "class", "video"}, {"classVoiceList", "class", "voice"},
                {"userVideoList", "user", "video"}, {"userVoiceList", "user", "voice"},
                {"myselfVideo", "myself", "video"}, {"myselfVoice", "myself", "voice"}};
        for (String[] g : groups) {
            JsonArray list = new JsonArray();
            if (q.has("media")) {
                for (JsonElement e : q.getAsJsonArray("media")) {
                    JsonObject m = e.getAsJsonObject();
                    boolean mine = userId.equals(Store.text(m, "userId"));
                    String scope = str(m, "scope").equals("class") ? "class" : mine ? "myself" : "user";
                    if (scope.equals(g[1]) && g[2].equals(str(m, "kind"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("title", str(m, "title"));
                        o.addProperty("url", call.url(str(m, "url")));
                        o.addProperty("date", str(m, "date"));
                        o.addProperty("remark", str(m, "remark"));
                        o.addProperty("type", "video".equals(g[2]) ? "0" : "1");
                        list.add(o);
                    }
                }
            }
            bean.add(g[0], list);
        }
        return bean;
    }

    // ---- child / parent ----

    /** FUNCM0055: the child's tests (TestOnLine), completeStatus 0 = not submitted, 1 = submitted; by class and subject; page from 0. */
    private Object childList(Call call) {
        JsonObject child = FoundationPart.user(call.store, call.need("childId"));
        String classId = call.str("classId", "");
        String subjectId = call.str("subjectId", "-1");
        boolean done = call.integer("completeStatus", 0) == 1;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject job : jobsOfUser(call.store, child)) {
            if ((!classId.isEmpty() && !classId.equals(Store.text(job, "realClassId")))
                    || (!subjectId.equals("-1") && !subjectId.isEmpty() && !subjectId.equals(Store.text(job, "subjectId")))) {
                continue;
            }
            JsonObject uj = userJob(call.store, job, Store.text(child, "userId"));
            if (done != !"0".equals(Store.text(uj, "status"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("testId", str(job, "id"));
            o.addProperty("id", str(job, "id"));
            o.addProperty("jobCode", str(job, "jobCode"));
            o.addProperty("userJobId", str(uj, "userJobId"));
            o.addProperty("testTitle", str(job, "paperName"));
            o.addProperty("paperName", str(job, "paperName"));
            o.addProperty("subjectName", str(job, "subjectName"));
            o.addProperty("classId", str(job, "realClassId"));
            o.addProperty("realClassId", str(job, "realClassId"));
            o.addProperty("jobType", Integer.parseInt(str(job, "jobType")));
            o.addProperty("paperType", str(job, "paperType"));
            o.addProperty("testCreateDate", str(job, "allotTime"));
            o.addProperty("answerStartDate", str(job, "startTime"));
            o.addProperty("answerEndDate", str(job, "endTime"));
            o.addProperty("timeFrame", str(job, "startTime") + " ~ " + str(job, "endTime"));
            o.addProperty("testState", Integer.parseInt(str(uj, "status")));
            o.addProperty("modifyStatus", str(uj, "modifyStatus"));
            int total = questions(job).size();
            o.addProperty("percentCorrect", percent(rightCount(uj), total));
            o.addProperty("ranking", ranking(call.store, job, uj));
            o.addProperty("isRead", unread(call.store, call.str("userId", ""), "2".equals(str(job, "jobType")) ? "19" : "20",
                    str(job, "id")) ? 0 : 1);
            o.addProperty("isOpenAnswer", str(job, "isOpenAnswer"));
            o.addProperty("totalCount", String.valueOf(total));
            o.addProperty("rightCount", String.valueOf(rightCount(uj)));
            o.addProperty("totalScore", String.valueOf(totalScore(uj)));
            o.addProperty("paperScore", str(job, "paperScore"));
            out.add(o);
        }
        return call.page(out, 0, "currentPage");
    }

    /** The student's place by right answers among the corrected copies of the class ("" before correcting). */
    static String ranking(Store store, JsonObject job, JsonObject uj) {
        if (!"2".equals(Store.text(uj, "status"))) {
            return "";
        }
        int mine = rightCount(uj), place = 1;
        for (JsonObject other : store.find("userJobs", r -> str(job, "jobCode").equals(Store.text(r, "jobCode"))
                && "2".equals(Store.text(r, "status")))) {
            place += rightCount(other) > mine ? 1 : 0;
        }
        return String.valueOf(place);
    }

    /** FUNCM0052: one test of the child (jobid = the test's id) with each question analysed (ExamDetails); remark 1 = wrong only. */
    private Object childDetail(Call call) {
        JsonObject job = jobById(call.store, call.need("jobid"));
        JsonObject uj = userJob(call.store, job, call.need("childId"));
        JsonObject o = new JsonObject();
        o.addProperty("testState", Integer.parseInt(str(uj, "status")));
        o.addProperty("isCorrect", Integer.parseInt(str(uj, "status")) == 2 ? 1 : 0);
        o.addProperty("percentCorrect", percent(rightCount(uj), questions(job).size()));
        o.addProperty("testDes", testDes(job));
        o.add("testList", analysedQuestions(call.store, job, uj, call.integer("remark", 0) == 1, true));
        return o;
    }

    // ---- teacher ----

    /** The teacher's view of a test (OnlineTestBean). jobStatus "1" has copies waiting, "2" all copies corrected, "3" ended with none submitted. */
    static JsonObject onlineTestBean(Store store, JsonObject job) {
        List<JsonObject> students = students(store, job);
        int submitted = 0, corrected = 0;
        for (JsonObject s : students) {
            String status = str(userJob(store, job, str(s, "userId")), "status");
            submitted += "0".equals(status) ? 0 : 1;
            corrected += "2".equals(status) ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(job, "id"));
        o.addProperty("jobCode", str(job, "jobCode"));
        o.addProperty("jobName", str(job, "paperName"));
        o.addProperty("jobType", Integer.parseInt(str(job, "jobType")));
        o.addProperty("createDate", str(job, "allotTime"));
        o.addProperty("startAnswerTime", str(job, "startTime"));
        o.addProperty("submitTime", str(job, "endTime"));
        o.addProperty("stuSum", students.size());
        o.addProperty("submitCount", submitted);
        o.addProperty("correctedCount", corrected);
        o.addProperty("jobStatus", submitted > corrected ? "1" : submitted > 0 ? "2" : ended(job) ? "3" : "1");
        return o;
    }

    /** FUNCM0123: the teacher's tests of a class; jobStatus filter as in onlineTestBean, jobType "0" not ended / "1" ended; page from 0. */
    private Object teacherList(Call call) {
        String teacherId = call.need("userId");
        String classId = call.str("classId", "");
        String status = call.str("jobStatus", "");
        String ended = call.str("jobType", "");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> jobs = call.store.find("onlineJobs", j -> teacherId.equals(Store.text(j, "teacherId"))
                && (classId.isEmpty() || classId.equals(Store.text(j, "realClassId"))));
        jobs.sort(Comparator.comparing((JsonObject j) -> str(j, "allotTime")).reversed());
        for (JsonObject job : jobs) {
            JsonObject bean = onlineTestBean(call.store, job);
            if ((status.isEmpty() || status.equals(Store.text(bean, "jobStatus")))
                    && (ended.isEmpty() || ended.equals(ended(job) ? "1" : "0"))) {
                out.add(bean);
            }
        }
        return call.page(out, 0, "pageNum");
    }

    /** FUNCM0115: deletes a test nobody has submitted; refused once a copy is in. */
    private Object deleteJob(Call call) {
        JsonObject job = jobById(call.store, call.need("jobId"));
        String jobCode = str(job, "jobCode");
        if (!call.store.find("userJobs", r -> jobCode.equals(Store.text(r, "jobCode")) && !"0".equals(Store.text(r, "status"))).isEmpty()) {
            throw new ApiError("2010", "已有学生提交，不能删除");
        }
        call.store.delete("userJobs", r -> jobCode.equals(Store.text(r, "jobCode")));
        call.store.delete("onlineJobs", j -> jobCode.equals(Store.text(j, "jobCode")));
        return null;
    }

    /** FUNCM0125: the class's students of a test in one state (status "0" not submitted, "1" waiting, "2" corrected) as CorrectStudentBean. */
    private Object studentsByState(Call call) {
        JsonObject job = jobById(call.store, call.need("jobid"));
        String status = call.need("status");
        JsonArray list = new JsonArray();
        for (JsonObject s : students(call.store, job)) {
            JsonObject uj = userJob(call.store, job, str(s, "userId"));
            if (status.equals(Store.text(uj, "status"))) {
                list.add(correctStudentBean(call, job, s, uj));
            }
        }
        return list;
    }

    static JsonObject correctStudentBean(Call call, JsonObject job, JsonObject student, JsonObject uj) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(uj, "userJobId"));
        o.addProperty("jobid", str(job, "id"));
        o.addProperty("userId", str(student, "userId"));
        o.addProperty("truename", str(student, "trueName"));
        o.addProperty("headpicture", call.url(str(student, "userAvatar")));
        o.addProperty("jobRealClassId", str(job, "realClassId"));
        o.addProperty("answerTime", str(uj, "submitTime"));
        o.addProperty("correctTime", str(uj, "correctTime"));
        return o;
    }

    /** ApiNew.testDetailForTeacher (arg0 teacher, arg1 test id, arg2 class, arg3 jobType): who has submitted and who not (OnlineDetailTeachData). */
    private Object submitState(Call call) {
        JsonObject job = jobById(call.store, call.need("arg1"));
        JsonObject submitted = new JsonObject(), unsubmitted = new JsonObject();
        JsonArray in = new JsonArray(), out = new JsonArray();
        for (JsonObject s : students(call.store, job)) {
            JsonObject uj = userJob(call.store, job, str(s, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("name", str(s, "trueName"));
            o.addProperty("avatar", call.url(str(s, "userAvatar")));
            o.addProperty("finishDate", str(uj, "submitTime"));
            o.addProperty("testState", "2".equals(str(uj, "status")) ? "1" : "0");
            ("0".equals(str(uj, "status")) ? out : in).add(o);
        }
        submitted.addProperty("count", in.size());
        submitted.add("memberList", in);
        unsubmitted.addProperty("count", out.size());
        unsubmitted.add("memberList", out);
        JsonObject data = new JsonObject();
        data.add("submitInfo", submitted);
        data.add("unsubmitInfo", unsubmitted);
        return data;
    }

    /** ApiNew.TeaUrged (arg0 class, arg1 test id, arg2 type): reminds every student of the test's class who has not submitted. */
    private Object urgeClass(Call call) {
        JsonObject job = jobById(call.store, call.need("arg1"));
        int urged = 0;
        for (JsonObject s : students(call.store, job)) {
            if ("0".equals(str(userJob(call.store, job, str(s, "userId")), "status"))) {
                JsonObject row = new JsonObject();
                row.addProperty("jobId", str(job, "id"));
                row.addProperty("userId", str(s, "userId"));
                row.addProperty("time", Store.now());
                call.store.insert("urges", "id", row);
                urged++;
            }
        }
        if (urged == 0) {
            throw new ApiError("2012", "没有需要催收的学生");
        }
        return null;
    }

    /** FUNCM0132: reminds the listed students (stuArr, a JSON list of ids) to submit; stored per student. */
    private Object urge(Call call) {
        JsonObject job = jobById(call.store, call.need("examId"));
        JsonArray ids = JsonParser.parseString(call.need("stuArr")).getAsJsonArray();
        if (ids.size() == 0) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "没有需要催收的学生");
        }
        for (JsonElement id : ids) {
            JsonObject uj = userJob(call.store, job, FoundationPart.user(call.store, id.getAsString()).get("userId").getAsString());
            if (!"0".equals(Store.text(uj, "status"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("jobId", str(job, "id"));
            row.addProperty("userId", id.getAsString());
            row.addProperty("time", Store.now());
            call.store.insert("urges", "id", row);
        }
        return null;
    }

    /**
     * FUNCM0118: the teacher's mark of one answer (answerScore 1 wrong, 2 half right, 3 right) of a
     * student (onlineJobUserId); the copy is corrected once every answer has a mark.
     */
    private Object judge(Call call) {
        JsonObject job = jobById(call.store, call.need("jobId"));
        JsonObject uj = userJob(call.store, job, call.need("onlineJobUserId"));
        if ("0".equals(Store.text(uj, "status"))) {
            throw new ApiError("2011", "该学生尚未提交");
        }
        JsonObject q = question(job, call.need("paperId"), call.str("paperLibId"));
        int mark = call.integer("answerScore", 0);
        if (mark < 1 || mark > 3) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "参数错误 answerScore=" + mark);
        }
        JsonObject a = answer(uj, str(q, "questionId"));
        if (a == null) {
            throw new ApiError("2002", "该题未作答");
        }
        a.addProperty("rightStatus", mark == 3 ? "1" : mark == 2 ? "2" : "0");
        double full = str(q, "score").isEmpty() ? 0 : Double.parseDouble(str(q, "score"));
        a.addProperty("score", String.valueOf(mark == 3 ? full : mark == 2 ? full / 2 : 0));
        boolean all = true;
        for (JsonElement e : uj.getAsJsonArray("answers")) {
            all &= e.getAsJsonObject().has("rightStatus");
        }
        if (all && "1".equals(Store.text(uj, "status"))) {
            corrected(uj);
        }
        return null;
    }

    /** FUNCM0116: the class's right rate per question, with the names of those who got it wrong, and the students ranked by it (OnlineAnalyzeDetail). */
    private Object classAnalysis(Call call) {
        JsonObject job = jobById(call.store, call.need("examId"));
        JsonArray papers = new JsonArray();
        for (JsonObject q : questions(job)) {
            JsonObject o = new JsonObject();
            o.addProperty("paperId", str(q, "questionId"));
            o.addProperty("paperLibId", str(q, "questionLibId"));
            o.addProperty("fzPaperTitle", str(q, "fzPaperTitle"));
            o.addProperty("fzPaperAnswer", str(q, "fzPaperAnswer"));
            o.addProperty("fzPaperJiexi", str(q, "fzPaperJiexi"));
            o.addProperty("qstKey", str(q, "knowledgePointName"));
            o.addProperty("qstDificulty", str(q, "qstDificulty"));
            o.addProperty("videoUrl", str(q, "videoUrl"));
            o.addProperty("rightRate", Float.parseFloat(classRightRate(call.store, job, str(q, "questionId"))));
            List<String> wrong = new ArrayList<>();
            for (JsonObject uj : wrongOn(call.store, job, str(q, "questionId"))) {
                wrong.add(str(FoundationPart.user(call.store, str(uj, "userId")), "trueName"));
            }
            o.addProperty("wrongStudents", String.join(",", wrong));
            papers.add(o);
        }
        List<JsonObject> ranking = new ArrayList<>();
        int total = questions(job).size();
        for (JsonObject s : students(call.store, job)) {
            JsonObject uj = userJob(call.store, job, str(s, "userId"));
            if ("2".equals(Store.text(uj, "status"))) {
                JsonObject o = new JsonObject();
                o.addProperty("truename", str(s, "trueName"));
                o.addProperty("headpicture", call.url(str(s, "userAvatar")));
                o.addProperty("rightRate", total == 0 ? "0" : String.valueOf(Math.round(rightCount(uj) * 100f / total)));
                ranking.add(o);
            }
        }
        ranking.sort(Comparator.comparing((JsonObject o) -> Integer.parseInt(str(o, "rightRate"))).reversed());
        JsonObject detail = new JsonObject();
        detail.add("onlinejobpaperlist", papers);
        JsonArray rankingList = new JsonArray();
        ranking.forEach(rankingList::add);
        detail.add("rankingList", rankingList);
        return detail;
    }

    /** The corrected copies whose answer to the question is not right. */
    static List<JsonObject> wrongOn(Store store, JsonObject job, String questionId) {
        return store.find("userJobs", r -> str(job, "jobCode").equals(Store.text(r, "jobCode"))
                && "2".equals(Store.text(r, "status"))
                && answer(r, questionId) != null && !"1".equals(Store.text(answer(r, questionId), "rightStatus")));
    }

    /** FUNCM0129: the students who got one question wrong (CorrectStudentBean). */
    private Object wrongStudents(Call call) {
        JsonObject job = jobById(call.store, call.need("jobid"));
        JsonObject q = question(job, call.need("paperId"), call.str("paperLibId"));
        JsonArray list = new JsonArray();
        for (JsonObject uj : wrongOn(call.store, job, str(q, "questionId"))) {
            list.add(correctStudentBean(call, job, FoundationPart.user(call.store, str(uj, "userId")), uj));
        }
        return list;
    }

    /** FUNCM0121: one student's copy of a test question by question (StudentAnalyzeDetail). */
    private Object studentAnalysis(Call call) {
        JsonObject job = jobById(call.store, call.need("jobId"));
        JsonObject uj = userJob(call.store, job, call.need("studentId"));
        JsonObject o = new JsonObject();
        int[] n = typeCounts(job);
        o.addProperty("totalQuestions", String.valueOf(questions(job).size()));
        o.addProperty("choiceQuestions", String.valueOf(n[0]));
        o.addProperty("fillBlankQuestions", String.valueOf(n[1]));
        o.addProperty("panduanQuestions", String.valueOf(n[2]));
        o.addProperty("jiedaQuestions", String.valueOf(n[3]));
        o.addProperty("questionDifficutly", str(job, "difficulty"));
        o.addProperty("rightRate", questions(job).isEmpty() ? "0"
                : String.valueOf(Math.round(rightCount(uj) * 100f / questions(job).size())));
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(job)) {
            JsonObject a = answer(uj, str(q, "questionId"));
            JsonObject b = new JsonObject();
            b.addProperty("workId", str(q, "questionId"));
            b.addProperty("paperLibId", str(q, "questionLibId"));
            b.addProperty("workContent", str(q, "fzPaperTitle"));
            b.addProperty("answer", str(q, "fzPaperAnswer"));
            b.addProperty("analyze", str(q, "fzPaperJiexi"));
            b.addProperty("knowlePoint", str(q, "knowledgePointName"));
            b.addProperty("difficulty", str(q, "qstDificulty"));
            b.addProperty("videoUrl", str(q, "videoUrl"));
            b.addProperty("videoType", str(q, "videoType").isEmpty() ? 0 : Integer.parseInt(str(q, "videoType")));
            b.addProperty("stuAnswer", a == null ? "" : str(a, "textAnswer"));
            b.addProperty("answerPic", a == null ? "" : str(a, "imgAnswer"));
            b.addProperty("pizhuPicPath", a == null ? "" : str(a, "notesImg"));
            String r = a == null ? "" : str(a, "rightStatus");
            b.addProperty("judge", "1".equals(r) ? 3 : "2".equals(r) ? 2 : "0".equals(r) ? 1 : 0);
            b.addProperty("testType", "0".equals(str(q, "questionType")) ? 0 : 1);
            list.add(b);
        }
        o.add("examList", list);
        return o;
    }

    /** FUNCM0128: the paper's questions, counts by type and knowledge points (TopicAnalyzeDetail). */
    private Object paperAnalysis(Call call) {
        JsonObject job = jobById(call.store, call.need("jobId"));
        int[] n = typeCounts(job);
        JsonObject o = new JsonObject();
        o.addProperty("totalQuestions", questions(job).size());
        o.addProperty("choiceQuestions", n[0]);
        o.addProperty("fillBlankQuestions", n[1]);
        o.addProperty("panduanQuestions", n[2]);
        o.addProperty("jiedaQuestions", n[3]);
        o.addProperty("questionDifficutly", str(job, "difficulty"));
        Set<String> points = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject q : questions(job)) {
            if (!str(q, "knowledgePointName").isEmpty()) {
                points.add(str(q, "knowledgePointName"));
            }
            JsonObject b = new JsonObject();
            b.addProperty("fzPaperTitle", str(q, "fzPaperTitle"));
            b.addProperty("fzPaperAnswer", str(q, "fzPaperAnswer"));
            b.addProperty("fzPaperJiexi", str(q, "fzPaperJiexi"));
            list.add(b);
        }
        JsonArray keyPoints = new JsonArray();
        points.forEach(keyPoints::add);
        o.add("keyPointList", keyPoints);
        o.add("onlinejobList", list);
        return o;
    }
}
