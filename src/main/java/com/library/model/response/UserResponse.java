package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.UserObj;

/**
 * Bean as the server's JSON carries it.
 */
public class UserResponse extends BaseResponse {
    private UserObj data;

    public UserObj getData() {
        return data;
    }

    public void setData(UserObj data) {
        this.data = data;
    }
}
