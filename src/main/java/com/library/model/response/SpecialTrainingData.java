/*
 * Groups a leaf ID and type, a start time and a list of SpecialTrainingObj into the payload that
 * SpecialTrainingResponse carries; unlike the response classes around it, it does not extend
 * BaseResponse.
 */
package com.library.model.response;

import com.library.model.entity.SpecialTrainingObj;

import java.util.List;

/**
 * 专项训练题目实体类
 */
public class SpecialTrainingData {

    private String leafId;

    private String leafType;

    /**
     * Kept as text; nothing here parses it or fixes its format.
     */
    private String startTime;

    private List<SpecialTrainingObj> list;

    public String getLeafId() {
        return leafId;
    }

    public void setLeafId(String leafId) {
        this.leafId = leafId;
    }

    public String getLeafType() {
        return leafType;
    }

    public void setLeafType(String leafType) {
        this.leafType = leafType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public List<SpecialTrainingObj> getList() {
        return list;
    }

    public void setList(List<SpecialTrainingObj> list) {
        this.list = list;
    }
}
