package com.jalrolix.timeep.support.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A plain blocking GET (call it off the main thread).
 */
public class HttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The answer's text, or null when the request fails. */
    public static String get(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
