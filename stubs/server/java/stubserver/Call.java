package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** One JSON function call: its code, its params, and the server's own base URL as the caller saw it. */
public final class Call {
    public final String funcCode;
    public final JsonObject params;
    /** e.g. http://127.0.0.1:40123/ (from the request's Host header), for URLs in answers. */
    public final String baseUrl;
    public final Store store;

    Call(String funcCode, JsonObject params, String baseUrl, Store store) {
        this.funcCode = funcCode;
        this.params = params == null ? new JsonObject() : params;
        this.baseUrl = baseUrl;
        this.store = store;
    }

    /** A param as text, or null when absent. */
    public String str(String name) {
        return Store.text(params, name);
    }

    /** A param as text, or the given value when absent or empty. */
    public String str(String name, String otherwise) {
        String v = str(name);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    /** A param that must be present and not empty; else the call is refused. */
    public String need(String name) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "缺少参数 " + name);
        }
        return v.trim();
    }

    /** A whole-number param; absent or empty gives the default, anything else not a number is refused. */
    public int integer(String name, int otherwise) {
        String v = str(name);
        if (v == null || v.trim().isEmpty()) {
            return otherwise;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "参数错误 " + name + "=" + v);
        }
    }

    public JsonElement raw(String name) {
        return params.get(name);
    }

    /**
     * One page of a list by the request's page params: the first of pageKeys present gives the
     * page (counted from firstPage; absent = firstPage), "pageSize" the size (absent = all).
     */
    public <T> List<T> page(List<T> all, int firstPage, String... pageKeys) {
        int page = firstPage;
        for (String key : pageKeys) {
            if (str(key) != null && !str(key).isEmpty()) {
                page = integer(key, firstPage);
                break;
            }
        }
        int size = integer("pageSize", all.size());
        if (size < 0 || page < firstPage) {
            throw new ApiError(ApiError.WRONG_PARAMETER, "分页参数错误");
        }
        return Store.page(all, page, size, firstPage);
    }

    /** A path the server serves made absolute (a stored path like upload/x.png -> base + path). */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }
}
