package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;

/**
 * svcCont of the okhttp side's answers (resultCode, errorInfo; subclasses add data).
 */
public class BaseObj extends BaseResponse {
}
