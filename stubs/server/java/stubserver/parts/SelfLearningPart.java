package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.StubServer;
import stubserver.Store;

/**
 * The self-learning part (ui.selflearning, ui.curriculumlearn): the resource library (list,
 * detail with its study record, study time, teachers' pushes), the item bank (phases, grades,
 * subjects, textbooks and their chapter or knowledge-point tree; questions of a chapter or point;
 * a practice made of chosen questions, answered and looked at again) and the learning record.
 * Tables (data/selflearning.json): resources, pushes, bankGrades, books, bookUnits, points,
 * questions; filled at run time: practices, studyRecords.
 */
public class SelfLearningPart implements Part {

    @Override
    public void register(StubServer server) {
        server.function("FUNCM2019001", this::resources);
        server.function("FUNCM2019002", this::resourceDetail);
        server.function("FUNCM2019008", this::studyTime);
        server.function("FUNCM2019003", this::pushes);
        server.function("FUNCM2019105", this::bankFilter);
        server.function("FUNCM0114", this::questions);
        server.function("FUNCM2019101", this::makePractice);
        server.function("FUNCM2019102", this::practice);
        server.function("FUNCM2019104", this::practice);
        server.function("FUNCM2019103", this::submitPractice);
        server.function("FUNCM2019106", this::learningRecords);
    }

    private static boolean matches(Call call, JsonObject row, String param, String field) {
        String v = call.str(param, "");
        return v.isEmpty() || v.equals(Store.text(row, field));
    }

    private static JsonObject copy(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f) && row.get(f).isJsonArray()) {
                o.add(f, row.get(f));
                continue;
            }
            String v = Store.text(row, f);
            o.addProperty(f, v == null ? "" : v);
        }
        return o;
    }

    private static final String[] RESOURCE = {"resId", "resName", "resSrcType", "author", "clsName", "kindName",
            "stageName", "subName"};

    /**
     * FUNCM2019001: sectionId, gradeId, subjectId, versionId, attributeId_unitCodes, sLevel,
     * resourceName (part of the name) — each empty = any; pageNum (from 0), pageSize (ResourcesObj).
     */
    private Object resources(Call call) {
        String name = call.str("resourceName", "");
        List<JsonObject> rows = call.store.find("resources", r -> matches(call, r, "sectionId", "sectionId")
                && matches(call, r, "gradeId", "gradeId") && matches(call, r, "subjectId", "subjectId")
                && matches(call, r, "versionId", "versionId") && matches(call, r, "attributeId_unitCodes", "unitId")
                && matches(call, r, "sLevel", "sLevel") && Store.text(r, "resName").contains(name));
        JsonArray list = new JsonArray();
        for (JsonObject r : call.page(rows, 0, "pageNum")) {
            JsonObject o = copy(r, RESOURCE);
            o.addProperty("resAddress", call.url(Store.text(r, "resAddress")));
            list.add(o);
        }
        return list;
    }

    /**
     * FUNCM2019002: resId, userId; the resource's details and a new study record (recordId) that
     * FUNCM2019008 adds the time to (ResourcesDetail).
     */
    private Object resourceDetail(Call call) {
        JsonObject res = call.store.first("resources", "resId", call.need("resId"));
        if (res == null) {
            throw new ApiError("4001", "资源不存在");
        }
        String userId = call.need("userId");
        JsonObject resource = copy(res, "resId", "resName", "resSrcType", "clsName", "stageName", "kindName",
                "subName", "typeName", "sLevel", "appKind", "bookName", "chaptNames", "kpNames", "author");
        resource.addProperty("resAddress", call.url(Store.text(res, "resAddress")));
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("type", "0");
        record.addProperty("studyResType", "1");
        record.addProperty("resCode", Store.text(res, "resId"));
        record.addProperty("resName", Store.text(res, "resName"));
        record.addProperty("resSrcType", Store.text(res, "resSrcType"));
        record.addProperty("status", "0");
        record.addProperty("studyTime", Store.now());
        record.addProperty("studyDuration", 0);
        call.store.insert("studyRecords", "recordId", record);
        JsonObject o = new JsonObject();
        o.addProperty("recordId", Store.text(record, "recordId"));
        o.add("resource", resource);
        return o;
    }

    /** FUNCM2019008: recordId, studyDuration (seconds); added to the record's time. */
    private Object studyTime(Call call) {
        JsonObject record = call.store.first("studyRecords", "recordId", call.need("recordId"));
        if (record == null) {
            throw new ApiError("4002", "学习记录不存在");
        }
        int seconds = call.integer("studyDuration", 0);
        if (seconds < 0) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "参数错误 studyDuration");
        }
        synchronized (call.store) {
            record.addProperty("studyDuration", record.get("studyDuration").getAsInt() + seconds);
            record.addProperty("status", "1");
        }
        return null;
    }

    /**
     * FUNCM2019003: userId, gradeName, subjectName, resKindName (each empty = any), pageNum (from 0),
     * pageSize; the resources teachers pushed to the user's classes, newest first (ResourcesPushObj).
     */
    private Object pushes(Call call) {
        JsonObject user = FoundationPart.user(call.store, call.need("userId"));
        List<JsonObject> classes = FoundationPart.classesOf(call.store, user);
        List<JsonObject> rows = call.store.find("pushes", p -> {
            for (JsonObject c : classes) {
                if (Store.text(c, "classId").equals(Store.text(p, "classId"))) {
                    return matches(call, p, "gradeName", "gradeName") && matches(call, p, "subjectName", "subjectName")
                            && matches(call, p, "resKindName", "resKindName");
                }
            }
            return false;
        });
        rows.sort((a, b) -> Store.text(b, "shareTime").compareTo(Store.text(a, "shareTime")));
        JsonArray list = new JsonArray();
        for (JsonObject p : call.page(rows, 0, "pageNum")) {
            list.add(copy(p, "resId", "resName", "gradeName", "subjectName", "resKindName", "nickName", "shareTime",
                    "fileType", "resType"));
        }
        return list;
    }

    private static JsonObject named(JsonObject row, String idField, String nameField, String idOut, String nameOut) {
        JsonObject o = new JsonObject();
        o.addProperty(idOut, Store.text(row, idField));
        o.addProperty(nameOut, Store.text(row, nameField));
        return o;
    }

    /**
     * FUNCM2019105: type ("1" textbook chapters, "2" knowledge points), sectionId, gradeId,
     * subjectId, selectId (textbook), parentId ("-1" = the top level). Answers the filter as it
     * stands with the server's defaults filled in (first grade, subject and textbook), the lists to
     * choose from, and the tree nodes under parentId (ItemBankComObj).
     */
    private Object bankFilter(Call call) {
        String type = call.str("type", "1");
        String sectionId = call.need("sectionId");
        String parentId = call.str("parentId", "-1");
        JsonObject out = new JsonObject();
        out.addProperty("type", type);
        JsonObject section = new JsonObject();
        section.addProperty("sectionId", sectionId);
        out.add("section", section);

        List<JsonObject> grades = call.store.find("bankGrades", g -> sectionId.equals(Store.text(g, "sectionId")));
        JsonArray gradeList = new JsonArray();
        JsonObject grade;
        for (JsonObject g : grades) {
            gradeList.add(named(g, "gradeId", "gradeName", "gradeId", "gradeName"));
        }
        grade = pick(gradeList, "gradeId", call.str("gradeId", ""));
        List<JsonObject> subjects = call.store.table("subjects");
        JsonArray subjectList = new JsonArray();
        JsonObject subject;
        for (JsonObject s : subjects) {
            subjectList.add(named(s, "subjectId", "subjectName", "subjectId", "subjectName"));
        }
        subject = pick(subjectList, "subjectId", call.str("subjectId", ""));
        out.add("gradeList", gradeList);
        out.add("grade", grade);
        out.add("subjectList", subjectList);
        out.add("subject", subject);
        JsonArray units = new JsonArray();
        if ("2".equals(type)) {
            String subjectId = subject == null ? "" : subject.get("subjectId").getAsString();
            for (JsonObject p : call.store.find("points", p -> sectionId.equals(Store.text(p, "sectionId"))
                    && subjectId.equals(Store.text(p, "subjectId")) && parentId.equals(Store.text(p, "parentId")))) {
                units.add(node(p));
            }
        } else {
            String gradeId = grade == null ? "" : grade.get("gradeId").getAsString();
            String subjectId = subject == null ? "" : subject.get("subjectId").getAsString();
            JsonArray books = new JsonArray();
            JsonObject book;
            for (JsonObject b : call.store.find("books", b -> sectionId.equals(Store.text(b, "sectionId"))
                    && gradeId.equals(Store.text(b, "gradeId")) && subjectId.equals(Store.text(b, "subjectId")))) {
                books.add(named(b, "selectId", "title", "selectId", "title"));
            }
            book = pick(books, "selectId", call.str("selectId", ""));
            out.add("textBookInfoList", books);
            out.add("textBookInfo", book);
            String bookId = book == null ? "" : book.get("selectId").getAsString();
            for (JsonObject u : call.store.find("bookUnits", u -> bookId.equals(Store.text(u, "bookId"))
                    && parentId.equals(Store.text(u, "parentId")))) {
                units.add(node(u));
            }
        }
        out.add("bookUnitList", units);
        return out;
    }

    /** The entry whose id is the one asked for; none asked (or not there): the first; an empty list: null. */
    private static JsonObject pick(JsonArray list, String idField, String id) {
        for (JsonElement e : list) {
            if (id.equals(Store.text(e.getAsJsonObject(), idField))) {
                return e.getAsJsonObject();
            }
        }
        return list.size() == 0 ? null : list.get(0).getAsJsonObject();
    }

    private static JsonObject node(JsonObject row) {
        JsonObject o = new JsonObject();
        o.addProperty("id", row.get("id").getAsInt());
        o.addProperty("title", Store.text(row, "title"));
        o.addProperty("leafId", row.get("leafId").getAsInt());
        o.addProperty("isEnd", row.get("isEnd").getAsInt());
        return o;
    }

    private static final String[] QUESTION = {"paperId", "paperLibId", "paperType", "qstType", "qstDificulty",
            "qstKey", "fzPaperTitle", "fzPaperAnswer", "fzPaperJiexi", "fzDifficulty", "fzLeafName"};

    /**
     * FUNCM0114: queryType ("1" a textbook chapter: attributeId = the textbook, eduCode = the
     * chapter; "2" a knowledge point: eduCode = the point), subjectId, pageNumber (from 0),
     * pageSize (TopicObj).
     */
    private Object questions(Call call) {
        String queryType = call.str("queryType", "1");
        String eduCode = call.need("eduCode");
        String bookId = call.str("attributeId", "");
        List<JsonObject> rows = call.store.find("questions", q -> matches(call, q, "subjectId", "subjectId")
                && ("2".equals(queryType) ? eduCode.equals(Store.text(q, "pointId"))
                : eduCode.equals(Store.text(q, "unitId")) && (bookId.isEmpty() || bookId.equals(Store.text(q, "bookId")))));
        JsonArray list = new JsonArray();
        for (JsonObject q : call.page(rows, 0, "pageNumber")) {
            list.add(copy(q, QUESTION));
        }
        return list;
    }

    /**
     * FUNCM2019101: jobName, markIndexIds ("paperId-paperLibId-leafId-paperType-2-difficulty-key",
     * comma separated), sectionId, subjectId, userId; stores the practice and answers its code.
     */
    private Object makePractice(Call call) {
        String userId = call.need("userId");
        FoundationPart.user(call.store, userId);
        String jobName = call.need("jobName");
        JsonArray paperIds = new JsonArray();
        for (String mark : call.need("markIndexIds").split(",")) {
            String paperId = mark.trim().split("-")[0];
            if (call.store.first("questions", "paperId", paperId) == null) {
                throw new ApiError("4003", "试题不存在: " + paperId);
            }
            paperIds.add(paperId);
        }
        JsonObject job = new JsonObject();
        job.addProperty("jobCode", "P" + call.store.nextId());
        job.addProperty("jobName", jobName);
        job.addProperty("userId", userId);
        job.addProperty("sectionId", call.str("sectionId", ""));
        job.addProperty("subjectId", call.str("subjectId", ""));
        job.add("paperIds", paperIds);
        job.add("answers", new JsonObject());
        job.addProperty("createTime", Store.now());
        call.store.insert("practices", "jobId", job);
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("type", "0");
        record.addProperty("studyResType", "2");
        record.addProperty("resCode", Store.text(job, "jobCode"));
        record.addProperty("resName", jobName);
        record.addProperty("resSrcType", "");
        record.addProperty("status", "0");
        record.addProperty("studyTime", Store.now());
        record.addProperty("studyDuration", 0);
        call.store.insert("studyRecords", "recordId", record);
        return Store.text(job, "jobCode");
    }

    private static JsonObject practiceOf(Call call) {
        JsonObject job = call.store.first("practices", "jobCode", call.need("jobCode"));
        if (job == null || !call.need("userId").equals(Store.text(job, "userId"))) {
            throw new ApiError("4004", "练习不存在");
        }
        return job;
    }

    /**
     * FUNCM2019102 / FUNCM2019104: jobCode, userId; the practice with its questions and the
     * answers given so far (ItemBankData).
     */
    private Object practice(Call call) {
        JsonObject job = practiceOf(call);
        JsonObject answers = job.getAsJsonObject("answers");
        JsonArray papers = new JsonArray();
        for (JsonElement id : job.getAsJsonArray("paperIds")) {
            JsonObject q = copy(call.store.first("questions", "paperId", id.getAsString()), QUESTION);
            JsonObject a = answers.getAsJsonObject(id.getAsString());
            q.addProperty("answerContent", a == null ? "" : Store.text(a, "answerContent"));
            q.addProperty("answerPicPath", a == null ? "" : call.url(Store.text(a, "answerPicPath")));
            papers.add(q);
        }
        JsonObject o = new JsonObject();
        o.addProperty("jobId", Store.text(job, "jobId"));
        o.addProperty("jobName", Store.text(job, "jobName"));
        o.add("totalPaperList", papers);
        return o;
    }

    /**
     * FUNCM2019103: jobId, onlineJobUserId, seconds, content (the answered questions, by paperId or
     * else in the practice's order); stored, and the practice counts as done in the record.
     */
    private Object submitPractice(Call call) {
        JsonObject job = call.store.first("practices", "jobId", call.need("jobId"));
        String userId = call.need("onlineJobUserId");
        if (job == null || !userId.equals(Store.text(job, "userId"))) {
            throw new ApiError("4004", "练习不存在");
        }
        JsonElement content = call.raw("content");
        if (content != null && content.isJsonPrimitive()) {
            content = JsonParser.parseString(content.getAsString());
        }
        if (content == null || !content.isJsonArray()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "缺少参数 content");
        }
        JsonArray ids = job.getAsJsonArray("paperIds");
        JsonObject answers = new JsonObject();
        int i = 0;
        for (JsonElement e : content.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String paperId = Store.text(item, "paperId");
            if (paperId == null || paperId.isEmpty()) {
                paperId = i < ids.size() ? ids.get(i).getAsString() : null;
            }
            i++;
            if (paperId == null) {
                continue;
            }
            JsonObject a = new JsonObject();
            String text = Store.text(item, "answerContent");
            String pic = Store.text(item, "answerPicPath");
            a.addProperty("answerContent", text == null ? "" : text);
            a.addProperty("answerPicPath", pic == null || pic.isEmpty() ? "" : "upload/" + pic);
            answers.add(paperId, a);
        }
        synchronized (call.store) {
            job.add("answers", answers);
            job.addProperty("seconds", call.integer("seconds", 0));
            for (JsonObject r : call.store.find("studyRecords", r -> Store.text(job, "jobCode").equals(Store.text(r, "resCode")))) {
                r.addProperty("status", "1");
                r.addProperty("studyTime", Store.now());
            }
        }
        return Store.text(job, "jobCode");
    }

    /** FUNCM2019106: userId, page (from 0), pageSize; the user's study records, newest first (StudyRecordObj). */
    private Object learningRecords(Call call) {
        String userId = call.need("userId");
        List<JsonObject> rows = new ArrayList<>(call.store.find("studyRecords", r -> userId.equals(Store.text(r, "userId"))));
        rows.sort((a, b) -> Store.text(b, "studyTime").compareTo(Store.text(a, "studyTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : call.page(rows, 0, "page")) {
            list.add(copy(r, "type", "studyResType", "resCode", "resName", "resSrcType", "status", "studyTime"));
        }
        return list;
    }
}
