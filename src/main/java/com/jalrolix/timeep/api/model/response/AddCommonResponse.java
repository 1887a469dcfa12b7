package com.jalrolix.timeep.api.model.response;

import com.library.model.base.BaseResponse;

/**
 * Bean as the server's JSON carries it.
 */
public class AddCommonResponse extends BaseResponse {
}
