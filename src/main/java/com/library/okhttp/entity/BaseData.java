package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;

/**
 * svcCont of an answer that carries no payload the caller reads.
 */
public class BaseData extends BaseResponse {
}
