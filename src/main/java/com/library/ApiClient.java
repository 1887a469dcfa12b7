/*
 * Sends a named method with positional arguments to the server's api path as one JSON POST, and
 * returns the raw answer text as an Observable. The other two forms narrow that text to its
 * svcCont object, and then to a bean of the given class. One shared, lazily created instance holds
 * a single OkHttpClient for all calls. Nothing is sent until the Observable is subscribed, and the
 * call then blocks the subscribing thread, so it belongs on a background scheduler such as
 * SchedulersCompat.applyIoSchedulers.
 */
package com.library;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.library.common.utils.GsonUtils;
import com.library.okhttp.request.AppRequest;
import com.library.okhttp.request.RequestCompat;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls by method name with positional arguments at BASE_URL (POST {BASE_URL}api, body
 * {"funcCode":"method","params":{"arg0":...,"arg1":...}}); the answer has the same
 * {"svcCont":{...}} shape as RequestCompat's.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created by the first getActiveApi call; synchronized keeps concurrent first calls from
     * making two instances.
     */
    private static ApiClient activeApi;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static synchronized ApiClient getActiveApi() {
        if (activeApi == null) {
            activeApi = new ApiClient();
        }
        return activeApi;
    }

    /**
     * Arguments become arg0, arg1 and so on, in order, which LinkedHashMap keeps in the JSON. For
     * example, setupReqParam("login", "u", "p") sends params {"arg0":"u","arg1":"p"}. The body is
     * built at call time, but the request is sent on each subscription.
     */
    public Observable<String> setupReqParam(String method, Object... args) {
        Map<String, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < args.length; i++) {
            params.put("arg" + i, args[i]);
        }
        String body = GsonUtils.beanToJson(new AppRequest(params, method));
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(RequestCompat.serverUrl(ApiConstants.BASE_URL) + "api")
                    .post(RequestBody.create(JSON, body))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status or a missing body becomes an IOException, which reaches the
                // subscriber's onError.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // try-with-resources closes the response after its body has been read into a
                // string.
                return response.body().string();
            }
        });
    }

    /** The answer's svcCont as JSON text: the newer API's String forms hand back only that. */
    public Observable<String> setupReqParamSvcCont(String method, Object... args) {
        return setupReqParam(method, args).map(s -> {
            JsonObject answer = GsonUtils.gson.fromJson(s, JsonObject.class);
            // An empty answer parses to null. That case, a missing svcCont and a JSON-null svcCont
            // all end as an IOException.
            JsonElement svcCont = answer == null ? null : answer.get("svcCont");
            if (svcCont == null || svcCont.isJsonNull()) {
                throw new IOException("no svcCont in answer");
            }
            return svcCont.toString();
        });
    }

    public <T> Observable<T> setupReqParamWithResponseBean(String method, Class<T> cls, Object... args) {
        // A Gson parse failure here is thrown inside map and so also arrives as onError.
        return setupReqParamSvcCont(method, args).map(s -> GsonUtils.gson.fromJson(s, cls));
    }
}
