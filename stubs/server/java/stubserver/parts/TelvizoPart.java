package stubserver.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import stubserver.Call;
import stubserver.Multipart;
import stubserver.Part;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The micro-lesson maker (com.telvizo...iemaker). It posts forms (multipart/form-data) to
 * weike/pad/*.do on the school server: the teacher's uploaded coursewares (table coursewares, keyed
 * by the teacher's user id, which the app sends as token), and to weike/air/* on the maker's cloud:
 * accounts (airUsers) and the cloud file shelf (airFiles, whose pages are files the server serves).
 * Answers are JSON text: {"result":"success"|"fail","msg":...,"data":{...}}. The maker's sign-in (its
 * TIKU handler) is a GET of ios?method=pad.login&username=...&password=... against the same accounts.
 */
public class TelvizoPart implements Part {

    @Override
    public void register(StubServer server) {
        server.upload("weike/pad/getCoursewareList.do", this::coursewareList);
        server.upload("weike/pad/deleteCoursewareById.do", this::deleteCourseware);
        server.upload("weike/pad/uploadPadCoursewareNew.do", this::uploadCourseware);
        server.upload("weike/air/login", this::login);
        server.upload("weike/air/register", this::registerUser);
        server.upload("weike/air/checkToken", this::checkToken);
        server.upload("weike/air/logout", (form, c) -> result(user(c) != null, "", null));
        server.upload("weike/air/fileList", this::fileList);
        server.upload("weike/air/fileDetail", this::fileDetail);
        server.form("ios", this::padLogin);
    }

    /** {"result":"success","token":...,"siteurl":...}, or "fail" with errorInfo; siteurl is where the app sends later calls. */
    private byte[] padLogin(Call c) {
        JsonObject u = c.store.first("airUsers", "email", c.need("username"));
        JsonObject o = new JsonObject();
        boolean success = "pad.login".equals(c.str("method")) && u != null
                && c.need("password").equals(Store.text(u, "password"));
        o.addProperty("result", success ? "success" : "fail");
        if (success) {
            o.addProperty("token", Store.text(u, "token"));
            o.addProperty("siteurl", c.url("ios"));
        } else {
            o.addProperty("errorInfo", "邮箱或密码错误");
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String result(boolean success, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", success ? "success" : "fail");
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }

    /** A JSON array of the teacher's coursewares, newest first. */
    private String coursewareList(Multipart form, Call c) {
        String token = c.need("token");
        JsonArray list = new JsonArray();
        c.store.find("coursewares", r -> token.equals(Store.text(r, "token"))).stream()
                .sorted((a, b) -> Long.compare(Long.parseLong(Store.text(b, "createManagerTime")),
                        Long.parseLong(Store.text(a, "createManagerTime"))))
                .forEach(r -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Store.text(r, "id"));
                    o.addProperty("name", Store.text(r, "name"));
                    o.addProperty("createManagerTime", Store.text(r, "createManagerTime"));
                    list.add(o);
                });
        return list.toString();
    }

    private String deleteCourseware(Multipart form, Call c) {
        String id = c.need("id");
        return result(c.store.delete("coursewares", r -> id.equals(Store.text(r, "id"))) > 0, "", null);
    }

    /** The packed courseware (a zip) with token, newName, leafType, leafId, mTime; msg = the new resource id. */
    private String uploadCourseware(Multipart form, Call c) {
        if (form.files.isEmpty() || form.files.get(0).content.length == 0) {
            return result(false, "没有文件", null);
        }
        JsonObject row = new JsonObject();
        row.addProperty("name", c.need("newName"));
        row.addProperty("token", c.need("token"));
        row.addProperty("leafType", c.str("leafType", "-1"));
        row.addProperty("leafId", c.str("leafId", "-1"));
        row.addProperty("duration", c.str("mTime", "0"));
        row.addProperty("createManagerTime", String.valueOf(System.currentTimeMillis()));
        c.store.insert("coursewares", "id", row);
        String path = "weike/upload/" + Store.text(row, "id") + ".zip";
        c.store.putFile(path, form.files.get(0).content);
        row.addProperty("path", path);
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("msg", Store.text(row, "id"));
        o.addProperty("msgImgPath", "");
        return o.toString();
    }

    private static JsonObject user(Call c) {
        String token = c.str("token");
        return token == null ? null : c.store.first("airUsers", "token", token);
    }

    private String login(Multipart form, Call c) {
        JsonObject u = c.store.first("airUsers", "email", c.need("email"));
        if (u == null || !c.need("password").equals(Store.text(u, "password"))) {
            return result(false, "邮箱或密码错误", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", Store.text(u, "token"));
        return result(true, "", data);
    }

    private String registerUser(Multipart form, Call c) {
        String email = c.need("email");
        if (c.store.first("airUsers", "email", email) != null) {
            return result(false, "邮箱已注册", null);
        }
        JsonObject u = new JsonObject();
        u.addProperty("email", email);
        u.addProperty("password", c.need("password"));
        u.addProperty("nickName", c.str("nickName", email));
        u.addProperty("token", "air-" + c.store.nextId());
        c.store.insert("airUsers", null, u);
        JsonObject data = new JsonObject();
        data.addProperty("token", Store.text(u, "token"));
        return result(true, "", data);
    }

    private String checkToken(Multipart form, Call c) {
        JsonObject u = user(c);
        JsonObject data = new JsonObject();
        if (u != null) {
            data.addProperty("nickName", Store.text(u, "nickName"));
        }
        return result(u != null, u == null ? "登录已失效" : "", data);
    }

    private String fileList(Multipart form, Call c) {
        JsonObject u = user(c);
        if (u == null) {
            return result(false, "登录已失效", null);
        }
        JsonArray list = new JsonArray();
        for (JsonObject f : c.store.find("airFiles", r -> Store.text(u, "token").equals(Store.text(r, "owner")))) {
            JsonObject o = new JsonObject();
            o.addProperty("fileId", Store.text(f, "fileId"));
            o.addProperty("fileTitle", Store.text(f, "fileTitle"));
            o.addProperty("thumbUrl", c.url(Store.text(f, "thumbUrl")));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("fileList", list);
        return result(true, "", data);
    }

    private String fileDetail(Multipart form, Call c) {
        JsonObject u = user(c);
        JsonObject f = c.store.first("airFiles", "fileId", c.need("fileId"));
        if (u == null || f == null || !Store.text(u, "token").equals(Store.text(f, "owner"))) {
            return result(false, "文件不存在", null);
        }
        JsonArray pages = new JsonArray();
        for (JsonElement p : f.getAsJsonArray("pages")) {
            pages.add(c.url(p.getAsString()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileTitle", Store.text(f, "fileTitle"));
        data.add("pagesUrl", pages);
        return result(true, "", data);
    }
}
