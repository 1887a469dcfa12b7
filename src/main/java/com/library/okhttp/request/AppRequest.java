package com.library.okhttp.request;

import java.util.Map;

/**
 * The body of a request: {"funcCode":"FUNCM0001","params":{...}}.
 */
public class AppRequest {
    private String funcCode;
    private Map<String, ?> params;

    public AppRequest(Map<String, ?> params, String funcCode) {
        this.params = params;
        this.funcCode = funcCode;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public Map<String, ?> getParams() {
        return params;
    }
}
