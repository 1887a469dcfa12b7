package com.library.okhttp.response;

import com.library.model.base.BaseHttpResponse;

/**
 * A whole server answer as the okhttp side reads it: {"svcCont":{...}}.
 */
public class ApiResponse<T> extends BaseHttpResponse<T> {
}
