/*
 * Bundles a funcCode and a params map; RequestCompat.setupParams builds one and turns it into the
 * request body with GsonUtils.beanToJson.
 */
package com.library.okhttp.request;

import java.util.Map;

/**
 * The body of a request: {"funcCode":"FUNCM0001","params":{...}}.
 */
public class AppRequest {
    private String funcCode;
    private Map<?, ?> params;

    /**
     * Takes params first, then funcCode, and stores the caller's map itself rather than a copy.
     */
    public AppRequest(Map<?, ?> params, String funcCode) {
        this.params = params;
        this.funcCode = funcCode;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public Map<?, ?> getParams() {
        return params;
    }
}
