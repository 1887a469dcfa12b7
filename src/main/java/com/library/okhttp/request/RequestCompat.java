package com.library.okhttp.request;

import com.library.ApiConstants;
import com.library.common.utils.GsonUtils;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a function code and its parameters to the server (POST {API_URL}api, JSON body
 * {"funcCode":..., "params":{...}}) and hands back the answer's text. A transport failure or a
 * non-200 answer reaches the subscriber's error path.
 */
public class RequestCompat {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static RequestCompat instance;
    private final OkHttpClient client;

    private RequestCompat() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized RequestCompat getInstance() {
        if (instance == null) {
            instance = new RequestCompat();
        }
        return instance;
    }

    /**
     * The given base URL, or, when the system property timeep.server is set, that setting's
     * scheme, host and port with the given URL's path.
     */
    public static String serverUrl(String given) {
        String server = System.getProperty("timeep.server");
        if (server == null || server.isEmpty()) {
            return given;
        }
        URI s = URI.create(server);
        URI g = URI.create(given);
        String port = s.getPort() == -1 ? "" : ":" + s.getPort();
        return s.getScheme() + "://" + s.getHost() + port + (g.getRawPath() == null ? "/" : g.getRawPath());
    }

    public Observable<String> setupParams(String funcCode, Map<?, ?> params) {
        return post("api", GsonUtils.beanToJson(new AppRequest(params, funcCode)));
    }

    Observable<String> post(String path, String json) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(serverUrl(ApiConstants.API_URL) + path)
                    .post(RequestBody.create(JSON, json))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().string();
            }
        });
    }
}
