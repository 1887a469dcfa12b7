package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** A JSON function's answer when svcCont carries fields besides data (e.g. a total count). */
public final class Reply {
    final JsonObject svcCont = new JsonObject();
    boolean listed;

    public static Reply of(Object data) {
        Reply r = new Reply();
        r.svcCont.add("data", new Gson().toJsonTree(data));
        return r;
    }

    /** The svcCont goes out as a one-element array, the shape some callers read. */
    public Reply listed() {
        listed = true;
        return this;
    }

    public Reply put(String field, Object value) {
        svcCont.add(field, new Gson().toJsonTree(value));
        return this;
    }
}
