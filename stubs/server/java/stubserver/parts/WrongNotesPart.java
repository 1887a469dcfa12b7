package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Predicate;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Reply;
import stubserver.StubServer;
import stubserver.Store;

/**
 * The wrong-notes part (ui.wrongnotes, ui.previewdetails): a student's wrong questions by subject
 * (list, details of each wrong answer, removal, export), the special training on a question's
 * knowledge point (questions drawn from the self-learning bank, submitted, history and details),
 * and the lesson previews: the student's list, each period's contents, test and study notes (a
 * parent's are the child's), the teacher's list of previews with who has and has not studied
 * them, and the reminder to those who have not.
 * Tables (data/wrongnotes.json): wrongNotes, previews, learnNotes, periodContents, periodQuestions;
 * filled at run time: trainings, reminders, previewAnswers. Questions are the self-learning part's.
 */
public class WrongNotesPart implements Part {

    @Override
    public void register(StubServer server) {
        server.function("FUNCM0097", this::subjects);
        server.function("FUNCM0096", this::wrongNotes);
        server.function("FUNCM2019121", this::wrongNoteDetails);
        server.function("FUNCM2019126", this::removeWrongNote);
        server.function("FUNCM2019127", this::export);
        server.function("FUNCM2019004", this::newTraining);
        server.function("FUNCM2019005", this::submitTraining);
        server.function("FUNCM2019006", this::trainings);
        server.function("FUNCM2019007", this::training);
        server.function("FUNCM0100", this::previews);
        server.function("FUNCM0104", this::learnNote);
        server.function("FUNCM0106", this::saveLearnNote);
        server.function("FUNCM0101", call -> periodContents(call, "resource"));
        server.function("FUNCM0102", call -> periodContents(call, "plan"));
        server.function("FUNCM0107", call -> periodContents(call, "lecture"));
        server.function("FUNCM0103", this::periodQuestions);
        server.function("FUNCM0105", this::submitAnswers);
        server.function("getTeaPrepareList", this::teacherPreviews);
        server.function("getPrepareInfo", this::previewMembers);
        server.function("FUNCM0134", this::remind);
    }

    private static List<JsonObject> notesOf(Call call, String userId) {
        return call.store.find("wrongNotes", n -> userId.equals(Store.text(n, "userId")));
    }

    private static String subjectName(Store store, String subjectId) {
        JsonObject s = store.first("subjects", "subjectId", subjectId);
        return s == null ? "" : Store.text(s, "subjectName");
    }

    /** FUNCM0097: userId; the subjects the user has wrong questions in, with their count (WrongNoteSubject). */
    private Object subjects(Call call) {
        List<JsonObject> notes = notesOf(call, call.need("userId"));
        JsonArray list = new JsonArray();
        for (JsonObject s : call.store.table("subjects")) {
            String id = Store.text(s, "subjectId");
            int count = 0;
            for (JsonObject n : notes) {
                if (id.equals(Store.text(n, "subjectId"))) {
                    count++;
                }
            }
            if (count > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("subjectId", Integer.parseInt(id));
                o.addProperty("subject", Store.text(s, "subjectName"));
                o.addProperty("wrongNum", count);
                list.add(o);
            }
        }
        return list;
    }

    private static final String[] NOTE = {"paperId", "paperLibId", "fzPaperTitle", "fzPaperAnswer", "qstDificulty",
            "qstKey", "leafId", "leafName", "leafType", "fzLeafId"};

    /**
     * FUNCM0096: userId, subjectId, knowledgeName (part of the point's name; empty = all),
     * pageNumber (from 0), pageSize (WrongNotes: list of WrongNote).
     */
    private Object wrongNotes(Call call) {
        String subjectId = call.need("subjectId");
        String knowledge = call.str("knowledgeName", "");
        JsonArray list = new JsonArray();
        List<JsonObject> rows = call.store.find("wrongNotes", n -> call.need("userId").equals(Store.text(n, "userId"))
                && subjectId.equals(Store.text(n, "subjectId")) && Store.text(n, "leafName").contains(knowledge));
        for (JsonObject n : call.page(rows, 0, "pageNumber")) {
            JsonObject o = new JsonObject();
            for (String f : NOTE) {
                o.addProperty(f, Store.text(n, f));
            }
            o.addProperty("subjectId", Integer.parseInt(subjectId));
            o.addProperty("errorCount", n.getAsJsonArray("wrongs").size());
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return out;
    }

    private static JsonObject noteOf(Call call) {
        String userId = call.need("userId");
        String paperId = call.need("paperId");
        String paperLibId = call.str("paperLibId", "");
        for (JsonObject n : notesOf(call, userId)) {
            if (paperId.equals(Store.text(n, "paperId")) && (paperLibId.isEmpty() || paperLibId.equals(Store.text(n, "paperLibId")))) {
                return n;
            }
        }
        throw new ApiError("5001", "错题不存在");
    }

    /** FUNCM2019121: userId, paperId, paperLibId; the question and every wrong answer given to it. */
    private Object wrongNoteDetails(Call call) {
        JsonObject note = noteOf(call);
        JsonArray list = new JsonArray();
        for (JsonElement e : note.getAsJsonArray("wrongs")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String f : new String[]{"jobName", "testTypeName", "firstWrongtime", "answerContent"}) {
                o.addProperty(f, Store.text(w, f));
            }
            o.addProperty("answerPicPath", call.url(Store.text(w, "answerPicPath")));
            o.addProperty("subjectName", subjectName(call.store, Store.text(note, "subjectId")));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("fzPaperTitle", Store.text(note, "fzPaperTitle"));
        out.addProperty("fzPaperAnswer", Store.text(note, "fzPaperAnswer"));
        out.add("returnList", list);
        return out;
    }

    /** FUNCM2019126: userId, paperId, paperLibId; the question leaves the user's wrong notes. */
    private Object removeWrongNote(Call call) {
        JsonObject note = noteOf(call);
        call.store.delete("wrongNotes", n -> n == note);
        return null;
    }

    /** FUNCM2019127: userId, userName; the user's wrong notes as a document, answered as its URL. */
    private Object export(Call call) {
        String userId = call.need("userId");
        List<JsonObject> notes = notesOf(call, userId);
        if (notes.isEmpty()) {
            throw new ApiError("5002", "暂无错题");
        }
        StringBuilder doc = new StringBuilder("<html><body><h1>" + call.str("userName", "") + " 错题本</h1>");
        int i = 1;
        for (JsonObject n : notes) {
            doc.append("<h3>").append(i++).append(". ").append(subjectName(call.store, Store.text(n, "subjectId")))
                    .append("</h3>").append(Store.text(n, "fzPaperTitle"))
                    .append("<p>正确答案：").append(Store.text(n, "fzPaperAnswer")).append("</p>");
        }
        doc.append("</body></html>");
        String path = "upload/export/wrongnotes_" + userId + "_" + call.store.nextId() + ".doc";
        call.store.putFile(path, doc.toString().getBytes(StandardCharsets.UTF_8));
        return call.url(path);
    }

    private static final String[] TRAINING = {"paperId", "paperLibId", "paperType", "fzPaperTitle", "fzPaperAnswer",
            "fzPaperJiexi", "fzDifficulty", "fzLeafName"};

    /**
     * FUNCM2019004: userId, leafId (the knowledge point), leafType, fzLeafId; the bank's questions on
     * that point to practise, and the start time (epoch ms) the submit sends back (SpecialTrainingData).
     */
    private Object newTraining(Call call) {
        call.need("userId");
        String leafId = call.need("leafId");
        JsonArray list = new JsonArray();
        for (JsonObject q : call.store.find("questions", q -> leafId.equals(Store.text(q, "pointId")))) {
            JsonObject o = new JsonObject();
            for (String f : TRAINING) {
                o.addProperty(f, Store.text(q, f) == null ? "" : Store.text(q, f));
            }
            o.addProperty("answerContent", "");
            o.addProperty("answerPicPath", "");
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("startTime", System.currentTimeMillis());
        out.add("list", list);
        return out;
    }

    /**
     * FUNCM2019005: userId, subjectId, leafId, leafType, fzLeafId, leafName, startTime, paperArray
     * (the answered questions); each answer is marked against the question's key (a choice) or
     * answer, and the training is kept for the history.
     */
    private Object submitTraining(Call call) {
        String userId = call.need("userId");
        JsonElement papers = JsonParser.parseString(call.need("paperArray"));
        if (!papers.isJsonArray() || papers.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "参数错误 paperArray");
        }
        int right = 0;
        JsonArray answered = new JsonArray();
        for (JsonElement e : papers.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject q = call.store.first("questions", "paperId", Store.text(p, "paperId"));
            String answer = Store.text(p, "answerContent") == null ? "" : Store.text(p, "answerContent").trim();
            String key = q == null ? Store.text(p, "fzPaperAnswer") : Store.text(q, "qstKey").isEmpty()
                    ? Store.text(q, "fzPaperAnswer") : Store.text(q, "qstKey");
            boolean ok = key != null && !answer.isEmpty() && answer.equalsIgnoreCase(key.trim());
            if (ok) {
                right++;
            }
            p.addProperty("answerScore", ok ? "1" : "0");
            answered.add(p);
        }
        JsonObject t = new JsonObject();
        t.addProperty("userId", userId);
        t.addProperty("subjectId", call.str("subjectId", ""));
        t.addProperty("subject", subjectName(call.store, call.str("subjectId", "")));
        t.addProperty("leafId", call.need("leafId"));
        t.addProperty("leafType", call.str("leafType", ""));
        t.addProperty("leafName", call.str("leafName", ""));
        long now = System.currentTimeMillis();
        String start = call.str("startTime", "");
        t.addProperty("startTime", start.matches("\\d+") ? Long.parseLong(start) : now);
        t.addProperty("endTime", now);
        t.addProperty("createTime", now);
        t.addProperty("rightNum", right);
        t.addProperty("wrongNum", answered.size() - right);
        t.add("papers", answered);
        call.store.insert("trainings", "id", t);
        return null;
    }

    /** FUNCM2019006: userId, subjectId, leafId, pageNum (from 0), pageSize; the past trainings, newest first. */
    private Object trainings(Call call) {
        String userId = call.need("userId");
        List<JsonObject> rows = call.store.find("trainings", t -> userId.equals(Store.text(t, "userId"))
                && call.str("subjectId", "").equals(Store.text(t, "subjectId")) && call.need("leafId").equals(Store.text(t, "leafId")));
        rows.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject t : call.page(rows, 0, "pageNum")) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"createTime", "startTime", "endTime"}) {
                o.addProperty(f, t.get(f).getAsLong());
            }
            for (String f : new String[]{"leafName", "subject"}) {
                o.addProperty(f, Store.text(t, f));
            }
            o.addProperty("id", Store.text(t, "id"));
            o.addProperty("rightNum", t.get("rightNum").getAsInt());
            o.addProperty("wrongNum", t.get("wrongNum").getAsInt());
            list.add(o);
        }
        return list;
    }

    /** FUNCM2019007: userId, id; one past training with its marked answers (SpecialTrainingData). */
    private Object training(Call call) {
        JsonObject t = call.store.first("trainings", "id", call.need("id"));
        if (t == null || !call.need("userId").equals(Store.text(t, "userId"))) {
            throw new ApiError("5003", "训练记录不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("startTime", t.get("startTime").getAsLong());
        out.add("list", t.getAsJsonArray("papers"));
        return out;
    }

    private static boolean studied(Store store, String userId, String learnId) {
        return !store.find("learnNotes", n -> userId.equals(Store.text(n, "userId")) && learnId.equals(Store.text(n, "learnId"))).isEmpty();
    }

    /** The one who studies: a parent's child, else the user (userId). */
    private static String learner(Call call) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        String child = Store.text(user, "childId");
        return child != null && !child.isEmpty() ? child : Store.text(user, "userId");
    }

    /**
     * FUNCM0100: userId, classId, subjectId (-1 = all), status (0 not yet studied, 1 studied),
     * pageNumber (from 0), pageSize; the lesson previews of the class (LessonPeriods).
     */
    private Object previews(Call call) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        String userId = learner(call);
        String classId = call.str("classId", "");
        String subjectId = call.str("subjectId", "-1");
        boolean done = "1".equals(call.str("status", "0"));
        List<JsonObject> rows = call.store.find("previews", p -> (classId.isEmpty()
                ? FoundationPart.classesOf(call.store, user).stream().anyMatch(c -> Store.text(c, "classId").equals(Store.text(p, "classId")))
                : classId.equals(Store.text(p, "classId")))
                && ("-1".equals(subjectId) || subjectId.equals(Store.text(p, "subjectId")))
                && studied(call.store, userId, Store.text(p, "learnId")) == done);
        rows.sort((a, b) -> Store.text(b, "createDate").compareTo(Store.text(a, "createDate")));
        JsonArray list = new JsonArray();
        for (JsonObject p : call.page(rows, 0, "pageNumber")) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"chapterTitle", "subjectName", "createDate"}) {
                o.addProperty(f, Store.text(p, f));
            }
            o.addProperty("learnId", p.get("learnId").getAsInt());
            o.addProperty("preLessonId", p.get("preLessonId").getAsInt());
            o.addProperty("classId", Store.text(p, "classId"));
            String learnId = Store.text(p, "learnId");
            o.addProperty("isNew", call.store.find("unread", u -> Store.text(user, "userId").equals(Store.text(u, "userId"))
                    && "2".equals(Store.text(u, "moudleType")) && learnId.equals(Store.text(u, "taskId"))).isEmpty() ? 1 : 0);
            o.add("lessonPeriodList", p.getAsJsonArray("lessonPeriodList"));
            list.add(o);
        }
        return list;
    }

    /** FUNCM0104: userId, learnId, periodId; the learner's study note on that period (LearnNote). */
    private Object learnNote(Call call) {
        String userId = learner(call);
        String learnId = call.need("learnId");
        String periodId = call.need("periodId");
        JsonObject preview = call.store.first("previews", "learnId", learnId);
        if (preview == null) {
            throw new ApiError("5004", "预习不存在");
        }
        String periodsId = "";
        for (JsonElement e : preview.getAsJsonArray("lessonPeriodList")) {
            if (periodId.equals(Store.text(e.getAsJsonObject(), "periodId"))) {
                periodsId = Store.text(e.getAsJsonObject(), "id");
            }
        }
        if (periodsId.isEmpty()) {
            throw new ApiError("5005", "课时不存在");
        }
        final String pid = periodsId;
        List<JsonObject> notes = call.store.find("learnNotes", n -> userId.equals(Store.text(n, "userId"))
                && learnId.equals(Store.text(n, "learnId")) && pid.equals(Store.text(n, "periodsId")));
        JsonObject o = new JsonObject();
        o.addProperty("periodsId", Integer.parseInt(periodsId));
        o.addProperty("studyNote", notes.isEmpty() ? "" : Store.text(notes.get(0), "studyNote"));
        return o;
    }

    /** FUNCM0106: userId, learnId, periodsId, classId, studyNote; the learner's note is saved (replacing an earlier one). */
    private Object saveLearnNote(Call call) {
        String userId = learner(call);
        String learnId = call.need("learnId");
        String periodsId = call.need("periodsId");
        String text = call.need("studyNote");
        if (call.store.first("previews", "learnId", learnId) == null) {
            throw new ApiError("5004", "预习不存在");
        }
        call.store.delete("learnNotes", n -> userId.equals(Store.text(n, "userId")) && learnId.equals(Store.text(n, "learnId"))
                && periodsId.equals(Store.text(n, "periodsId")));
        JsonObject note = new JsonObject();
        note.addProperty("userId", userId);
        note.addProperty("learnId", learnId);
        note.addProperty("periodsId", periodsId);
        note.addProperty("classId", call.str("classId", ""));
        note.addProperty("studyNote", text);
        note.addProperty("finishTime", Store.now());
        call.store.insert("learnNotes", null, note);
        return null;
    }

    /**
     * FUNCM0101 (resources) / 0102 (导学案) / 0107 (微课): periodId; the period's contents of that
     * kind: title, and a text or a link.
     */
    private Object periodContents(Call call, String kind) {
        String periodId = call.need("periodId");
        JsonArray list = new JsonArray();
        for (JsonObject c : call.store.find("periodContents", c -> periodId.equals(Store.text(c, "periodId")) && kind.equals(Store.text(c, "kind")))) {
            JsonObject o = new JsonObject();
            o.addProperty("title", Store.text(c, "title"));
            if (Store.text(c, "content") != null) {
                o.addProperty("content", Store.text(c, "content"));
            }
            if (Store.text(c, "url") != null) {
                o.addProperty("url", call.url(Store.text(c, "url")));
            }
            list.add(o);
        }
        return list;
    }

    private static Predicate<JsonObject> answerOf(String userId, String paperId) {
        return a -> userId.equals(Store.text(a, "userId")) && paperId.equals(Store.text(a, "paperId"));
    }

    /**
     * FUNCM0103: userId, periodId; the period's questions; one the learner has answered comes with
     * that answer (myAnswer), the right answer and the analysis.
     */
    private Object periodQuestions(Call call) {
        String userId = learner(call);
        String periodId = call.need("periodId");
        JsonArray list = new JsonArray();
        for (JsonObject q : call.store.find("periodQuestions", q -> periodId.equals(Store.text(q, "periodId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("paperId", Store.text(q, "paperId"));
            o.addProperty("title", Store.text(q, "title"));
            List<JsonObject> answers = call.store.find("previewAnswers", answerOf(userId, Store.text(q, "paperId")));
            if (!answers.isEmpty()) {
                o.addProperty("myAnswer", Store.text(answers.get(0), "answer"));
                o.addProperty("answer", Store.text(q, "answer"));
                o.addProperty("analysis", Store.text(q, "analysis"));
            }
            list.add(o);
        }
        return list;
    }

    /**
     * FUNCM0105: userId, periodId, answers (JSON array of {paperId, answer}); each answer to a
     * question of the period is marked and kept for the learner (replacing an earlier one);
     * answered with the number right.
     */
    private Object submitAnswers(Call call) {
        String userId = learner(call);
        String periodId = call.need("periodId");
        int right = 0;
        for (JsonElement e : JsonParser.parseString(call.need("answers")).getAsJsonArray()) {
            String paperId = Store.text(e.getAsJsonObject(), "paperId");
            String answer = Store.text(e.getAsJsonObject(), "answer").trim();
            JsonObject q = call.store.first("periodQuestions", "paperId", paperId);
            if (q == null || !periodId.equals(Store.text(q, "periodId"))) {
                throw new ApiError("5007", "题目不存在");
            }
            boolean ok = answer.equalsIgnoreCase(Store.text(q, "answer"));
            right += ok ? 1 : 0;
            call.store.delete("previewAnswers", answerOf(userId, paperId));
            JsonObject a = new JsonObject();
            a.addProperty("userId", userId);
            a.addProperty("paperId", paperId);
            a.addProperty("answer", answer);
            a.addProperty("right", ok);
            call.store.insert("previewAnswers", null, a);
        }
        return Reply.of(null).put("rightNum", right);
    }

    /**
     * getTeaPrepareList (arg0 userId, arg1 classId, arg2 page from 1, arg3 pageSize): the class's
     * previews with how many students studied them (PreviewDetailTeachObj).
     */
    private Object teacherPreviews(Call call) {
        String classId = call.need("arg1");
        int page = call.integer("arg2", 1);
        int size = call.integer("arg3", 10);
        JsonObject cls = call.store.first("classes", "classId", classId);
        if (cls == null) {
            throw new ApiError("5006", "班级不存在");
        }
        List<JsonObject> students = students(call.store, classId);
        List<JsonObject> rows = call.store.find("previews", p -> classId.equals(Store.text(p, "classId")));
        rows.sort((a, b) -> Store.text(b, "createDate").compareTo(Store.text(a, "createDate")));
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.page(rows, page, size, 1)) {
            JsonObject o = new JsonObject();
            o.addProperty("exerciseId", Store.text(p, "learnId"));
            o.addProperty("exerciseTitle", Store.text(p, "chapterTitle"));
            o.addProperty("className", Store.text(cls, "className"));
            o.addProperty("previewCreateTime", Store.text(p, "createDate"));
            o.addProperty("classMemberNum", students.size());
            o.addProperty("finishMemberNum", students.stream().filter(s -> studied(call.store, Store.text(s, "userId"), Store.text(p, "learnId"))).count());
            list.add(o);
        }
        return list;
    }

    private static List<JsonObject> students(Store store, String classId) {
        return store.find("users", u -> "3".equals(Store.text(u, "userType")) && Store.has(u, "classIds", classId));
    }

    /**
     * getPrepareInfo (arg0 userId, arg1 exerciseId = the preview, arg2 classId): the students who
     * studied it (with when) and those who did not (PreviewContentTeachData), svcCont as a list.
     */
    private Object previewMembers(Call call) {
        String learnId = call.need("arg1");
        String classId = call.need("arg2");
        if (call.store.first("previews", "learnId", learnId) == null) {
            throw new ApiError("5004", "预习不存在");
        }
        JsonArray done = new JsonArray();
        JsonArray notDone = new JsonArray();
        for (JsonObject s : students(call.store, classId)) {
            String userId = Store.text(s, "userId");
            List<JsonObject> notes = call.store.find("learnNotes", n -> userId.equals(Store.text(n, "userId")) && learnId.equals(Store.text(n, "learnId")));
            JsonObject o = new JsonObject();
            o.addProperty("userId", Integer.parseInt(userId));
            o.addProperty("name", Store.text(s, "trueName"));
            o.addProperty("avatar", call.url(Store.text(s, "userAvatar")));
            o.addProperty("finishTime", notes.isEmpty() ? "" : Store.text(notes.get(0), "finishTime"));
            (notes.isEmpty() ? notDone : done).add(o);
        }
        JsonObject out = new JsonObject();
        out.add("submitInfo", info(done));
        out.add("unsubmitInfo", info(notDone));
        return Reply.of(out).listed();
    }

    private static JsonObject info(JsonArray members) {
        JsonObject o = new JsonObject();
        o.addProperty("count", members.size());
        o.add("memberList", members);
        return o;
    }

    /**
     * FUNCM0134: exerciseId (the preview), stuArr (JSON array of student ids), jobType; each student
     * gets the preview as unread again, which their list shows as new.
     */
    private Object remind(Call call) {
        String learnId = call.need("exerciseId");
        if (call.store.first("previews", "learnId", learnId) == null) {
            throw new ApiError("5004", "预习不存在");
        }
        JsonElement ids = JsonParser.parseString(call.need("stuArr"));
        int n = 0;
        for (JsonElement id : ids.getAsJsonArray()) {
            String userId = id.getAsString();
            FoundationPart.user(call.store, userId);
            if (call.store.find("unread", u -> userId.equals(Store.text(u, "userId")) && "2".equals(Store.text(u, "moudleType"))
                    && learnId.equals(Store.text(u, "taskId"))).isEmpty()) {
                JsonObject u = new JsonObject();
                u.addProperty("userId", userId);
                u.addProperty("moudleType", "2");
                u.addProperty("taskId", learnId);
                call.store.insert("unread", null, u);
            }
            n++;
        }
        return Reply.of(null).put("count", n);
    }
}
