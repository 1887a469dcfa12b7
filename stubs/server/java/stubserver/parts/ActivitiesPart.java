package stubserver.parts;

import com.google.gson.JsonArray;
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
 * The older side's module screens (activities/*, SOAP through dao/impl): class notices, school news
 * and activities, roster, timetable, address book, score themes, student comments, a teacher's
 * week of lessons. Answers are the text the screens split: paged lists are
 * {@code pageCount###total###[json]} (the roster and the address book {@code pageCount###[json]},
 * the score themes {@code total###pageCount###[json]}); stores answer "true"/"false".
 * Users, classes and schools are FoundationPart's tables; data/activities.json holds the rest.
 */
public class ActivitiesPart implements Part {

    @Override
    public void register(StubServer server) {
        server.operation("getAnnouncementPage", this::announcementPage);
        server.operation("addClassNotice", this::addClassNotice);
        server.operation("delClassNotice", this::delClassNotice);
        server.operation("getNewsPage", c -> orgPage(c, "schoolNews"));
        server.operation("getActivityPage", c -> orgPage(c, "orgActivities"));
        server.operation("getClassStudentsList", this::classStudents);
        server.operation("getCurriculumByClassId", this::curriculum);
        server.operation("getContactsList", this::contacts);
        server.operation("addAddressBook", this::addAddressBook);
        server.operation("getResultsFBPage", this::markThemes);
        server.operation("getCommentPage", this::comments);
        server.operation("getWeekClassInfoList", this::weekClasses);
        server.operation("getNewsPage1", this::newsPage1);
        server.operation("getOnlineClassPage", this::prePackages);
        server.operation("getTodayHomeWorkInfo", this::todayHomework);
        server.operation("getTodayHomeWorkInfos", this::todayHomeworkBySubject);
        server.operation("getWorkListbyTime", this::homeworkByTime);
        server.operation("updateHomeWorkState", this::homeworkRead);
        server.operation("getWorkList", this::workList);
        server.operation("getJobDetails", this::jobDetails);
        server.operation("getMessageSendInfoPage", this::sessions);
        server.operation("getMessageSeesionPage", this::session);
        server.operation("sentMessage", this::sendMessage);
        server.operation("deleteMessageSessionInfo", this::deleteSession);
        server.operation("getSubjectList", this::subjects);
        server.operation("addStudentMark", this::addMark);
        server.operation("getResultMsgPage", this::scores);
        server.operation("updateStudentMark", this::updateMark);
        server.operation("deleteStudentMarkSubjectById", this::deleteMark);
        server.operation("addStudentComment", this::addComment);
        server.operation("deleteStudentComment", this::deleteComment);
        server.operation("getPrePackagePage", this::myPackages);
        server.operation("qryChildrenPrePackagePage", this::childPackages);
        server.operation("getMicroClassListPage", this::myMicroClasses);
        server.operation("qryMarketMicroclass", this::schoolMicroClasses);
        server.operation("getPreparationFilePage", this::packageSteps);
        server.operation("getRelaClassCirlInfo", this::circles);
        server.operation("getEBolgPage", this::talks);
        server.operation("judgeActivityJoin", this::joined);
        server.operation("joniActivity", this::join);
        server.operation("getWritingList", this::writings);
        server.operation("addTodayHomeWork", this::addHomework);
        server.operation("getHomeWorkDetails", this::homeworkDetails);
        server.operation("getCommentTempletPage", this::commentTemplates);
        server.operation("updateUser", this::updateUser);
        server.operation("getActivityReviewPage", this::activityReviews);
        server.operation("findSectionList", this::sections);
        server.operation("findSubjectItem", this::sectionSubjects);
        server.operation("findGradeListBysectionId", this::sectionGrades);
        server.operation("addActivityReview", this::addActivityReview);
        server.operation("microClassDetailInfo", this::microClassDetail);
        server.operation("LaudOrDeleteLaud", this::laud);
        server.operation("delEBlog", this::deleteTalk);
        server.operation("sendEboTalkAboutInfo", this::sendTalk);
        server.operation("getCircleUsersPage", this::circleUsers);
        server.operation("getCircleList", this::circles);
        server.operation("getAttentionPage", this::contactsOfUser);
        server.operation("getPackageReview", this::packageReviews);
        server.operation("prePackageReview", this::addPackageReview);
    }

    /** Pages a list: the page's rows as a JSON array, and the page count. */
    static String paged(List<JsonObject> rows, int page, int size, String format) {
        int pageCount = size <= 0 ? 1 : Math.max(1, (rows.size() + size - 1) / size);
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(rows, page, size, 1)) {
            list.add(row);
        }
        return format.replace("{pageCount}", String.valueOf(pageCount))
                .replace("{total}", String.valueOf(rows.size())).replace("{list}", list.toString());
    }

    private static boolean contains(JsonObject row, String field, String part) {
        return part == null || part.trim().isEmpty() || String.valueOf(Store.text(row, field)).contains(part.trim());
    }

    /** A day filter: rows whose date (yyyy-MM-dd...) lies within [from, to]; empty bounds are open. */
    private static boolean within(JsonObject row, String field, String from, String to) {
        String day = String.valueOf(Store.text(row, field));
        day = day.length() > 10 ? day.substring(0, 10) : day;
        return (from == null || from.trim().isEmpty() || day.compareTo(from.trim()) >= 0)
                && (to == null || to.trim().isEmpty() || day.compareTo(to.trim()) <= 0);
    }

    /** Newest first by the given date field. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort((a, b) -> String.valueOf(Store.text(b, field)).compareTo(String.valueOf(Store.text(a, field))));
        return out;
    }

    /** in0 realClassId, in1 day (notices of that day or earlier when given), in2 title, in3 page, in4 size. */
    private String announcementPage(SoapCall call) {
        String classId = call.need(0);
        String day = call.arg(1);
        String title = call.arg(2);
        List<JsonObject> rows = newestFirst(call.store.find("classNotices",
                r -> classId.equals(Store.text(r, "realclassId")) && contains(r, "noticeTitle", title)
                        && within(r, "noticeDate", null, day)), "noticeDate");
        return paged(rows, call.integer(3, 1), call.integer(4, 10), "{pageCount}###" + Store.now() + "###{list}");
    }

    /** in0 RealClassNotice as JSON, in1 the picture (Base64, may be empty): "true" when stored. */
    private String addClassNotice(SoapCall call) {
        JsonObject in;
        try {
            in = JsonParser.parseString(call.need(0)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "addClassNotice: 参数错误 in0");
        }
        if (Store.text(in, "noticeTitle") == null || Store.text(in, "noticeTitle").trim().isEmpty()) {
            return "false";
        }
        JsonObject user = call.store.first("users", "userId", Store.text(in, "userId"));
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(call.store.nextId()));
        row.addProperty("noticeTitle", Store.text(in, "noticeTitle"));
        row.addProperty("noticeContent", Store.text(in, "noticeContent") == null ? "" : Store.text(in, "noticeContent"));
        row.addProperty("noticeDate", Store.text(in, "noticeDate") == null ? Store.now() : Store.text(in, "noticeDate"));
        row.addProperty("realclassId", in.has("realclassId") ? in.get("realclassId").getAsInt() : 0);
        JsonObject c = call.store.first("classes", "classId", row.get("realclassId").getAsString());
        row.addProperty("realClassName", c == null ? "" : Store.text(c, "className"));
        row.addProperty("userId", in.has("userId") ? in.get("userId").getAsInt() : 0);
        row.addProperty("timeebuserName", user == null ? "" : Store.text(user, "trueName"));
        row.addProperty("status", 1);
        String img = call.arg(1);
        if (img != null && !img.trim().isEmpty()) {
            String path = "upload/notice/" + row.get("id").getAsString() + ".png";
            call.store.putFile(path, java.util.Base64.getMimeDecoder().decode(img.trim()));
            row.addProperty("imgPath", StubServer.start().url() + path);
        } else {
            row.addProperty("imgPath", "");
        }
        call.store.insert("classNotices", null, row);
        OldCorePart.moduleUpdated(call.store, row.get("realclassId").getAsString(), "mk010100");
        return "true";
    }

    /** in0 notice id: "true" when a notice went. */
    private String delClassNotice(SoapCall call) {
        String id = call.need(0);
        return String.valueOf(call.store.delete("classNotices", r -> id.equals(Store.text(r, "id"))) > 0);
    }

    /** News or activities of a school: in0 orgId, in1 title, in2 from day, in3 to day, in4 publisher, in5 page, in6 size. */
    private String orgPage(SoapCall call, String table) {
        String orgId = call.need(0);
        String title = call.arg(1);
        String from = call.arg(2);
        String to = call.arg(3);
        List<JsonObject> rows = newestFirst(call.store.find(table,
                r -> orgId.equals(Store.text(r, "orgId")) && contains(r, "title", title)
                        && within(r, "publishDate", from, to)), "publishDate");
        if ("schoolNews".equals(table)) {
            pages(rows, "news", "id", "newsUrl", "title", "content");
        }
        return paged(rows, call.integer(5, 1), call.integer(6, 10), "{pageCount}###{total}###{list}");
    }

    /** Gives each row, seeded or added, the address of a page the stand-in serves of its title and text (upload/dir/id.html). */
    private static void pages(List<JsonObject> rows, String dir, String id, String url, String title, String text) {
        for (JsonObject r : rows) {
            r.addProperty(url, StubServer.page("upload/" + dir + "/" + Store.text(r, id) + ".html", Store.text(r, title), Store.text(r, text)));
        }
    }

    /** in0 classId, in1 name part, in2 page, in3 size: the class's students (StudentInfo). */
    private String classStudents(SoapCall call) {
        String classId = call.need(0);
        String name = call.arg(1);
        JsonObject c = call.store.first("classes", "classId", classId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : call.store.find("users", r -> "3".equals(Store.text(r, "userType"))
                && Store.has(r, "classIds", classId) && contains(r, "trueName", name))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", Store.text(u, "userId"));
            o.addProperty("trueName", Store.text(u, "trueName"));
            o.addProperty("sex", Store.text(u, "sex"));
            o.addProperty("className", c == null ? "" : Store.text(c, "className"));
            String avatar = Store.text(u, "userAvatar");
            o.addProperty("headPicture", avatar == null ? "" : StubServer.start().url() + avatar);
            o.addProperty("personalProfile", Store.text(u, "brief") == null ? "" : Store.text(u, "brief"));
            rows.add(o);
        }
        return paged(rows, call.integer(2, 1), call.integer(3, 50), "{pageCount}###{list}");
    }

    /** in0 classId: the lessons of the class's timetable (ClassTableLesson rows, lesson 1..n). */
    private String curriculum(SoapCall call) {
        String classId = call.need(0);
        JsonArray list = new JsonArray();
        for (JsonObject r : call.store.find("curriculum", r -> classId.equals(Store.text(r, "classId")))) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"lesson", "week1", "week2", "week3", "week4", "week5"}) {
                o.addProperty(f, Store.text(r, f) == null ? "" : Store.text(r, f));
            }
            list.add(o);
        }
        return list.size() == 0 ? "" : list.toString();
    }

    /** in0 orgId, in1 name part, in2 userId, in3 type, in4 page, in5 size: the school's address book. */
    private String contacts(SoapCall call) {
        String orgId = call.need(0);
        String name = call.arg(1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : call.store.find("addressBook", r -> orgId.equals(Store.text(r, "orgId"))
                && contains(r, "timeUserName", name))) {
            JsonObject o = new JsonObject();
            o.addProperty("timeUserName", Store.text(r, "timeUserName"));
            o.addProperty("phoneNumber", Store.text(r, "phoneNumber"));
            rows.add(o);
        }
        return paged(rows, call.integer(4, 1), call.integer(5, 300), "{pageCount}###{list}");
    }

    /** in0 the adding user, in1 name, in2 phone number, in3 picture: "true" when stored in the user's school book. */
    private String addAddressBook(SoapCall call) {
        JsonObject user = FoundationPart.user(call.store, call.need(0));
        String name = call.arg(1);
        String phone = call.arg(2);
        if (name == null || name.trim().isEmpty() || phone == null || !phone.trim().matches("[0-9+\\-]{3,20}")) {
            return "false";
        }
        JsonObject row = new JsonObject();
        row.addProperty("orgId", Store.text(user, "orgId"));
        row.addProperty("timeUserName", name.trim());
        row.addProperty("phoneNumber", phone.trim());
        row.addProperty("addedBy", Store.text(user, "userId"));
        call.store.insert("addressBook", null, row);
        return "true";
    }

    /** in0 classId, in1 title part, in2 from day, in3 to day, in4 page, in5 size: the class's score themes. */
    private String markThemes(SoapCall call) {
        String classId = call.need(0);
        List<JsonObject> rows = newestFirst(call.store.find("markThemes",
                r -> classId.equals(Store.text(r, "classId")) && contains(r, "markTitle", call.arg(1))
                        && within(r, "markTime", call.arg(2), call.arg(3))), "markTime");
        return paged(rows, call.integer(4, 1), call.integer(5, 10), "{total}###{pageCount}###{list}");
    }

    /** in0 student (child) id, in1 title part, in2 from day, in3 to day, in4 page, in5 size: comments on the student. */
    private String comments(SoapCall call) {
        String childId = call.need(0);
        List<JsonObject> rows = newestFirst(call.store.find("studentComments",
                r -> childId.equals(Store.text(r, "studentUserId")) && contains(r, "commentTitle", call.arg(1))
                        && within(r, "commentTime", call.arg(2), call.arg(3))), "commentTime");
        return paged(rows, call.integer(4, 1), call.integer(5, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 teacher id: the teacher's lessons of the week (WeekClass rows). */
    private String weekClasses(SoapCall call) {
        String userId = call.need(0);
        Predicate<JsonObject> mine = r -> userId.equals(Store.text(r, "userId"));
        JsonArray list = new JsonArray();
        for (JsonObject r : call.store.find("weekClasses", mine)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"week", "classTime", "classLocation"}) {
                o.addProperty(f, Store.text(r, f));
            }
            list.add(o);
        }
        return list.size() == 0 ? "" : list.toString();
    }

    /** The home screen's news strip: in0 orgId, in1..in4 filters, in5 kind, in6 page, in7 size. */
    private String newsPage1(SoapCall call) {
        String orgId = call.need(0);
        List<JsonObject> rows = newestFirst(call.store.find("schoolNews", r -> orgId.equals(Store.text(r, "orgId"))), "publishDate");
        pages(rows, "news", "id", "newsUrl", "title", "content");
        return paged(rows, call.integer(6, 1), call.integer(7, 5), "{pageCount}###{total}###{list}");
    }

    /** Lesson packages shared with a class: in0 userId, in1 userType, in2 classId, in3 name part, in6 page, in7 size. */
    private String prePackages(SoapCall call) {
        String classId = call.need(2);
        List<JsonObject> rows = newestFirst(call.store.find("prePackages",
                r -> Store.has(r, "classIds", classId) && contains(r, "packageName", call.arg(3))), "createTime");
        return paged(rows, call.integer(6, 1), call.integer(7, 10), "{pageCount}###{total}###{list}");
    }

    static List<JsonObject> homework(Store store, String classId, String from, String to) {
        return newestFirst(store.find("homework", r -> classId.equals(Store.text(r, "classId"))
                && within(r, "assignTime", from, to)), "assignTime");
    }

    /** in0 classId, in1 day: that day's homework of the class (HomeWorkInfo rows), "" when none. */
    private String todayHomework(SoapCall call) {
        List<JsonObject> rows = homework(call.store, call.need(0), call.need(1), call.need(1));
        return rows.isEmpty() ? "" : workInfos(rows).toString();
    }

    /** in0 userId, in1 userType, in2 classId, in3 day: [{subjectName, homeWorkNum}] of that day. */
    private String todayHomeworkBySubject(SoapCall call) {
        JsonArray out = new JsonArray();
        for (JsonObject g : groups(homework(call.store, call.need(2), call.need(3), call.need(3)))) {
            JsonObject o = new JsonObject();
            o.addProperty("subjectName", Store.text(g, "subject"));
            o.addProperty("homeWorkNum", g.get("count").getAsInt());
            out.add(o);
        }
        return out.size() == 0 ? "" : out.toString();
    }

    /** One HomeWorkListInfo per day and subject (newest first), with the count of its pieces. */
    static List<JsonObject> groups(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            String day = Store.text(r, "assignTime").substring(0, 10);
            JsonObject g = null;
            for (JsonObject o : out) {
                if (day.equals(Store.text(o, "assignTime")) && Store.text(r, "subject").equals(Store.text(o, "subject"))) {
                    g = o;
                }
            }
            if (g == null) {
                g = new JsonObject();
                g.addProperty("assignTime", day);
                g.addProperty("subject", Store.text(r, "subject"));
                g.addProperty("timeebuserName", Store.text(r, "teacherName"));
                g.addProperty("states", "0");
                g.addProperty("count", 0);
                out.add(g);
            }
            g.addProperty("count", g.get("count").getAsInt() + 1);
        }
        return out;
    }

    /** A piece of homework's kind: "3" written (what addTodayHomeWork stores), unless the row says "2" online. */
    private static String category(JsonObject row) {
        return Store.text(row, "classCategory") == null ? "3" : Store.text(row, "classCategory");
    }

    static JsonArray workInfos(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("jobId", Store.text(r, "id"));
            o.addProperty("title", Store.text(r, "title"));
            o.addProperty("content", Store.text(r, "content"));
            o.addProperty("assignTime", Store.text(r, "assignTime"));
            o.addProperty("subject", Store.text(r, "subject"));
            o.addProperty("classCategory", Integer.parseInt(category(r)));
            o.addProperty("thumbnailPath", "");
            o.addProperty("bmiddlePath", "");
            out.add(o);
        }
        return out;
    }

    /** in0 userId, in1 userType, in2 classId, in3 from day, in4 to day: the homework grouped by day and subject. */
    private String homeworkByTime(SoapCall call) {
        JsonArray out = new JsonArray();
        for (JsonObject g : groups(homework(call.store, call.need(2), call.arg(3), call.arg(4)))) {
            g.remove("count");
            out.add(g);
        }
        return out.size() == 0 ? "" : out.toString();
    }

    /** in0 classId, in1 day (that day and before when given), in2 page, in3 size: homework groups, paged. */
    private String workList(SoapCall call) {
        List<JsonObject> rows = groups(homework(call.store, call.need(0), null, call.arg(1)));
        rows.forEach(g -> g.remove("count"));
        return paged(rows, call.integer(2, 1), call.integer(3, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 userId, in1 userType, in2 classId, in3 subject, in4 day: the pieces of homework of that subject and day. */
    private String jobDetails(SoapCall call) {
        String subject = call.need(3);
        String day = call.need(4);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : homework(call.store, call.need(2), day.substring(0, Math.min(10, day.length())), day.substring(0, Math.min(10, day.length())))) {
            if (subject.equals(Store.text(r, "subject"))) {
                rows.add(r);
            }
        }
        return rows.isEmpty() ? "" : workInfos(rows).toString();
    }

    private static JsonObject letter(Store store, JsonObject m) {
        JsonObject from = store.first("users", "userId", Store.text(m, "dispatcherId"));
        JsonObject to = store.first("users", "userId", Store.text(m, "recipientId"));
        JsonObject o = new JsonObject();
        o.addProperty("dispatcherId", m.get("dispatcherId").getAsInt());
        o.addProperty("dispatcherName", from == null ? "" : Store.text(from, "trueName"));
        o.addProperty("recipientId", m.get("recipientId").getAsInt());
        o.addProperty("recipientName", to == null ? "" : Store.text(to, "trueName"));
        o.addProperty("messageContent", Store.text(m, "messageContent"));
        o.addProperty("mRecipientTime", Store.text(m, "time"));
        String avatar = from == null ? null : Store.text(from, "userAvatar");
        o.addProperty("photoUrl", avatar == null ? "" : StubServer.start().url() + avatar);
        return o;
    }

    /** in0 userId, in1 name part, in5 page, in6 size: the user's conversations, the latest letter of each. */
    private String sessions(SoapCall call) {
        String userId = call.need(0);
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject m : newestFirst(call.store.find("messages", r -> userId.equals(Store.text(r, "dispatcherId"))
                || userId.equals(Store.text(r, "recipientId"))), "time")) {
            String other = userId.equals(Store.text(m, "dispatcherId")) ? Store.text(m, "recipientId") : Store.text(m, "dispatcherId");
            if (seen.contains(other)) {
                continue;
            }
            seen.add(other);
            JsonObject o = letter(call.store, m);
            JsonObject u = call.store.first("users", "userId", other);
            if (u != null && contains(u, "trueName", call.arg(1))) {
                rows.add(o);
            }
        }
        return paged(rows, call.integer(5, 1), call.integer(6, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 one user, in1 the other, in2 page, in3 size: the letters between the two, newest first. */
    private String session(SoapCall call) {
        String a = call.need(0);
        String b = call.need(1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newestFirst(call.store.find("messages",
                r -> (a.equals(Store.text(r, "dispatcherId")) && b.equals(Store.text(r, "recipientId")))
                        || (b.equals(Store.text(r, "dispatcherId")) && a.equals(Store.text(r, "recipientId")))), "time")) {
            rows.add(letter(call.store, m));
        }
        return paged(rows, call.integer(2, 1), call.integer(3, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 recipient id(s), comma separated, in1 sender id, in2 text: "true" when stored for each recipient. */
    private String sendMessage(SoapCall call) {
        String text = call.arg(2);
        FoundationPart.user(call.store, call.need(1));
        if (text == null || text.trim().isEmpty()) {
            return "false";
        }
        for (String to : call.need(0).split(",")) {
            if (to.trim().isEmpty() || call.store.first("users", "userId", to.trim()) == null) {
                return "false";
            }
        }
        for (String to : call.need(0).split(",")) {
            JsonObject m = new JsonObject();
            m.addProperty("dispatcherId", call.need(1));
            m.addProperty("recipientId", to.trim());
            m.addProperty("messageContent", text);
            m.addProperty("time", Store.now());
            call.store.insert("messages", "id", m);
        }
        return "true";
    }

    /** in0 classId, in1 subject, in2 day: marks that homework group as read; "true" when the group exists. */
    private String homeworkRead(SoapCall call) {
        String subject = call.arg(1);
        String day = call.arg(2);
        if (subject == null || day == null || day.trim().isEmpty()) {
            return "false";
        }
        day = day.substring(0, Math.min(10, day.length()));
        boolean found = false;
        for (JsonObject r : homework(call.store, call.need(0), day, day)) {
            if (subject.equals(Store.text(r, "subject"))) {
                r.addProperty("read", true);
                found = true;
            }
        }
        return String.valueOf(found);
    }

    /** in0 userId, in1 the other side: removes the letters between the two; "true" when some went. */
    private String deleteSession(SoapCall call) {
        String a = call.need(0);
        String b = call.need(1);
        int n = call.store.delete("messages", r -> (a.equals(Store.text(r, "dispatcherId")) && b.equals(Store.text(r, "recipientId")))
                || (b.equals(Store.text(r, "dispatcherId")) && a.equals(Store.text(r, "recipientId"))));
        return String.valueOf(n > 0);
    }

    /** in0 orgId: the school's subjects (SubjectInfo). */
    private String subjects(SoapCall call) {
        JsonArray out = new JsonArray();
        for (JsonObject r : call.store.table("subjects")) {
            JsonObject o = new JsonObject();
            o.addProperty("subjectId", r.get("subjectId").getAsInt());
            o.addProperty("subjectName", Store.text(r, "subjectName"));
            out.add(o);
        }
        return out.toString();
    }

    /** Applies "userId/score&userId/score..." to a theme's scores. */
    private static void putScores(Store store, String themeId, String scores) {
        for (String pair : scores.split("&")) {
            String[] p = pair.split("/");
            if (p.length != 2 || p[0].trim().isEmpty()) {
                continue;
            }
            List<JsonObject> old = store.find("studentScores", r -> themeId.equals(Store.text(r, "themeId")) && p[0].trim().equals(Store.text(r, "ssId")));
            JsonObject row = old.isEmpty() ? new JsonObject() : old.get(0);
            row.addProperty("themeId", themeId);
            row.addProperty("ssId", p[0].trim());
            row.addProperty("studentScore", p[1].trim());
            if (old.isEmpty()) {
                store.insert("studentScores", null, row);
            }
        }
    }

    /**
     * in0 teacher, in1 classId, in2 subjectId, in3 year, in4 type, in5 title, in6 day, in7 "userId/score&...":
     * a new score theme with the class's scores; "true" when stored.
     */
    private String addMark(SoapCall call) {
        JsonObject teacher = FoundationPart.user(call.store, call.need(0));
        String title = call.arg(5);
        if (title == null || title.trim().isEmpty()) {
            return "false";
        }
        JsonObject theme = new JsonObject();
        theme.addProperty("themeId", Integer.parseInt(call.store.nextId()));
        theme.addProperty("classId", call.need(1));
        theme.addProperty("subjectId", call.arg(2));
        theme.addProperty("markTitle", title.trim());
        String day = call.arg(6);
        theme.addProperty("markTime", day == null || day.trim().isEmpty() ? Store.now().substring(0, 10) : day.trim());
        theme.addProperty("operatorName", Store.text(teacher, "trueName"));
        call.store.insert("markThemes", null, theme);
        putScores(call.store, theme.get("themeId").getAsString(), call.arg(7) == null ? "" : call.arg(7));
        OldCorePart.moduleUpdated(call.store, call.need(1), "mk0302");
        return "true";
    }

    /** in0 classId, in1 themeId, in2 a child's id (only that child) or "", in3 page, in4 size: the theme's scores with the class average. */
    private String scores(SoapCall call) {
        String themeId = call.need(1);
        String child = call.arg(2);
        List<JsonObject> rows = call.store.find("studentScores", r -> themeId.equals(Store.text(r, "themeId")));
        double sum = 0;
        for (JsonObject r : rows) {
            sum += Double.parseDouble(Store.text(r, "studentScore"));
        }
        String average = rows.isEmpty() ? "0" : String.valueOf(Math.round(sum * 10 / rows.size()) / 10.0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            if (child != null && !child.trim().isEmpty() && !child.trim().equals(Store.text(r, "ssId"))) {
                continue;
            }
            JsonObject u = call.store.first("users", "userId", Store.text(r, "ssId"));
            JsonObject o = new JsonObject();
            o.addProperty("ssId", Store.text(r, "ssId"));
            o.addProperty("studentName", u == null ? "" : Store.text(u, "trueName"));
            o.addProperty("studentScore", Store.text(r, "studentScore"));
            o.addProperty("classAverage", average);
            out.add(o);
        }
        return paged(out, call.integer(3, 1), call.integer(4, 150), "{total}###{pageCount}###{list}");
    }

    /** in0 themeId, in1 "userId/score&...": "true" when the theme exists. */
    private String updateMark(SoapCall call) {
        String themeId = call.need(0);
        if (call.store.first("markThemes", "themeId", themeId) == null) {
            return "false";
        }
        putScores(call.store, themeId, call.arg(1) == null ? "" : call.arg(1));
        return "true";
    }

    /** in0 themeId: removes the theme and its scores; "true" when it went. */
    private String deleteMark(SoapCall call) {
        String themeId = call.need(0);
        call.store.delete("studentScores", r -> themeId.equals(Store.text(r, "themeId")));
        return String.valueOf(call.store.delete("markThemes", r -> themeId.equals(Store.text(r, "themeId"))) > 0);
    }

    /** in0 StudentComment as JSON: "true" when stored (a comment needs a student, a title and a text). */
    private String addComment(SoapCall call) {
        JsonObject in;
        try {
            in = JsonParser.parseString(call.need(0)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "addStudentComment: 参数错误 in0");
        }
        if (Store.text(in, "studentUserId") == null || Store.text(in, "commentContent") == null
                || Store.text(in, "commentContent").trim().isEmpty()) {
            return "false";
        }
        in.addProperty("id", Integer.parseInt(call.store.nextId()));
        if (Store.text(in, "commentTime") == null) {
            in.addProperty("commentTime", Store.now().substring(0, 10));
        }
        in.addProperty("commentYear", Store.text(in, "commentTime").substring(0, 4));
        call.store.insert("studentComments", null, in);
        return "true";
    }

    /** in0 comment id: "true" when it went. */
    private String deleteComment(SoapCall call) {
        String id = call.need(0);
        return String.valueOf(call.store.delete("studentComments", r -> id.equals(Store.text(r, "id"))) > 0);
    }

    /** A page as the learning center's JSON object: {"code":0,"data":{"pageCount":n,"item":[...]}}. */
    private static String codePage(List<JsonObject> rows, int page, int size) {
        JsonObject data = new JsonObject();
        data.addProperty("pageCount", size <= 0 ? 1 : Math.max(1, (rows.size() + size - 1) / size));
        JsonArray item = new JsonArray();
        for (JsonObject r : Store.page(rows, page, size, 1)) {
            item.add(r);
        }
        data.add("item", item);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", data);
        return out.toString();
    }

    /** A teacher's own lesson packages: in0 userId, in1 userType, in2 classId, in3 name part, in6 page, in7 size. */
    private String myPackages(SoapCall call) {
        String userId = call.need(0);
        List<JsonObject> rows = newestFirst(call.store.find("prePackages", r -> userId.equals(Store.text(r, "userId"))
                && contains(r, "packageName", call.arg(3))), "createTime");
        return codePage(rows, call.integer(6, 1), call.integer(7, 10));
    }

    /** The packages shared with a student's (or a parent's child's) classes: in0 userId, in1 orgId, in2 userType, in3 name part, in4 page, in5 size. */
    private String childPackages(SoapCall call) {
        JsonObject user = FoundationPart.user(call.store, call.need(0));
        List<String> classIds = new ArrayList<>();
        for (JsonObject c : FoundationPart.classesOf(call.store, user)) {
            classIds.add(Store.text(c, "classId"));
        }
        List<JsonObject> rows = newestFirst(call.store.find("prePackages", r -> classIds.stream().anyMatch(id -> Store.has(r, "classIds", id))
                && contains(r, "packageName", call.arg(3))), "createTime");
        return codePage(rows, call.integer(4, 1), call.integer(5, 10));
    }

    /** A teacher's micro classes: in0 userId, in1 userType, in2 name part, in3 kind (1 chapter, 2 knowledge point), in4 page, in5 size. */
    private String myMicroClasses(SoapCall call) {
        String userId = call.need(0);
        List<JsonObject> rows = call.store.find("microClasses", r -> userId.equals(Store.text(r, "userId"))
                && contains(r, "name", call.arg(2)) && String.valueOf(call.integer(3, 1)).equals(Store.text(r, "classType")));
        return codePage(rows, call.integer(4, 1), call.integer(5, 10));
    }

    /** The school's shared micro classes: in0 userId, in1 orgId, in2 userType, in3 kind, in4 name part, in5 page, in6 size. */
    private String schoolMicroClasses(SoapCall call) {
        String orgId = call.need(1);
        List<JsonObject> rows = call.store.find("microClasses", r -> orgId.equals(Store.text(r, "orgId"))
                && "2".equals(Store.text(r, "schoolApproveStatus")) && contains(r, "name", call.arg(4))
                && String.valueOf(call.integer(3, 1)).equals(Store.text(r, "classType")));
        return codePage(rows, call.integer(5, 1), call.integer(6, 10));
    }

    /** in0 packageId, in2 kind (1 before class, 2 in class), in5 page, in6 size: the package's steps (PrePackageStep). */
    private String packageSteps(SoapCall call) {
        String packageId = call.need(0);
        String kind = call.arg(2) == null || call.arg(2).trim().isEmpty() ? "1" : call.arg(2).trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : call.store.find("packageSteps", r -> packageId.equals(Store.text(r, "packageId")) && kind.equals(Store.text(r, "kind")))) {
            JsonObject o = new JsonObject();
            o.addProperty("packageStepId", r.get("packageStepId").getAsInt());
            o.addProperty("stepName", Store.text(r, "stepName"));
            o.addProperty("stepContent", Store.text(r, "stepContent"));
            o.addProperty("createTime", Store.text(r, "createTime"));
            rows.add(o);
        }
        return paged(rows, call.integer(5, 1), call.integer(6, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 packageId, in1 day, in2 page, in3 size: the comments on a package, newest first (PrePackageDebateInfo), with the users' pictures. */
    private String packageReviews(SoapCall call) {
        String packageId = call.need(0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : newestFirst(call.store.find("packageReviews", r -> packageId.equals(Store.text(r, "packageId"))), "createTime")) {
            JsonObject o = r.deepCopy();
            o.addProperty("replyHead", head(call.store, Store.text(r, "replyUserId")));
            o.addProperty("talkHead", head(call.store, Store.text(r, "talkUserId")));
            rows.add(o);
        }
        return paged(rows, call.integer(2, 1), call.integer(3, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 PrePackageDebateInfo as JSON: "true" when stored (it needs a package, a writer and a text). */
    private String addPackageReview(SoapCall call) {
        JsonObject in;
        try {
            in = JsonParser.parseString(call.need(0)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "prePackageReview: 参数错误 in0");
        }
        if (Store.text(in, "packageId") == null || Store.text(in, "replyContent") == null || Store.text(in, "replyContent").trim().isEmpty()) {
            return "false";
        }
        JsonObject talker = call.store.first("users", "userId", Store.text(in, "talkUserId"));
        if (talker != null) {
            in.addProperty("talkName", Store.text(talker, "trueName"));
        }
        JsonObject writer = call.store.first("users", "userId", Store.text(in, "replyUserId"));
        if (writer != null) {
            in.addProperty("replyName", Store.text(writer, "trueName"));
        }
        in.addProperty("createTime", Store.now());
        call.store.insert("packageReviews", null, in);
        return "true";
    }

    /** The user's picture as a URL, "" when the user has none. */
    private static String head(Store store, String userId) {
        JsonObject u = store.first("users", "userId", userId);
        String avatar = u == null ? null : Store.text(u, "userAvatar");
        return avatar == null ? "" : StubServer.start().url() + avatar;
    }

    /** in0 userId, in1 classId: the user's circles, one per class of the user (PhoneCircle, type 1 = a class). */
    private String circles(SoapCall call) {
        JsonObject user = FoundationPart.user(call.store, call.need(0));
        JsonArray out = new JsonArray();
        for (JsonObject c : FoundationPart.classesOf(call.store, user)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("classId").getAsInt());
            o.addProperty("name", Store.text(c, "className"));
            o.addProperty("type", 1);
            out.add(o);
        }
        return out.size() == 0 ? "" : out.toString();
    }

    /** in0 userId, in1 circle (class) id, in2 circle type, in3 page, in4 size: the circle's other members (PhoneCircleUser). */
    private String circleUsers(SoapCall call) {
        String userId = call.need(0);
        String classId = call.need(1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : call.store.find("users", r -> Store.has(r, "classIds", classId) && !userId.equals(Store.text(r, "userId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(u, "userId"));
            o.addProperty("trueName", Store.text(u, "trueName"));
            String avatar = Store.text(u, "userAvatar");
            o.addProperty("headPicture", avatar == null ? "" : StubServer.start().url() + avatar);
            rows.add(o);
        }
        return paged(rows, call.integer(3, 1), call.integer(4, 20), "{pageCount}###{total}###{list}");
    }

    /** in0 userId, in1 1 = the square (all open talks and the user's own), 2 = the user's own, in2 page, in3 size (TalkAboutInfoBean). */
    private String talks(SoapCall call) {
        String userId = call.need(0);
        boolean mine = "2".equals(call.arg(1));
        List<JsonObject> rows = new ArrayList<>();
        // the table also holds ipadpackage's class talks (keyed talkId): only e-blog talks (id) are listed
        for (JsonObject r : newestFirst(call.store.find("talks", r -> r.has("id") && (mine ? userId.equals(Store.text(r, "userId"))
                : "1".equals(Store.text(r, "isOpen")) || userId.equals(Store.text(r, "userId")))), "publishTime")) {
            JsonObject o = r.deepCopy();
            JsonObject u = call.store.first("users", "userId", Store.text(r, "userId"));
            o.addProperty("trueName", u == null ? "" : Store.text(u, "trueName"));
            o.addProperty("userType", u == null ? "" : Store.text(u, "userType"));
            String avatar = u == null ? null : Store.text(u, "userAvatar");
            o.addProperty("headPicture", avatar == null ? "" : StubServer.start().url() + avatar);
            String id = Store.text(r, "id");
            o.addProperty("laudCount", call.store.find("lauds", l -> id.equals(Store.text(l, "talkId"))).size());
            o.addProperty("isLauded", call.store.find("lauds", l -> id.equals(Store.text(l, "talkId")) && userId.equals(Store.text(l, "userId"))).isEmpty() ? 0 : 1);
            // a forward carries its original's writer and text; repeatUserId "" marks an own talk
            JsonObject f = call.store.first("talks", "id", Store.text(r, "forwardId"));
            JsonObject fu = f == null ? null : call.store.first("users", "userId", Store.text(f, "userId"));
            o.addProperty("repeatUserId", fu == null ? "" : Store.text(fu, "userId"));
            if (fu != null) {
                o.addProperty("repeatTrueName", Store.text(fu, "trueName"));
                o.addProperty("repeatUserType", Store.text(fu, "userType"));
                o.addProperty("repeatComment", Store.text(f, "showComment"));
                o.addProperty("repeatPublishTime", Store.text(f, "publishTime"));
                o.addProperty("repeatThumbnailPath", Store.text(f, "thumbnailPath") == null ? "" : Store.text(f, "thumbnailPath"));
                o.addProperty("repeatBmiddlePath", Store.text(f, "bmiddlePath") == null ? "" : Store.text(f, "bmiddlePath"));
            }
            rows.add(o);
        }
        return paged(rows, call.integer(2, 1), call.integer(3, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 userId, in1 the talk's writer, in2 talk id, in3 1 = like, 2 = take the like back: "true" when done. */
    private String laud(SoapCall call) {
        String userId = call.need(0);
        String talkId = call.need(2);
        if (call.store.first("talks", "id", talkId) == null) {
            return "false";
        }
        boolean liked = !call.store.find("lauds", l -> talkId.equals(Store.text(l, "talkId")) && userId.equals(Store.text(l, "userId"))).isEmpty();
        if ("1".equals(call.arg(3))) {
            if (liked) {
                return "false";
            }
            JsonObject l = new JsonObject();
            l.addProperty("talkId", talkId);
            l.addProperty("userId", userId);
            call.store.insert("lauds", null, l);
            return "true";
        }
        return String.valueOf(call.store.delete("lauds", l -> talkId.equals(Store.text(l, "talkId")) && userId.equals(Store.text(l, "userId"))) > 0);
    }

    /** in0 talk id: "true" when it went. */
    private String deleteTalk(SoapCall call) {
        String id = call.need(0);
        return String.valueOf(call.store.delete("talks", r -> id.equals(Store.text(r, "id"))) > 0);
    }

    /** in0 TalkAboutInfoBean as JSON, in1 pictures (Base64, may be empty): "true" when stored. */
    private String sendTalk(SoapCall call) {
        JsonObject in;
        try {
            in = JsonParser.parseString(call.need(0)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "sendEboTalkAboutInfo: 参数错误 in0");
        }
        if (Store.text(in, "userId") == null || (Store.text(in, "comment") == null && Store.text(in, "showComment") == null)) {
            return "false";
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(call.store.nextId()));
        row.addProperty("userId", Store.text(in, "userId"));
        row.addProperty("comment", Store.text(in, "comment") == null ? Store.text(in, "showComment") : Store.text(in, "comment"));
        row.addProperty("showComment", Store.text(row, "comment"));
        row.addProperty("isOpen", in.has("isOpen") ? in.get("isOpen").getAsInt() : 1);
        row.addProperty("forwardId", in.has("forwardId") ? in.get("forwardId").getAsInt() : 0);
        row.addProperty("publishTime", Store.now());
        row.addProperty("imgPaths", "");
        String img = call.arg(1);
        if (img != null && !img.trim().isEmpty()) {
            String path = "upload/ebolg/" + row.get("id").getAsString() + ".png";
            call.store.putFile(path, java.util.Base64.getMimeDecoder().decode(img.trim()));
            row.addProperty("imgPaths", StubServer.start().url() + path);
        }
        row.addProperty("repeatCount", 0);
        row.addProperty("discussCount", 0);
        call.store.insert("talks", null, row);
        return "true";
    }

    /** in0 userId, in1 activity id: "[true]" when the user has joined the activity, else "[false]". */
    private String joined(SoapCall call) {
        String userId = call.need(0);
        String activityId = call.need(1);
        return call.store.find("activityJoins", r -> userId.equals(Store.text(r, "userId"))
                && activityId.equals(Store.text(r, "activityId"))).isEmpty() ? "[false]" : "[true]";
    }

    /** in0 userId, in1 activity id: joins the activity (once; its count of joiners grows); "[true]" when joined now. */
    private String join(SoapCall call) {
        String userId = call.need(0);
        String activityId = call.need(1);
        JsonObject activity = call.store.first("orgActivities", "id", activityId);
        if (activity == null || "[true]".equals(joined(call))) {
            return "[false]";
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("activityId", activityId);
        call.store.insert("activityJoins", null, row);
        activity.addProperty("total", activity.get("total").getAsInt() + 1);
        return "[true]";
    }

    /** in0 micro class id: {"code":0,"data":{className, classType, names..., classDesc, resourceList}}; code 1 when unknown. */
    private String microClassDetail(SoapCall call) {
        JsonObject m = call.store.first("microClasses", "id", call.need(0));
        JsonObject out = new JsonObject();
        if (m == null) {
            out.addProperty("code", 1);
            return out.toString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("className", Store.text(m, "name"));
        data.addProperty("classType", m.get("classType").getAsInt());
        for (String f : new String[]{"sectionName", "subjectName", "materialName", "unitName", "knowledgeName", "classDesc"}) {
            data.addProperty(f, Store.text(m, f) == null ? "" : Store.text(m, f));
        }
        data.addProperty("videoResourceURL", Store.text(m, "src") == null ? "" : Store.text(m, "src"));
        data.add("resourceList", m.has("resourceList") ? m.get("resourceList") : new JsonArray());
        out.addProperty("code", 0);
        out.add("data", data);
        return out.toString();
    }

    /** in0 activity id, in1 page, in2 size: the works handed in for the activity, newest first (WritingInfo). */
    private String writings(SoapCall call) {
        String activityId = call.need(0);
        List<JsonObject> rows = newestFirst(call.store.find("writings", r -> activityId.equals(Store.text(r, "actId"))), "wri_launchdate");
        pages(rows, "works", "wriId", "writingUrl", "writingTitle", "wriContent");
        return paged(rows, call.integer(1, 1), call.integer(2, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 BlackHomeWorkInfo as JSON (classId, title, conten, subjectName, userId, timeebUserName), in1 pictures: "true" when stored. */
    private String addHomework(SoapCall call) {
        JsonObject in;
        try {
            in = JsonParser.parseString(call.need(0)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "addTodayHomeWork: 参数错误 in0");
        }
        String title = Store.text(in, "title");
        String subject = Store.text(in, "subjectName");
        if (title == null || title.trim().isEmpty() || subject == null || subject.trim().isEmpty() || Store.text(in, "classId") == null) {
            return "false";
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", call.store.nextId());
        row.addProperty("classId", Store.text(in, "classId"));
        row.addProperty("subject", subject.trim());
        row.addProperty("teacherName", Store.text(in, "timeebUserName"));
        row.addProperty("title", title.trim());
        row.addProperty("content", Store.text(in, "conten") == null ? "" : Store.text(in, "conten"));
        row.addProperty("assignTime", Store.now());
        call.store.insert("homework", null, row);
        OldCorePart.moduleUpdated(call.store, Store.text(in, "classId"), "mk010102");
        return "true";
    }

    /**
     * in0 classId, in1 subject, in2 day, in3 kind: the pieces of homework of that subject and day (HomeWorkInfo), "" when none.
     * The teacher's form, in0 classId, in1 userId, in2 subject, in3 from day, in4 to day, in5 type ("-1" all, "2" online,
     * "3" written): what that teacher gave the class in those days.
     */
    private String homeworkDetails(SoapCall call) {
        boolean teacher = call.values.size() >= 6;
        String subject = call.arg(teacher ? 2 : 1) == null ? "" : call.arg(teacher ? 2 : 1).trim();
        String day = teacher || call.arg(2) == null ? "" : call.arg(2).trim();
        day = day.substring(0, Math.min(10, day.length()));
        JsonObject user = teacher ? call.store.first("users", "userId", call.arg(1)) : null;
        String type = teacher ? call.arg(5) : "-1";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : homework(call.store, call.need(0), teacher ? call.arg(3) : day, teacher ? call.arg(4) : day)) {
            if ((subject.isEmpty() || subject.equals(Store.text(r, "subject"))) && ("-1".equals(type) || category(r).equals(type))
                    && (!teacher || user != null && Store.text(user, "trueName").equals(Store.text(r, "teacherName")))) {
                rows.add(r);
            }
        }
        return rows.isEmpty() ? "" : workInfos(rows).toString();
    }

    /** in0 teacher id, in1 page, in2 size: the comment templates (the school's shared ones and the teacher's own). */
    private String commentTemplates(SoapCall call) {
        String userId = call.need(0);
        List<JsonObject> rows = call.store.find("commentTemplets", r -> Store.text(r, "userId") == null || userId.equals(Store.text(r, "userId")));
        return paged(rows, call.integer(1, 1), call.integer(2, 20), "{pageCount}###{total}###{list}");
    }

    /**
     * in0 userId, in1 nickname, in2 e-mail, in3 mobile, in4 sex ("0" male, "1" female), in5 phone, in7 picture:
     * {"code":1} when the user's profile was changed, {"code":0} for an unknown user.
     */
    private String updateUser(SoapCall call) {
        JsonObject user = call.store.first("users", "userId", call.need(0));
        JsonObject out = new JsonObject();
        if (user == null) {
            out.addProperty("code", 0);
            return out.toString();
        }
        if (call.arg(1) != null) {
            user.addProperty("nickName", call.arg(1));
        }
        if (call.arg(2) != null) {
            user.addProperty("email", call.arg(2));
        }
        if (call.arg(3) != null && !call.arg(3).trim().isEmpty()) {
            user.addProperty("tel", call.arg(3).trim());
        }
        if ("0".equals(call.arg(4)) || "1".equals(call.arg(4))) {
            user.addProperty("sex", "0".equals(call.arg(4)) ? "男" : "女");
        }
        String img = call.arg(7);
        if (img != null && !img.trim().isEmpty()) {
            String path = "upload/avatar/" + Store.text(user, "userId") + ".png";
            call.store.putFile(path, java.util.Base64.getMimeDecoder().decode(img.trim()));
            user.addProperty("userAvatar", path);
        }
        out.addProperty("code", 1);
        return out.toString();
    }

    /** in0 activity id, in1 day, in2 page, in3 size: the comments on a school activity, newest first (ActivityReviewInfo). */
    private String activityReviews(SoapCall call) {
        String activityId = call.need(0);
        List<JsonObject> rows = newestFirst(call.store.find("activityReviews", r -> activityId.equals(Store.text(r, "actId"))), "reviewDate");
        return paged(rows, call.integer(2, 1), call.integer(3, 10), "{pageCount}###{total}###{list}");
    }

    /** in0 ActivityReviewInfo as JSON (actId, userId, content, repateUserId...): "true" when stored. */
    private String addActivityReview(SoapCall call) {
        JsonObject in;
        try {
            in = JsonParser.parseString(call.need(0)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "addActivityReview: 参数错误 in0");
        }
        if (Store.text(in, "actId") == null || Store.text(in, "content") == null || Store.text(in, "content").trim().isEmpty()) {
            return "false";
        }
        JsonObject u = call.store.first("users", "userId", Store.text(in, "userId"));
        String avatar = u == null ? null : Store.text(u, "userAvatar");
        in.addProperty("headPicture", avatar == null ? "" : StubServer.start().url() + avatar);
        if (Store.text(in, "reviewDate") == null) {
            in.addProperty("reviewDate", Store.now());
        }
        call.store.insert("activityReviews", null, in);
        return "true";
    }

    /** in0 orgId, in1 subject name: the school's stages (SectionInfo) that teach the subject ("" = all). */
    private String sections(SoapCall call) {
        String subject = call.arg(1) == null ? "" : call.arg(1).trim();
        JsonArray out = new JsonArray();
        for (JsonObject r : call.store.table("sections")) {
            if (subject.isEmpty() || Store.has(r, "subjects", subject)) {
                JsonObject o = new JsonObject();
                o.addProperty("sectionId", r.get("sectionId").getAsInt());
                o.addProperty("sectionName", Store.text(r, "sectionName"));
                out.add(o);
            }
        }
        return out.toString();
    }

    /** in0 stage name, in1 subject name: the stage's subjects (SubjectInfo), only the named one when given. */
    private String sectionSubjects(SoapCall call) {
        JsonObject section = call.store.first("sections", "sectionName", call.arg(0));
        String subject = call.arg(1) == null ? "" : call.arg(1).trim();
        JsonArray out = new JsonArray();
        for (JsonObject r : call.store.table("subjects")) {
            String name = Store.text(r, "subjectName");
            if ((section == null || Store.has(section, "subjects", name)) && (subject.isEmpty() || subject.equals(name))) {
                JsonObject o = new JsonObject();
                o.addProperty("subjectId", r.get("subjectId").getAsInt());
                o.addProperty("subjectName", name);
                out.add(o);
            }
        }
        return out.toString();
    }

    /** in0 stage id: the stage's grades (GradeInfo). */
    private String sectionGrades(SoapCall call) {
        String sectionId = call.need(0);
        JsonArray out = new JsonArray();
        for (JsonObject r : call.store.find("grades", r -> sectionId.equals(Store.text(r, "sectionId")))) {
            JsonObject o = new JsonObject();
            o.addProperty("gradeId", r.get("gradeId").getAsInt());
            o.addProperty("gradeName", Store.text(r, "gradeName"));
            out.add(o);
        }
        return out.toString();
    }

    /** in0 userId, in1 name part, in2 page, in3 size: the people the user can write to (the members of the user's classes). */
    private String contactsOfUser(SoapCall call) {
        JsonObject user = FoundationPart.user(call.store, call.need(0));
        String userId = Store.text(user, "userId");
        List<String> classIds = new ArrayList<>();
        for (JsonObject c : FoundationPart.classesOf(call.store, user)) {
            classIds.add(Store.text(c, "classId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : call.store.find("users", r -> !userId.equals(Store.text(r, "userId"))
                && classIds.stream().anyMatch(id -> Store.has(r, "classIds", id)) && contains(r, "trueName", call.arg(1)))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(u, "userId"));
            o.addProperty("trueName", Store.text(u, "trueName"));
            String avatar = Store.text(u, "userAvatar");
            o.addProperty("headPicture", avatar == null ? "" : StubServer.start().url() + avatar);
            rows.add(o);
        }
        return paged(rows, call.integer(2, 1), call.integer(3, 20), "{pageCount}###{total}###{list}");
    }
}
