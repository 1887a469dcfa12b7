package stubserver.parts;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

import stubserver.ApiError;
import stubserver.Call;
import stubserver.Part;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The cloud library's book server (com.veldero.reader), posted plain forms at reader/&lt;Function&gt;
 * (ConstantHelper.getURL). SyncApp (dispatch userLogin, userId) answers JSON: the school user's
 * reader account. login (username, password) checks the password and hands out a key (readerKeys).
 * syncOrgBookshelf (user_id, key) lists the books of the user's school (readerBooks by orgId) and
 * bookDetail (user_id, key, book_id) gives one of them, as deflated XML; the status codes are the
 * app's ConstantHelper.StatusConstant, a refusal another code with its reason. revertBook (user_id, key,
 * book_id) takes back a book the user has on loan (readerLoans), answering plain XML with the book's
 * free copies (copy_count), after the return or, when refused, as they stand.
 */
public class ReaderPart implements Part {

    @Override
    public void register(StubServer server) {
        server.form("reader/SyncApp", this::syncApp);
        server.form("reader/login", this::login);
        server.form("reader/syncOrgBookshelf", this::orgBookshelf);
        server.form("reader/bookDetail", this::bookDetail);
        server.form("reader/revertBook", this::revertBook);
    }

    private byte[] syncApp(Call c) {
        JsonObject user = c.store.first("users", "userId", c.str("userId", ""));
        JsonObject o = new JsonObject();
        o.addProperty("loginState", user == null ? "1" : "0");
        o.addProperty("msg", user == null ? "用户不存在" : "");
        if (user != null) {
            JsonObject library = c.store.first("readerLibraries", "orgId", Store.text(user, "orgId"));
            o.addProperty("childLoginState", "1");
            o.addProperty("userName", Store.text(user, "userName"));
            o.addProperty("userPass", Store.text(user, "password"));
            o.addProperty("orgLibMode", library == null ? 0 : library.get("orgLibMode").getAsInt());
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] login(Call c) {
        JsonObject user;
        try {
            user = FoundationPart.checkLogin(c.store, c.need("username"), c.need("password"));
        } catch (ApiError e) {
            return xml(2002, e.getMessage(), "", false);
        }
        String userId = Store.text(user, "userId");
        String key = UUID.randomUUID().toString();
        c.store.delete("readerKeys", k -> userId.equals(Store.text(k, "userId")));
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("key", key);
        c.store.insert("readerKeys", null, row);
        JsonObject library = c.store.first("readerLibraries", "orgId", Store.text(user, "orgId"));
        return xml(1002, "登录成功", element("user_id", userId) + element("key", key)
                + element("nickname", Store.text(user, "nickName")) + element("md5_user_id", "")
                + element("cookieId", "") + element("phoneUrl", "")
                + element("organize_id", Store.text(user, "orgId"))
                + element("organize_reader_type", library == null ? "0" : Store.text(library, "orgLibMode")), false);
    }

    private byte[] orgBookshelf(Call c) {
        JsonObject user = signedIn(c);
        if (user == null) {
            return xml(2101, "请先登录", "", true);
        }
        StringBuilder books = new StringBuilder();
        for (JsonObject b : c.store.find("readerBooks", b -> Store.text(user, "orgId").equals(Store.text(b, "orgId")))) {
            books.append("<book>").append(element("book_id", Store.text(b, "bookId")))
                    .append(element("book_name", Store.text(b, "bookName")))
                    .append(element("author", Store.text(b, "author"))).append("</book>");
        }
        return xml(1101, "书架获取成功", "<books>" + books + "</books>", true);
    }

    private byte[] bookDetail(Call c) {
        JsonObject user = signedIn(c);
        if (user == null) {
            return xml(2101, "请先登录", "", true);
        }
        JsonObject b = c.store.first("readerBooks", "bookId", c.str("book_id", ""));
        if (b == null || !Store.text(user, "orgId").equals(Store.text(b, "orgId"))) {
            return xml(2106, "图书不存在", "", true);
        }
        StringBuilder detail = new StringBuilder();
        String[][] fields = {{"book_name", "bookName"}, {"introduction", "introduction"}, {"author", "author"},
                {"isbn", "isbn"}, {"publisher", "publisher"}, {"publish_date", "publishDate"},
                {"book_category_id", "categoryId"}, {"book_category_name", "categoryName"}, {"price", "price"},
                {"available_copy_count", "availableCopyCount"}, {"complete_copy_count", "completeCopyCount"}};
        for (String[] f : fields) {
            detail.append(element(f[0], Store.text(b, f[1])));
        }
        return xml(1106, "图书详情获取成功", detail.toString(), true);
    }

    private byte[] revertBook(Call c) {
        JsonObject user = signedIn(c);
        JsonObject b = c.store.first("readerBooks", "bookId", c.str("book_id", ""));
        int free = b == null ? 0 : Integer.parseInt(Store.text(b, "availableCopyCount"));
        if (user == null) {
            return xml(2101, "请先登录", element("copy_count", String.valueOf(free)), false);
        }
        String userId = Store.text(user, "userId");
        if (b == null || c.store.delete("readerLoans", l -> userId.equals(Store.text(l, "userId"))
                && Store.text(b, "bookId").equals(Store.text(l, "bookId"))) == 0) {
            return xml(2204, "您未借阅此书", element("copy_count", String.valueOf(free)), false);
        }
        b.addProperty("availableCopyCount", String.valueOf(free + 1));
        return xml(1204, "还书成功", element("copy_count", String.valueOf(free + 1)), false);
    }

    /** The user whose key the form carries with its user_id, or null. */
    private static JsonObject signedIn(Call c) {
        JsonObject key = c.store.first("readerKeys", "key", c.str("key", ""));
        if (key == null || !Store.text(key, "userId").equals(c.str("user_id"))) {
            return null;
        }
        return c.store.first("users", "userId", Store.text(key, "userId"));
    }

    private static String element(String tag, String text) {
        String t = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + tag + ">" + t + "</" + tag + ">";
    }

    private static byte[] xml(int code, String reason, String body, boolean deflated) {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><status code=\"" + code + "\">" + reason
                + "</status>" + body + "</response>").getBytes(StandardCharsets.UTF_8);
        if (!deflated) {
            return xml;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
            zip.write(xml);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
