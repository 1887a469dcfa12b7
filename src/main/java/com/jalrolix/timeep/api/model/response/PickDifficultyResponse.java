/*
 * Wraps a BaseResponse whose data carries two lists, one of DifficultyBean entries and one of
 * QuestionTypeBean entries.
 */
package com.jalrolix.timeep.api.model.response;

import com.jalrolix.timeep.api.model.entity.DifficultyBean;
import com.jalrolix.timeep.api.model.entity.QuestionTypeBean;
import com.library.model.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class PickDifficultyResponse extends BaseResponse {
    private PickDifficultyData data;

    public PickDifficultyData getData() {
        return data;
    }

    public void setData(PickDifficultyData data) {
        this.data = data;
    }

    /**
     * Both lists have getters only and stay null unless filled during parsing, so callers should
     * null-check each list separately, since one may be set without the other.
     */
    public static class PickDifficultyData implements Serializable {
        private List<DifficultyBean> catDifficultyList;
        private List<QuestionTypeBean> questionTypeList;

        public List<DifficultyBean> getCatDifficultyList() {
            return catDifficultyList;
        }

        public List<QuestionTypeBean> getQuestionTypeList() {
            return questionTypeList;
        }
    }
}
