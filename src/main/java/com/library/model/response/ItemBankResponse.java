/*
 * Wraps one ItemBankData as the data payload of a BaseResponse; the accessors store and return
 * that object without copying or checks, and data stays null until set.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;

/*-----------------------------------------------------------------------
* Description:题库信息响应类
* -----------------------------------------------------------------------*/
public class ItemBankResponse extends BaseResponse{

    /**
     * 题库信息响应数据类
     */
    private ItemBankData data;

    public ItemBankData getData() {
        return data;
    }

    public void setData(ItemBankData data) {
        this.data = data;
    }
}
