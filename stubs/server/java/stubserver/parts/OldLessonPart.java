package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import stubserver.ApiError;
import stubserver.Part;
import stubserver.SoapCall;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The older side's lesson work (SOAP, dao/impl/LearningCenterDaoimpl and XyzxDaoimpl): lesson packages
 * made, changed, shared, summed up and deleted, with their steps' resources; personal, school and class
 * resources; online classes (网络课堂) with their students and resources; the teacher's paper library;
 * micro classes made, changed and pushed to classes. Packages, their steps and micro classes are
 * ActivitiesPart's tables (prePackages, packageSteps, microClasses); users, classes and subjects
 * FoundationPart's. data/oldlesson.json holds personResources, classResources (OldSocialPart's too),
 * classrooms, classroomStudents, classroomResources, ketangleixing, stepResources, paperLibrary and
 * microClassPushes.
 */
public class OldLessonPart implements Part {
    private static final String[] RESOURCE_TYPES = {"文档", "音频", "视频", "图片", "试题", "试卷", "动画"};

    @Override
    public void register(StubServer server) {
        server.operation("savePrepackage", c -> code(savePackage(c, null)));
        server.operation("addPrepackage", c -> String.valueOf(savePackage(c, null) != null));
        server.operation("updatePrepackage", this::updatePackage);
        server.operation("getPrepackageItem", this::packageItem);
        server.operation("findPrepackageItem", this::findPackage);
        server.operation("delPrepackage", this::deletePackage);
        server.operation("sharePrePackage", this::sharePackage);
        server.operation("getPrepackageSummary", c -> packageBean(prePackage(c)).get("summary").getAsString());
        server.operation("setPrepackageSummary", c -> code(summary(c)));
        server.operation("updatePrepackageSummary", c -> String.valueOf(summary(c) != null));
        server.operation("getStepListByStepId", this::stepResources);
        server.operation("findPersonResourcePage", c -> resourcePage(c, r -> c.need(0).equals(Store.text(r, "userId")), 5));
        server.operation("findOrgResourcePage", c -> resourcePage(c, r -> c.need(0).equals(Store.text(r, "orgId"))
                && String.valueOf(Store.text(r, "extentMark")).matches(".*[12].*"), 6));
        server.operation("addPersonResource", this::addResource);
        server.operation("deletePersonResource", c -> String.valueOf(c.store.delete("personResources", r -> c.need(0).equals(Store.text(r, "resourceId"))) > 0));
        server.operation("updatePersonResource", this::updateResource);
        server.operation("getClassResource", this::classResources);
        server.operation("deleteClassResource", c -> String.valueOf(c.store.delete("classResources", r -> c.need(0).equals(Store.text(r, "id"))) > 0));
        server.operation("updateDownLoadNum", this::downloaded);
        server.operation("getNetWorkClassRoom", c -> classrooms(c, r -> contains(r, "subject", c.arg(2)) && contains(r, "grade", c.arg(3))));
        server.operation("getNetWorkClassRoom2", c -> classrooms(c, r -> c.need(0).equals(Store.text(r, "teacherId"))));
        server.operation("addClassroomInfo", c -> saveClassroom(c, null));
        server.operation("updateClassroomInfo", c -> saveClassroom(c, classroom(c.store, Store.text(json(c, 0), "classId"))));
        server.operation("findClassroomInfoItem", this::classroomItem);
        server.operation("findClassroomInfoResourcePage", this::classroomResources);
        server.operation("findClassroomInfoStudentPage", this::applications);
        server.operation("findKetangleixingList", c -> c.store.table("ketangleixing").toString());
        server.operation("approveClassroomInfoStudent", this::approve);
        server.operation("addClassroomInfoResource", this::addClassroomResource);
        server.operation("cancelClassroomInfoResource", c -> String.valueOf(c.store.delete("classroomResources",
                sameResource(classroom(c.store, c.need(0)), c.need(1))) > 0));
        server.operation("findPageListByUserId", this::papers);
        server.operation("microClassCreateOrUpdate", this::saveMicroClass);
        server.operation("microClassPush", this::pushMicroClass);
        server.operation("microClassUpdateInfo", c -> {
            JsonObject m = microClass(c.store, c.need(0)).deepCopy();
            m.addProperty("pic", url(Store.text(m, "pic")));
            return code(m);
        });
        server.operation("getMicroClassPageByParentId", this::classMicroClasses);
    }

    /** {"code":0,"data":data}: the learning center's answer to a store that worked. */
    private static String code(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", data);
        return out.toString();
    }

    /** A page of rows as "pageCount###total-or-page###[rows]", the text the older lists split. */
    private static String page(List<JsonObject> rows, int page, int size, boolean total) {
        JsonArray list = new JsonArray();
        Store.page(rows, page, size, 1).forEach(list::add);
        int pages = size <= 0 ? 1 : Math.max(1, (rows.size() + size - 1) / size);
        return pages + "###" + (total ? rows.size() : page) + "###" + list;
    }

    private static boolean contains(JsonObject row, String field, String part) {
        return part == null || part.trim().isEmpty() || String.valueOf(Store.text(row, field)).contains(part.trim());
    }

    /** Parameter i as a JSON object; else a Fault. */
    private static JsonObject json(SoapCall call, int i) {
        try {
            return JsonParser.parseString(call.need(i)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, call.operation + ": 参数错误 in" + i);
        }
    }

    private static JsonObject row(Store store, String table, String idField, String id, String what) {
        JsonObject row = id == null ? null : store.first(table, idField, id.trim());
        if (row == null) {
            throw new ApiError(ApiError.WRONG_PARAMETER, what + "不存在: " + id);
        }
        return row;
    }

    private static JsonObject prePackage(SoapCall call) {
        return row(call.store, "prePackages", "packageId", call.need(0), "备课包");
    }

    private static JsonObject classroom(Store store, String id) {
        return row(store, "classrooms", "classId", id, "网络课堂");
    }

    private static JsonObject microClass(Store store, String id) {
        return row(store, "microClasses", "id", id, "微课");
    }

    /** A stored path as the URL the app loads ("" stays ""). */
    private static String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? String.valueOf(path == null ? "" : path) : StubServer.start().url() + path;
    }

    /** Stores a picture or file sent as Base64 (nothing when empty); answers its path, or null. */
    private static String putFile(Store store, String base64, String folder, String id, String type) {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        String path = "upload/" + folder + "/" + id + "." + (type == null || type.trim().isEmpty() ? "png" : type.trim());
        store.putFile(path, Base64.getMimeDecoder().decode(base64.trim()));
        return path;
    }

    /** "101;102" or "101; 102" as the class id list of a package. */
    private static JsonArray ids(String joined) {
        JsonArray out = new JsonArray();
        for (String id : String.valueOf(joined).split(";")) {
            if (id.trim().matches("[0-9]+")) {
                out.add(Integer.parseInt(id.trim()));
            }
        }
        return out;
    }

    /**
     * in0 the package (packageId when changed, packageName, unitId, unitName, versionYear, userId, attributeId, memo,
     * realClassIds "id;id"), in1 its icon (Base64), in2 the icon's type, in3 the steps before class, in4 the steps
     * in class ([{stepName, stepContent, stepOrder, resource "flag_id###flag_id"}]): the stored package. A package
     * needs a name and a known teacher.
     */
    private JsonObject savePackage(SoapCall call, JsonObject p) {
        JsonObject in = json(call, 0);
        if (Store.text(in, "packageName") == null || Store.text(in, "packageName").trim().isEmpty()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, call.operation + ": 缺少备课包名称");
        }
        if (p == null) {
            JsonObject teacher = FoundationPart.user(call.store, Store.text(in, "userId"));
            p = new JsonObject();
            p.addProperty("packageId", Integer.parseInt(call.store.nextId()));
            p.addProperty("userId", Store.text(teacher, "userId"));
            p.addProperty("trueName", Store.text(teacher, "trueName"));
            JsonObject subject = teacher.has("teachSubjectIds") && teacher.getAsJsonArray("teachSubjectIds").size() > 0
                    ? call.store.first("subjects", "subjectId", teacher.getAsJsonArray("teachSubjectIds").get(0).getAsString()) : null;
            p.addProperty("subjectName", subject == null ? "" : Store.text(subject, "subjectName"));
            for (String f : new String[]{"gradeName", "sectionName", "termName", "unitName", "versionName", "summary"}) {
                p.addProperty(f, "");
            }
            p.addProperty("createTime", Store.now().substring(0, 10));
            p.addProperty("marketShareStatus", 0);
            p.addProperty("schoolShareStatus", 0);
            p.addProperty("price", 0);
            p.addProperty("src", "0");
            call.store.insert("prePackages", null, p);
        }
        p.addProperty("packageName", Store.text(in, "packageName").trim());
        for (String f : new String[]{"unitId", "attributeId", "versionYear", "memo", "unitName"}) {
            if (Store.text(in, f) != null && !(f.equals("unitName") && Store.text(in, f).isEmpty())) {
                p.addProperty(f, Store.text(in, f));
            }
        }
        p.add("classIds", ids(Store.text(in, "realClassIds")));
        String icon = putFile(call.store, call.arg(1), "package", Store.text(p, "packageId"), call.arg(2));
        if (icon != null) {
            p.addProperty("iconURL", icon);
        }
        steps(call, Store.text(p, "packageId"), "1", call.arg(3));
        steps(call, Store.text(p, "packageId"), "2", call.arg(4));
        return p;
    }

    /** Replaces the package's steps of one kind when a JSON array of them was sent. */
    private static void steps(SoapCall call, String packageId, String kind, String sent) {
        JsonArray steps;
        try {
            steps = JsonParser.parseString(sent).getAsJsonArray();
        } catch (RuntimeException e) {
            return;
        }
        call.store.delete("packageSteps", r -> packageId.equals(Store.text(r, "packageId")) && kind.equals(Store.text(r, "kind")));
        for (JsonElement e : steps) {
            JsonObject s = e.getAsJsonObject();
            JsonObject step = new JsonObject();
            step.addProperty("packageId", packageId);
            step.addProperty("kind", kind);
            step.addProperty("packageStepId", Integer.parseInt(call.store.nextId()));
            step.addProperty("stepName", Store.text(s, "stepName") == null ? "" : Store.text(s, "stepName"));
            step.addProperty("stepContent", Store.text(s, "stepContent") == null ? "" : Store.text(s, "stepContent"));
            step.addProperty("stepOrder", s.has("stepOrder") ? s.get("stepOrder").getAsInt() : 0);
            step.addProperty("createTime", Store.now().substring(0, 10));
            call.store.insert("packageSteps", null, step);
            for (String id : String.valueOf(Store.text(s, "resource")).split("###")) {
                if (id.matches("([0-9]+_)?[0-9]+")) {
                    JsonObject r = new JsonObject();
                    r.addProperty("packageStepId", step.get("packageStepId").getAsInt());
                    r.addProperty("resourceFlag", id.contains("_") ? id.split("_")[0] : "1");
                    r.addProperty("resourceId", id.substring(id.indexOf('_') + 1));
                    call.store.insert("stepResources", null, r);
                }
            }
        }
    }

    /**
     * The same operation for two screens: the whole PrePackage bean (it carries "deleted") comes from
     * UpdataPackageActivity, which reads "true"; the prepare screens read {"code":0}.
     */
    private String updatePackage(SoapCall call) {
        JsonObject in = json(call, 0);
        JsonObject p = savePackage(call, row(call.store, "prePackages", "packageId", Store.text(in, "packageId"), "备课包"));
        return in.has("deleted") ? "true" : code(p);
    }

    /** The resources of one step (PrePackageResInfo, or ProcessRes with id and resourceFlag). */
    private static List<JsonObject> resourcesOf(Store store, String stepId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject link : store.find("stepResources", r -> stepId.equals(Store.text(r, "packageStepId")))) {
            JsonObject r = store.first("personResources", "resourceId", Store.text(link, "resourceId"));
            if (r != null) {
                JsonObject o = resource(r);
                o.addProperty("id", Store.text(r, "resourceId"));
                o.addProperty("resourceFlag", Store.text(link, "resourceFlag"));
                o.addProperty("resourceType", r.get("resourceTypeId").getAsInt());
                out.add(o);
            }
        }
        return out;
    }

    /** in0 packageId: {"code":0,"data":{"items":{the package, stepItems with prePackageRes, classItems}}}. */
    private String packageItem(SoapCall call) {
        JsonObject p = prePackage(call);
        JsonObject items = packageBean(p);
        JsonArray steps = new JsonArray();
        String packageId = Store.text(p, "packageId");
        for (JsonObject s : call.store.find("packageSteps", r -> packageId.equals(Store.text(r, "packageId")))) {
            JsonObject o = s.deepCopy();
            o.addProperty("stepType", Integer.parseInt(Store.text(s, "kind")));
            JsonArray res = new JsonArray();
            resourcesOf(call.store, Store.text(s, "packageStepId")).forEach(res::add);
            o.add("prePackageRes", res);
            steps.add(o);
        }
        items.add("stepItems", steps);
        JsonArray classes = new JsonArray();
        for (JsonElement id : p.has("classIds") ? p.getAsJsonArray("classIds") : new JsonArray()) {
            JsonObject c = call.store.first("classes", "classId", id.getAsString());
            if (c != null) {
                JsonObject o = new JsonObject();
                o.addProperty("realClassId", c.get("classId").getAsInt());
                o.addProperty("className", Store.text(c, "className"));
                o.addProperty("memberNum", call.store.find("users", u -> Store.has(u, "classIds", id.getAsString())).size());
                classes.add(o);
            }
        }
        items.add("classItems", classes);
        JsonObject data = new JsonObject();
        data.add("items", items);
        return code(data);
    }

    /** A package as the bean PrePackage reads it. */
    private static JsonObject packageBean(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"packageId", "unitId", "versionYear", "attributeId", "userId"}) {
            o.addProperty(f, Store.text(p, f) == null ? 0 : Integer.parseInt(Store.text(p, f)));
        }
        for (String f : new String[]{"packageName", "unitName", "summary", "memo", "trueName"}) {
            o.addProperty(f, Store.text(p, f) == null ? "" : Store.text(p, f));
        }
        o.addProperty("iconURL", url(Store.text(p, "iconURL")));
        List<String> classIds = new ArrayList<>();
        (p.has("classIds") ? p.getAsJsonArray("classIds") : new JsonArray()).forEach(id -> classIds.add(id.getAsString()));
        o.addProperty("realClassIds", String.join(";", classIds));
        return o;
    }

    /** in0 packageId: [the package (PrePackage)]. */
    private String findPackage(SoapCall call) {
        JsonArray out = new JsonArray();
        out.add(packageBean(prePackage(call)));
        return out.toString();
    }

    /** in0 packageId: removes the package, its steps and their resource links; {"code":0}. */
    private String deletePackage(SoapCall call) {
        String id = Store.text(prePackage(call), "packageId");
        for (JsonObject s : call.store.find("packageSteps", r -> id.equals(Store.text(r, "packageId")))) {
            call.store.delete("stepResources", r -> Store.text(s, "packageStepId").equals(Store.text(r, "packageStepId")));
        }
        call.store.delete("packageSteps", r -> id.equals(Store.text(r, "packageId")));
        call.store.delete("prePackages", r -> id.equals(Store.text(r, "packageId")));
        return code(new JsonObject());
    }

    /** in0 packageId, in1 1 = to the resource market, in2 1 = to the school, in3 the market price: {"code":0}. */
    private String sharePackage(SoapCall call) {
        JsonObject p = prePackage(call);
        int market = call.integer(1, 0);
        double price;
        try {
            price = market == 1 ? Double.parseDouble(call.need(3)) : 0;
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "sharePrePackage: 参数错误 in3");
        }
        p.addProperty("marketShareStatus", Math.max(market, p.get("marketShareStatus").getAsInt()));
        p.addProperty("schoolShareStatus", Math.max(call.integer(2, 0), p.get("schoolShareStatus").getAsInt()));
        if (market == 1) {
            p.addProperty("price", price);
        }
        return code(new JsonObject());
    }

    /** in0 packageId, in1 the summary (reflection) written after class: the package. */
    private static JsonObject summary(SoapCall call) {
        JsonObject p = prePackage(call);
        p.addProperty("summary", call.need(1));
        return p;
    }

    /** in0 step id: the step's resources (PrePackageResInfo). */
    private String stepResources(SoapCall call) {
        JsonArray out = new JsonArray();
        resourcesOf(call.store, call.need(0)).forEach(out::add);
        return out.toString();
    }

    /** A resource row as ResourceInfo_Person/_Org read it. */
    private static JsonObject resource(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.addProperty("resourceURL", url(Store.text(r, "resourceURL")));
        return o;
    }

    /** in1 name part, in2 type (0 = all), page and size at pageAt and pageAt + 1: the resources that pass. */
    private String resourcePage(SoapCall call, Predicate<JsonObject> owner, int pageAt) {
        int type = call.integer(2, 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : call.store.find("personResources", r -> owner.test(r) && contains(r, "resourceName", call.arg(1))
                && (type == 0 || type == r.get("resourceTypeId").getAsInt()))) {
            rows.add(resource(r));
        }
        return page(rows, call.integer(pageAt, 1), call.integer(pageAt + 1, 10), true);
    }

    /** in0 ResourceInfo_Person as JSON, in1 user name, in2 the file (Base64), in3 its type: "resourceId###添加成功". */
    private String addResource(SoapCall call) {
        JsonObject in = json(call, 0);
        JsonObject user = FoundationPart.user(call.store, Store.text(in, "userId"));
        String name = Store.text(in, "resourceName");
        String file = call.need(2);
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "addPersonResource: 缺少资源名称");
        }
        int type = in.has("resourceTypeId") ? in.get("resourceTypeId").getAsInt() : 1;
        JsonObject r = new JsonObject();
        r.addProperty("resourceId", Integer.parseInt(call.store.nextId()));
        r.addProperty("userId", in.get("userId").getAsInt());
        r.addProperty("orgId", Store.text(user, "orgId"));
        r.addProperty("resourceName", name.trim());
        r.addProperty("resourceTypeId", Math.max(1, type));
        r.addProperty("resourceTypeName", RESOURCE_TYPES[Math.min(Math.max(1, type), RESOURCE_TYPES.length) - 1]);
        r.addProperty("resourceSize", Store.text(in, "resourceSize") == null ? "" : Store.text(in, "resourceSize"));
        r.addProperty("resourceURL", putFile(call.store, file, "resource", Store.text(r, "resourceId"), call.arg(3)));
        r.addProperty("extentMark", Store.text(in, "extentMark") == null ? "3" : Store.text(in, "extentMark"));
        r.addProperty("memo", Store.text(in, "memo") == null ? "" : Store.text(in, "memo"));
        r.addProperty("createTime", Store.now().substring(0, 10));
        for (String f : new String[]{"gradeId", "subjectId", "versionId"}) {
            r.addProperty(f, in.has(f) ? in.get(f).getAsInt() : 0);
        }
        call.store.insert("personResources", null, r);
        return Store.text(r, "resourceId") + "###添加成功";
    }

    /** in0 name, in1 range ("3; 2; 1"), in2 description, in3 resourceId: "true" when changed. */
    private String updateResource(SoapCall call) {
        JsonObject r = row(call.store, "personResources", "resourceId", call.need(3), "资源");
        r.addProperty("resourceName", call.need(0));
        r.addProperty("extentMark", call.arg(1) == null ? Store.text(r, "extentMark") : call.arg(1));
        r.addProperty("memo", call.arg(2) == null ? "" : call.arg(2));
        return "true";
    }

    /** in0 classId, in1 name part, in2 page, in3 size: the class's shared files, newest first (ClassResourceInfo). */
    private String classResources(SoapCall call) {
        String classId = call.need(0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : call.store.find("classResources", r -> classId.equals(Store.text(r, "realclassId")) && contains(r, "resName", call.arg(1)))) {
            JsonObject o = r.deepCopy();
            o.addProperty("resourceURL", url(Store.text(r, "resourceURL")));
            rows.add(o);
        }
        rows.sort((a, b) -> Store.text(b, "uploadDate").compareTo(Store.text(a, "uploadDate")));
        return page(rows, call.integer(2, 1), call.integer(3, 10), true);
    }

    /** in0 a class resource's id or a resource's id: counts one more download; "true" when found. */
    private String downloaded(SoapCall call) {
        JsonObject r = call.store.first("classResources", "id", call.need(0));
        r = r != null ? r : row(call.store, "personResources", "resourceId", call.need(0), "资源");
        r.addProperty("downloadNum", (r.has("downloadNum") ? r.get("downloadNum").getAsInt() : 0) + 1);
        return "true";
    }

    /** in1 name part, in5 page, in6 size: the online classes that pass, newest first (NetworkClassroom). */
    private String classrooms(SoapCall call, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : call.store.find("classrooms", r -> test.test(r) && contains(r, "className", call.arg(1)))) {
            JsonObject teacher = call.store.first("users", "userId", Store.text(r, "teacherId"));
            JsonObject o = new JsonObject();
            o.addProperty("classroomId", r.get("classId").getAsInt());
            o.addProperty("classroomName", Store.text(r, "className"));
            o.addProperty("creater", teacher == null ? "" : Store.text(teacher, "trueName"));
            o.addProperty("classroomEstablishDate", Store.text(r, "classEstablishDate"));
            o.addProperty("grade", Store.text(r, "grade"));
            o.addProperty("subject", Store.text(r, "subject"));
            rows.add(o);
        }
        rows.sort((a, b) -> Store.text(b, "classroomEstablishDate").compareTo(Store.text(a, "classroomEstablishDate")));
        return page(rows, call.integer(5, 1), call.integer(6, 10), false);
    }

    /** in0 ClassroomInfo as JSON, in1 its icon (Base64), in2 the icon's type: "true" when stored (a name and a known teacher). */
    private String saveClassroom(SoapCall call, JsonObject c) {
        JsonObject in = json(call, 0);
        if (Store.text(in, "className") == null || Store.text(in, "className").trim().isEmpty()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, call.operation + ": 缺少课堂名称");
        }
        FoundationPart.user(call.store, Store.text(in, "teacherId"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("classId", Integer.parseInt(call.store.nextId()));
            c.addProperty("classEstablishDate", Store.now().substring(0, 10));
            c.addProperty("approveStatus", 1);
            call.store.insert("classrooms", null, c);
        }
        for (String f : new String[]{"className", "subject", "grade", "ketangleixing", "classDesc", "orgIds", "extentMark",
                "realClassIds", "classroomPW", "classIconURL"}) {
            c.addProperty(f, Store.text(in, f) == null ? "" : Store.text(in, f).trim());
        }
        for (String f : new String[]{"teacherId", "classroomType", "isPay", "price"}) {
            c.add(f, in.has(f) ? in.get(f) : new JsonPrimitive(0));
        }
        String icon = putFile(call.store, call.arg(1), "classroom", Store.text(c, "classId"), call.arg(2));
        if (icon != null) {
            c.addProperty("classIconURL", url(icon));
        }
        return "true";
    }

    /** in0 online class id: [the online class (ClassroomInfo)]. */
    private String classroomItem(SoapCall call) {
        JsonArray out = new JsonArray();
        out.add(classroom(call.store, call.need(0)));
        return out.toString();
    }

    /** "flag_id" of a resource as the test for its link to the online class. */
    private static Predicate<JsonObject> sameResource(JsonObject classroom, String flagId) {
        String[] p = flagId.split("_");
        if (p.length != 2) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "资源参数错误: " + flagId);
        }
        return r -> Store.text(classroom, "classId").equals(Store.text(r, "classroomId"))
                && p[0].equals(Store.text(r, "resourceFlag")) && p[1].equals(Store.text(r, "resourceId"));
    }

    /** in0 online class id, in1 name part, in2 page, in3 size: its resources (ClassroomInfoResource). */
    private String classroomResources(SoapCall call) {
        String id = Store.text(classroom(call.store, call.need(0)), "classId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject link : call.store.find("classroomResources", r -> id.equals(Store.text(r, "classroomId")))) {
            JsonObject r = call.store.first("personResources", "resourceId", Store.text(link, "resourceId"));
            if (r != null && contains(r, "resourceName", call.arg(1))) {
                JsonObject o = resource(r);
                o.addProperty("resourceFlag", link.get("resourceFlag").getAsInt());
                o.addProperty("resourceFlagName", "1".equals(Store.text(link, "resourceFlag")) ? "个人资源" : "学校资源");
                o.addProperty("applicationId", r.get("resourceId").getAsInt());
                rows.add(o);
            }
        }
        return page(rows, call.integer(2, 1), call.integer(3, 10), true);
    }

    /** in0 online class id, in1 page, in2 size: the students waiting to join it (ClassroomInfoStudent). */
    private String applications(SoapCall call) {
        String id = Store.text(classroom(call.store, call.need(0)), "classId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : call.store.find("classroomStudents", r -> id.equals(Store.text(r, "classroomId")) && "1".equals(Store.text(r, "status")))) {
            JsonObject u = call.store.first("users", "userId", Store.text(a, "studentId"));
            JsonObject o = new JsonObject();
            o.addProperty("classroomId", Integer.parseInt(id));
            o.addProperty("studentId", a.get("studentId").getAsInt());
            o.addProperty("trueName", u == null ? "" : Store.text(u, "trueName"));
            rows.add(o);
        }
        return page(rows, call.integer(1, 1), call.integer(2, 10), true);
    }

    /** in0 online class id, in1 student id, in2 2 = let in, 3 = refuse: "true" when the student was waiting. */
    private String approve(SoapCall call) {
        String id = call.need(0);
        String student = call.need(1);
        String status = call.need(2);
        if (!status.matches("[23]")) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "approveClassroomInfoStudent: 参数错误 in2=" + status);
        }
        List<JsonObject> waiting = call.store.find("classroomStudents", r -> id.equals(Store.text(r, "classroomId"))
                && student.equals(Store.text(r, "studentId")) && "1".equals(Store.text(r, "status")));
        waiting.forEach(r -> r.addProperty("status", Integer.parseInt(status)));
        return String.valueOf(!waiting.isEmpty());
    }

    /** in0 online class id, in1 "flag_id" (1 personal, 2 school resource): "true" when added, "false" when already there. */
    private String addClassroomResource(SoapCall call) {
        JsonObject c = classroom(call.store, call.need(0));
        Predicate<JsonObject> same = sameResource(c, call.need(1));
        String[] p = call.need(1).split("_");
        row(call.store, "personResources", "resourceId", p[1], "资源");
        if (!call.store.find("classroomResources", same).isEmpty()) {
            return "false";
        }
        JsonObject link = new JsonObject();
        link.addProperty("classroomId", Store.text(c, "classId"));
        link.addProperty("resourceFlag", Integer.parseInt(p[0]));
        link.addProperty("resourceId", p[1]);
        call.store.insert("classroomResources", null, link);
        return "true";
    }

    /** in0 userId, in1 name part, in2 subject, in3 from day, in4 to day, in5 page, in6 size: the teacher's papers (PagerListInfo). */
    private String papers(SoapCall call) {
        String userId = call.need(0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : call.store.find("paperLibrary", r -> userId.equals(Store.text(r, "userId")) && contains(r, "paperName", call.arg(1))
                && contains(r, "subjectName", call.arg(2)) && (call.arg(3) == null || call.arg(3).trim().isEmpty() || Store.text(r, "createDate").compareTo(call.arg(3).trim()) >= 0)
                && (call.arg(4) == null || call.arg(4).trim().isEmpty() || Store.text(r, "createDate").compareTo(call.arg(4).trim()) <= 0))) {
            JsonObject o = r.deepCopy();
            o.addProperty("pagerURL", url(Store.text(r, "pagerURL")));
            rows.add(o);
        }
        return page(rows, call.integer(5, 1), call.integer(6, 20), true);
    }

    /**
     * in0 the micro class (classId, above 0 when changed; userId, classType 1 chapter / 2 knowledge point, stageId,
     * subjectId, gradeId, versionId, materialId, unitId, knowledgeId, className, classDesc, pic, videoResourceId,
     * resources ["flag_id"]): {"code":0,"data":the micro class}. It needs a name and a known teacher.
     */
    private String saveMicroClass(SoapCall call) {
        JsonObject in = json(call, 0);
        JsonObject teacher = FoundationPart.user(call.store, Store.text(in, "userId"));
        if (Store.text(in, "className") == null || Store.text(in, "className").trim().isEmpty()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "microClassCreateOrUpdate: 缺少微课名称");
        }
        int id = in.has("classId") ? in.get("classId").getAsInt() : 0;
        JsonObject m = id > 0 ? microClass(call.store, String.valueOf(id)) : new JsonObject();
        if (id <= 0) {
            m.addProperty("id", Integer.parseInt(call.store.nextId()));
            m.addProperty("userId", Store.text(teacher, "userId"));
            m.addProperty("orgId", Store.text(teacher, "orgId"));
            m.addProperty("term", "");
            m.addProperty("src", "0");
            m.addProperty("marketShareStatus", 0);
            m.addProperty("schoolApproveStatus", 0);
            call.store.insert("microClasses", null, m);
        }
        m.addProperty("name", Store.text(in, "className").trim());
        m.addProperty("classDesc", Store.text(in, "classDesc") == null ? "" : Store.text(in, "classDesc"));
        m.addProperty("pic", Store.text(in, "pic") == null ? "" : Store.text(in, "pic"));
        for (String f : new String[]{"classType", "stageId", "subjectId", "gradeId", "versionId", "materialId", "unitId", "knowledgeId", "videoResourceId"}) {
            m.addProperty(f, in.has(f) ? in.get(f).getAsInt() : 0);
        }
        JsonObject section = call.store.first("sections", "sectionId", Store.text(m, "stageId"));
        JsonObject subject = call.store.first("subjects", "subjectId", Store.text(m, "subjectId"));
        JsonObject grade = call.store.first("grades", "gradeId", Store.text(m, "gradeId"));
        m.addProperty("sectionName", section == null ? "" : Store.text(section, "sectionName"));
        m.addProperty("subjectName", subject == null ? "" : Store.text(subject, "subjectName"));
        m.addProperty("gradeName", grade == null ? "" : Store.text(grade, "gradeName"));
        JsonArray list = new JsonArray();
        for (JsonElement e : in.has("resources") ? in.getAsJsonArray("resources") : new JsonArray()) {
            String rid = e.getAsString().substring(e.getAsString().indexOf('_') + 1);
            JsonObject r = call.store.first("personResources", "resourceId", rid);
            if (r != null) {
                JsonObject o = new JsonObject();
                o.addProperty("resourceId", rid);
                o.addProperty("resourceName", Store.text(r, "resourceName"));
                o.addProperty("resourceURL", url(Store.text(r, "resourceURL")));
                list.add(o);
            }
        }
        m.add("resourceList", list);
        return code(m);
    }

    /** in0 micro class id, in1 class ids "id;id": the micro class is pushed to those classes; {"code":0}. */
    private String pushMicroClass(SoapCall call) {
        String id = Store.text(microClass(call.store, call.need(0)), "id");
        JsonArray classes = ids(call.need(1));
        for (JsonElement c : classes) {
            row(call.store, "classes", "classId", c.getAsString(), "班级");
        }
        for (JsonElement c : classes) {
            if (call.store.find("microClassPushes", r -> id.equals(Store.text(r, "microClassId")) && c.getAsString().equals(Store.text(r, "classId"))).isEmpty()) {
                JsonObject push = new JsonObject();
                push.addProperty("microClassId", id);
                push.addProperty("classId", c.getAsString());
                call.store.insert("microClassPushes", null, push);
            }
        }
        return code(new JsonObject());
    }

    /** in0 userId, in1 orgId, in2 classId, in3 name part, in4 kind (1 chapter, 2 knowledge point), in5 page, in6 size: the micro classes pushed to the class. */
    private String classMicroClasses(SoapCall call) {
        String classId = call.need(2);
        String kind = String.valueOf(call.integer(4, 1));
        List<JsonObject> rows = call.store.find("microClasses", m -> kind.equals(Store.text(m, "classType")) && contains(m, "name", call.arg(3))
                && !call.store.find("microClassPushes", r -> classId.equals(Store.text(r, "classId")) && Store.text(m, "id").equals(Store.text(r, "microClassId"))).isEmpty());
        int size = call.integer(6, 10);
        JsonObject data = new JsonObject();
        data.addProperty("pageCount", size <= 0 ? 1 : Math.max(1, (rows.size() + size - 1) / size));
        JsonArray item = new JsonArray();
        Store.page(rows, call.integer(5, 1), size, 1).forEach(item::add);
        data.add("item", item);
        return code(data);
    }
}
