/*
 * Builds one shared Retrofit service for ApiInterface. It uses an OkHttpClient with 30 s connect
 * and 60 s read and write timeouts, a base URL from RequestCompat.serverUrl(ApiConstants.API_URL),
 * a String-only converter and an RxJava2 call adapter. Callers reach it through
 * getInstance().getApiService().
 */
package com.library.okhttp;

import com.library.ApiConstants;
import com.library.okhttp.request.RequestCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The Retrofit client of ApiInterface (uploads and JSON bodies) at the API base URL.
 */
public class ApiRequest {
    /**
     * Built on the first getInstance call and then kept, so the base URL and timeouts are read
     * only once.
     */
    private static ApiRequest instance;
    private final ApiInterface apiService;

    private ApiRequest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(RequestCompat.serverUrl(ApiConstants.API_URL))
                .client(client)
                .addConverterFactory(new StringConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Synchronized so that two threads arriving together cannot both see null and build two
     * clients.
     */
    public static synchronized ApiRequest getInstance() {
        if (instance == null) {
            instance = new ApiRequest();
        }
        return instance;
    }

    public ApiInterface getApiService() {
        return apiService;
    }

    /** Answers as text, String parts as plain text. */
    private static class StringConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Reads the whole body as text only when the result type is String. Returning null for
            // other types lets Retrofit try its other converters.
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Sends String bodies and parts as UTF-8 text/plain; any other type returns null and
            // is left to other converters.
            return type == String.class ? (Converter<String, RequestBody>) value -> RequestBody.create(TEXT, value) : null;
        }
    }
}
