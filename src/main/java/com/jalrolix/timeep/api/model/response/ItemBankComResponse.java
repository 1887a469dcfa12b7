/*
 * Response wrapper that extends BaseResponse and holds a single ItemBankComObj in data. The field
 * is null until it is set.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.ItemBankComObj;
import com.library.model.base.BaseResponse;

public class ItemBankComResponse extends BaseResponse {
    private ItemBankComObj data;

    public ItemBankComObj getData() {
        return data;
    }

    public void setData(ItemBankComObj data) {
        this.data = data;
    }
}
