/*
 * Wraps a list of OnlineSaveObj entries; the list reference is stored and returned as given, and
 * is null until set.
 */
package com.jalrolix.timeep.api.model.entity;

import java.util.List;

public class OnlineSaveBean {
    private List<OnlineSaveObj> onlinejobTempAnswerList;

    public List<OnlineSaveObj> getOnlinejobTempAnswerList() {
        return onlinejobTempAnswerList;
    }

    public void setOnlinejobTempAnswerList(List<OnlineSaveObj> onlinejobTempAnswerList) {
        this.onlinejobTempAnswerList = onlinejobTempAnswerList;
    }
}
