/*
 * Wraps an ExamTestData object that holds a test's list of ExamTestObj along with its description,
 * state and correct-percentage text.
 */
package com.library.model.response;

import com.jalrolix.timeep.homework.bean.Correct;
import com.library.model.base.BaseResponse;
import com.library.model.entity.ExamTestObj;
import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class ExamTestFamilyTrueResponse extends BaseResponse {
    private ExamTestData data;

    public ExamTestData getData() {
        return data;
    }

    public void setData(ExamTestData data) {
        this.data = data;
    }

    /**
     * Exposes getters only, so its values come from reflective deserialization. Until then,
     * testState is 0 and the other fields are null. percentCorrect is kept as a String, so a
     * caller needing a number must parse it and handle text that does not parse.
     */
    public static class ExamTestData implements Serializable {
        private String percentCorrect;
        private String testDes;
        private int testState;
        private List<ExamTestObj> testList;

        public String getPercentCorrect() {
            return percentCorrect;
        }

        public String getTestDes() {
            return testDes;
        }

        public int getTestState() {
            return testState;
        }

        public List<ExamTestObj> getTestList() {
            return testList;
        }
    }
}
