package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.ApiError;
import stubserver.Part;
import stubserver.SoapCall;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The older side's social and school-life operations (SOAP, dao/impl EBolgDaoimpl, XyzxDaoimpl,
 * LearningCenterDaoimpl): an e-blog talk and its comments, a user's personal page and follows, the
 * works of a school activity with their votes and reviews, micro-class discussion, the school
 * activities a teacher creates, edits and deletes, a teacher's homework counts and correction queue,
 * a class's resource files. Paged lists are {@code pageCount###total###[json]}. Users, schools and
 * classes are FoundationPart's tables; talks, writings, activities and homework ActivitiesPart's,
 * online jobs OnlineTestPart's, class files OldLessonPart's; data/oldsocial.json holds the rest (and one more work of
 * ActivitiesPart's writings). An unknown id or a missing parameter is a Fault.
 */
public class OldSocialPart implements Part {

    @Override
    public void register(StubServer server) {
        server.operation("getEboTalkDetails", this::talkDetails);
        server.operation("getReviewPageInfo", this::talkReviews);
        server.operation("reviewTalkAboutInfo", this::addTalkReview);
        server.operation("getPersonalHomePage", this::personalPage);
        server.operation("attentionTo", this::follow);
        server.operation("cancelAttention", this::unfollow);
        server.operation("favourWriting", this::favour);
        server.operation("addWriteReview", this::addWritingReview);
        server.operation("getWriteReviewPage", this::writingReviews);
        server.operation("getMicroclassReview", this::microReviews);
        server.operation("microclassReview", this::addMicroReview);
        server.operation("publishWorks", this::publishWork);
        server.operation("getActivityPageForPad", this::activities);
        server.operation("getOrgActivity", this::activity);
        server.operation("addOrgActivity", c -> saveActivity(c, new JsonObject()));
        server.operation("updateOrgActivity", c -> saveActivity(c, row(c, "orgActivities", "id", Store.text(json(c, 0), "id"))));
        server.operation("deleteOrgActivity", this::deleteActivity);
        server.operation("getMarkQueryInfo", this::markQueue);
        server.operation("getTodayHomeWorkCount", this::homeworkCount);
        server.operation("getResourcesFilePage", this::resourceFiles);
    }

    /** The row of the table whose field is the id; a Fault when there is none. */
    private static JsonObject row(SoapCall call, String table, String field, String id) {
        JsonObject row = id == null ? null : call.store.first(table, field, id.trim());
        if (row == null) {
            throw new ApiError(ApiError.WRONG_PARAMETER, call.operation + ": 不存在 " + field + "=" + id);
        }
        return row;
    }

    /** The i-th parameter as a JSON object; a Fault when it is none. */
    private static JsonObject json(SoapCall call, int i) {
        try {
            return JsonParser.parseString(call.need(i)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, call.operation + ": 参数错误 in" + i);
        }
    }

    private static String text(JsonObject row, String field) {
        return Store.text(row, field) == null ? "" : Store.text(row, field).trim();
    }

    /** Puts the user's name and picture under the given fields. */
    private static void person(Store store, JsonObject o, String userId, String nameField, String pictureField) {
        JsonObject u = store.first("users", "userId", userId);
        o.addProperty(nameField, text(u, "trueName"));
        o.addProperty(pictureField, u == null || Store.text(u, "userAvatar") == null ? "" : StubServer.start().url() + Store.text(u, "userAvatar"));
    }

    private static String paged(List<JsonObject> rows, int page, int size) {
        JsonArray list = new JsonArray();
        Store.page(rows, page, size, 1).forEach(list::add);
        return Math.max(1, (rows.size() + Math.max(1, size) - 1) / Math.max(1, size)) + "###" + rows.size() + "###" + list;
    }

    private static boolean within(String day, String from, String to) {
        day = day.length() > 10 ? day.substring(0, 10) : day;
        return (from == null || from.trim().isEmpty() || day.compareTo(from.trim()) >= 0)
                && (to == null || to.trim().isEmpty() || day.compareTo(to.trim()) <= 0);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean newestFirst) {
        rows.sort((a, b) -> (newestFirst ? -1 : 1) * text(a, field).compareTo(text(b, field)));
        return rows;
    }

    /** in0 talk id: the talk (TalkAboutInfoBean) with its writer's name and picture, in a list of one. */
    private String talkDetails(SoapCall call) {
        JsonObject o = row(call, "talks", "id", call.need(0)).deepCopy();
        person(call.store, o, Store.text(o, "userId"), "trueName", "headPicture");
        JsonArray list = new JsonArray();
        list.add(o);
        return list.toString();
    }

    /** in0 talk id, in1 page, in2 size: the talk's comments, oldest first (TalkAboutReplyBean). */
    private String talkReviews(SoapCall call) {
        List<JsonObject> rows = comments(call, "talks", "id", "talkReviews", "talkId", "commentTime", false, "commentUserId", "replyName", "headPicture");
        rows.forEach(o -> o.addProperty("talkName", text(o, "talkName")));
        return paged(rows, call.integer(1, 1), call.integer(2, 10));
    }

    /**
     * Copies of the comments in the table whose field names the row of in0 in the parent table (an
     * unknown row is a Fault), by their date, each with its writer's name and picture.
     */
    private static List<JsonObject> comments(SoapCall call, String parent, String parentId, String table, String field, String date,
                                             boolean newestFirst, String writer, String nameField, String pictureField) {
        String id = Store.text(row(call, parent, parentId, call.need(0)), parentId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : sorted(call.store.find(table, r -> id.equals(Store.text(r, field))), date, newestFirst)) {
            JsonObject o = r.deepCopy();
            person(call.store, o, Store.text(r, writer), nameField, pictureField);
            rows.add(o);
        }
        return rows;
    }

    /**
     * Stores in0 (a comment as JSON) in the table when its text field is given: the row it comments on
     * (in0's field names it in the parent table's id field), null without a text. An unknown row or
     * writer is a Fault.
     */
    private static JsonObject comment(SoapCall call, String table, String parent, String parentId, String field, String writer, String textField) {
        JsonObject in = json(call, 0);
        JsonObject commented = row(call, parent, parentId, Store.text(in, field));
        row(call, "users", "userId", Store.text(in, writer));
        if (text(in, textField).isEmpty()) {
            return null;
        }
        call.store.insert(table, null, in);
        return commented;
    }

    /** in0 TalkAboutReplyBean as JSON: "true" when stored (it needs a text); the talk counts one comment more. */
    private String addTalkReview(SoapCall call) {
        JsonObject talk = comment(call, "talkReviews", "talks", "id", "talkId", "commentUserId", "commentContent");
        if (talk == null) {
            return "false";
        }
        talk.addProperty("discussCount", talk.get("discussCount").getAsInt() + 1);
        return "true";
    }

    private static boolean follows(Store store, String userId, String other) {
        return !store.find("attentions", r -> userId.equals(Store.text(r, "userId")) && other.equals(Store.text(r, "attentionUserId"))).isEmpty();
    }

    /**
     * in0 visitor, in1 visited user: [{attentionNum, fansNum, relationShip}] of the visited user;
     * relationShip 0 none, 1 the visitor follows, 2 the visitor is followed, 3 both.
     */
    private String personalPage(SoapCall call) {
        String visitor = Store.text(row(call, "users", "userId", call.need(0)), "userId");
        String visited = Store.text(row(call, "users", "userId", call.need(1)), "userId");
        JsonObject o = new JsonObject();
        o.addProperty("visitUserId", visitor);
        o.addProperty("beenVisit", visited);
        o.addProperty("attentionNum", call.store.find("attentions", r -> visited.equals(Store.text(r, "userId"))).size());
        o.addProperty("fansNum", call.store.find("attentions", r -> visited.equals(Store.text(r, "attentionUserId"))).size());
        o.addProperty("relationShip", (follows(call.store, visitor, visited) ? 1 : 0) + (follows(call.store, visited, visitor) ? 2 : 0));
        person(call.store, o, visited, "trueName", "headPicture");
        JsonArray list = new JsonArray();
        list.add(o);
        return list.toString();
    }

    /** in0 follower, in1 the user to follow: "true" when followed now, "false" when already or oneself. */
    private String follow(SoapCall call) {
        String userId = Store.text(row(call, "users", "userId", call.need(0)), "userId");
        String other = Store.text(row(call, "users", "userId", call.need(1)), "userId");
        if (userId.equals(other) || follows(call.store, userId, other)) {
            return "false";
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("attentionUserId", other);
        call.store.insert("attentions", null, r);
        return "true";
    }

    /** in0 follower, in1 the followed user: "true" when the follow went. */
    private String unfollow(SoapCall call) {
        String userId = call.need(0);
        String other = call.need(1);
        return String.valueOf(call.store.delete("attentions", r -> userId.equals(Store.text(r, "userId"))
                && other.equals(Store.text(r, "attentionUserId"))) > 0);
    }

    /** in0 work id, in1 voter: "true" when the vote counts, "false1" when the voter voted for it today. */
    private String favour(SoapCall call) {
        JsonObject work = row(call, "writings", "wriId", call.need(0));
        String userId = Store.text(row(call, "users", "userId", call.need(1)), "userId");
        String today = Store.now().substring(0, 10);
        String wriId = Store.text(work, "wriId");
        if (!call.store.find("writingFavours", r -> wriId.equals(Store.text(r, "wriId")) && userId.equals(Store.text(r, "userId"))
                && today.equals(Store.text(r, "day"))).isEmpty()) {
            return "false1";
        }
        JsonObject r = new JsonObject();
        r.addProperty("wriId", wriId);
        r.addProperty("userId", userId);
        r.addProperty("day", today);
        call.store.insert("writingFavours", null, r);
        work.addProperty("favour", work.get("favour").getAsInt() + 1);
        return "true";
    }

    /** in0 WritReviewInfo as JSON: "true" when stored (it needs a text). */
    private String addWritingReview(SoapCall call) {
        return String.valueOf(comment(call, "writingReviews", "writings", "wriId", "wriId", "userId", "content") != null);
    }

    /** in0 work id, in1 day (reviews up to that day when given), in2 page, in3 size: the reviews, oldest first (WritReviewInfo). */
    private String writingReviews(SoapCall call) {
        List<JsonObject> rows = comments(call, "writings", "wriId", "writingReviews", "wriId", "reviewDate", false, "userId", "trueName", "headPicture");
        rows.removeIf(o -> !within(text(o, "reviewDate"), null, call.arg(1)));
        rows.forEach(o -> o.addProperty("repateTrueName", text(call.store.first("users", "userId", Store.text(o, "repateUserId")), "trueName")));
        return paged(rows, call.integer(2, 1), call.integer(3, 10));
    }

    /** in0 micro class id, in1 page, in2 size: {"code":0,"data":{"pageCount":n,"item":[MicroClassDebateInfo]}}, newest first. */
    private String microReviews(SoapCall call) {
        List<JsonObject> rows = comments(call, "microClasses", "id", "microclassReviews", "classId", "createtime", true, "replyUserId", "replyName", "replyHead");
        rows.forEach(o -> person(call.store, o, Store.text(o, "talkUserId"), "talkName", "talkHead"));
        String[] page = paged(rows, call.integer(1, 1), call.integer(2, 10)).split("###");
        return "{\"code\":0,\"data\":{\"pageCount\":" + page[0] + ",\"item\":" + page[2] + "}}";
    }

    /** in0 MicroClassDebateInfo as JSON: {"code":0} when stored, {"code":1} without a text. */
    private String addMicroReview(SoapCall call) {
        return comment(call, "microclassReviews", "microClasses", "id", "classId", "replyUserId", "replyContent") == null ? "{\"code\":1}" : "{\"code\":0}";
    }

    /** in0 WritingInfo as JSON, in1 pictures (Base64, joined by ###): "true" when the work is stored for its activity. */
    private String publishWork(SoapCall call) {
        JsonObject in = json(call, 0);
        row(call, "orgActivities", "id", Store.text(in, "actId"));
        row(call, "users", "userId", Store.text(in, "userId"));
        if (text(in, "writingTitle").isEmpty() || text(in, "wriContent").isEmpty()) {
            return "false";
        }
        in.addProperty("wriId", call.store.nextId());
        in.addProperty("favour", 0);
        in.addProperty("writingUrl", "");
        in.addProperty("wri_launchdate", in.has("wri_launchdate") ? text(in, "wri_launchdate") : Store.now());
        in.addProperty("wri_pic", picture(call, 1, "upload/works/" + Store.text(in, "wriId")));
        call.store.insert("writings", null, in);
        return "true";
    }

    /** Stores the first picture of the i-th parameter (Base64, pictures joined by ###) at path.png: its URL, "" without one. */
    private static String picture(SoapCall call, int i, String path) {
        String img = call.arg(i) == null ? "" : call.arg(i).split("###")[0].trim();
        if (img.isEmpty()) {
            return "";
        }
        call.store.putFile(path + ".png", Base64.getMimeDecoder().decode(img));
        return StubServer.start().url() + path + ".png";
    }

    /** in0 orgId, in1 title part, in2 from day, in3 to day, in5 page, in6 size: the school's activities, newest first (ActivityInfo). */
    private String activities(SoapCall call) {
        String orgId = call.need(0);
        String title = call.arg(1) == null ? "" : call.arg(1).trim();
        return paged(sorted(call.store.find("orgActivities", r -> orgId.equals(Store.text(r, "orgId")) && text(r, "title").contains(title)
                && within(text(r, "publishDate"), call.arg(2), call.arg(3))), "publishDate", true), call.integer(5, 1), call.integer(6, 10));
    }

    /** in0 activity id: the activity as the edit form reads it (OrgActivity), in a list of one. */
    private String activity(SoapCall call) {
        JsonObject r = row(call, "orgActivities", "id", call.need(0));
        JsonObject o = new JsonObject();
        o.addProperty("id", r.get("id").getAsInt());
        o.addProperty("userId", r.get("userId").getAsInt());
        o.addProperty("name", text(r, "title"));
        o.addProperty("explanation", text(r, "content"));
        o.addProperty("launchdate", text(r, "publishDate"));
        o.addProperty("startdate", r.has("startdate") ? text(r, "startdate") : text(r, "publishDate"));
        o.addProperty("enddate", r.has("enddate") ? text(r, "enddate") : text(r, "publishDate"));
        for (String f : new String[]{"slogan", "notice", "logoPic"}) {
            o.addProperty(f, text(r, f));
        }
        for (String f : new String[]{"ifrestric", "writingNeedCheck", "kind", "organizationId", "realClassId"}) {
            o.addProperty(f, r.has(f) ? r.get(f).getAsInt() : 0);
        }
        JsonArray list = new JsonArray();
        list.add(o);
        return list.toString();
    }

    /**
     * in0 OrgActivity as JSON, in1 logo (Base64, may be empty), in2 its type: stores a new activity
     * of the user's school, or changes the given one of its creator; "true" when done, "false" without
     * a name or dates, or for another user's activity.
     */
    private String saveActivity(SoapCall call, JsonObject r) {
        JsonObject in = json(call, 0);
        JsonObject user = row(call, "users", "userId", Store.text(in, "userId"));
        String start = text(in, "startdate");
        String end = text(in, "enddate");
        if (text(in, "name").isEmpty() || start.length() < 10 || end.length() < 10
                || (r.has("userId") && !Store.text(r, "userId").equals(Store.text(user, "userId")))) {
            return "false";
        }
        if (!r.has("id")) {
            r.addProperty("id", Integer.parseInt(call.store.nextId()));
            r.addProperty("orgId", user.get("orgId").getAsInt());
            r.addProperty("organizationId", user.get("orgId").getAsInt());
            r.addProperty("organizationName", text(call.store.first("schools", "orgId", Store.text(user, "orgId")), "orgName"));
            r.addProperty("userId", user.get("userId").getAsInt());
            r.addProperty("realClassId", in.has("realClassId") ? in.get("realClassId").getAsInt() : 0);
            r.addProperty("origin", r.get("realClassId").getAsInt() > 0 ? 2 : 1);
            r.addProperty("total", 0);
            r.addProperty("publishDate", Store.now().substring(0, 10));
            r.addProperty("kind", in.has("kind") ? in.get("kind").getAsInt() : 0);
            call.store.insert("orgActivities", null, r);
        }
        String today = Store.now().substring(0, 10);
        r.addProperty("title", text(in, "name"));
        r.addProperty("content", text(in, "explanation"));
        r.addProperty("startdate", start);
        r.addProperty("enddate", end);
        r.addProperty("act_status", today.compareTo(start) < 0 ? 2 : today.compareTo(end) > 0 ? 3 : 1);
        for (String f : new String[]{"slogan", "notice"}) {
            r.addProperty(f, text(in, f));
        }
        for (String f : new String[]{"ifrestric", "writingNeedCheck"}) {
            r.addProperty(f, in.has(f) ? in.get(f).getAsInt() : 0);
        }
        String logo = picture(call, 1, "upload/activity/" + Store.text(r, "id"));
        r.addProperty("logoPic", logo.isEmpty() ? text(in, "logoPic") : logo);
        return "true";
    }

    /** in0 activity id: "true" when it went, with its works. */
    private String deleteActivity(SoapCall call) {
        String id = Store.text(row(call, "orgActivities", "id", call.need(0)), "id");
        call.store.delete("writings", r -> id.equals(Store.text(r, "actId")));
        return String.valueOf(call.store.delete("orgActivities", r -> id.equals(Store.text(r, "id"))) > 0);
    }

    /**
     * in0 teacher, in1 title part, in2 day (jobs given up to that day when given), in3 page, in4 size:
     * the teacher's online jobs, newest first, with how many students handed in and how many of
     * those wait for marking (MarkQueryInfo); {@code pageCount###rows of the page###[json]}.
     */
    private String markQueue(SoapCall call) {
        String teacher = Store.text(row(call, "users", "userId", call.need(0)), "userId");
        String title = call.arg(1) == null ? "" : call.arg(1).trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject j : sorted(call.store.find("onlineJobs", r -> teacher.equals(Store.text(r, "teacherId"))
                && text(r, "paperName").contains(title) && within(text(r, "allotTime"), null, call.arg(2))), "allotTime", true)) {
            String code = Store.text(j, "jobCode");
            List<JsonObject> handed = call.store.find("userJobs", r -> code.equals(Store.text(r, "jobCode")) && !"0".equals(Store.text(r, "status")));
            JsonObject o = new JsonObject();
            o.addProperty("id", j.get("id").getAsInt());
            o.addProperty("homeWorkId", j.get("id").getAsInt());
            o.addProperty("homeWorkName", text(j, "paperName"));
            o.addProperty("realClassId", text(j, "realClassId"));
            o.addProperty("className", text(call.store.first("classes", "classId", Store.text(j, "realClassId")), "className"));
            o.addProperty("assignTime", text(j, "allotTime"));
            o.addProperty("handIn", handed.size());
            o.addProperty("notMark", (int) handed.stream().filter(r -> "1".equals(Store.text(r, "status"))).count());
            rows.add(o);
        }
        String[] page = paged(rows, call.integer(3, 1), call.integer(4, 10)).split("###");
        return page[0] + "###" + JsonParser.parseString(page[2]).getAsJsonArray().size() + "###" + page[2];
    }

    /** in0 classId, in1 day, in2 teacher: {onlineCount, workCount} of that day in the class, "{}" when none was given. */
    private String homeworkCount(SoapCall call) {
        String classId = call.need(0);
        String day = call.need(1);
        String teacher = Store.text(row(call, "users", "userId", call.need(2)), "userId");
        int online = call.store.find("onlineJobs", r -> classId.equals(Store.text(r, "realClassId"))
                && teacher.equals(Store.text(r, "teacherId")) && text(r, "allotTime").startsWith(day)).size();
        int work = call.store.find("homework", r -> classId.equals(Store.text(r, "classId")) && text(r, "assignTime").startsWith(day)).size();
        JsonObject o = new JsonObject();
        if (online > 0) {
            o.addProperty("onlineCount", "今日布置在线作业 " + online + " 份");
        }
        if (work > 0) {
            o.addProperty("workCount", "今日布置作业 " + work + " 项");
        }
        return o.toString();
    }

    /** in0 classId, in1 from day, in2 to day, in3 page, in4 size: the class's resource files, newest first (RealClassRes). */
    private String resourceFiles(SoapCall call) {
        JsonObject c = row(call, "classes", "classId", call.need(0));
        String classId = Store.text(c, "classId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : sorted(call.store.find("classResources", r -> classId.equals(Store.text(r, "realclassId"))
                && within(text(r, "uploadDate"), call.arg(1), call.arg(2))), "uploadDate", true)) {
            JsonObject o = r.deepCopy();
            JsonObject u = call.store.first("users", "userId", Store.text(r, "userId"));
            o.addProperty("timeebuser", text(u, "trueName"));
            o.addProperty("realClassName", text(c, "className"));
            o.addProperty("grade", text(c, "grade"));
            String file = text(r, "resourceURL");
            o.addProperty("webURL", StubServer.start().url() + file);
            o.addProperty("fileType", file.substring(file.lastIndexOf('.') + 1));
            rows.add(o);
        }
        return paged(rows, call.integer(3, 1), call.integer(4, 10));
    }
}
