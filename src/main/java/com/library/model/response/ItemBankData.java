/*
 * Carries one question-bank summary for a job: the job's ID and name, per-type question counts, a
 * difficulty value and a list of ItemBankObj items, on top of whatever BaseResponse defines. Each
 * field is set and read through its own getter and setter with no checks or conversion.
 * ItemBankResponse wraps one instance as its data field.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import com.library.model.entity.ItemBankObj;

import java.util.List;

/*-----------------------------------------------------------------------
* Description:题库信息类
 * jobId	    当前岗位ID
 * answerQuestions	当前科目所有问答题个数
 * choiceQuestions	当前科目所有选择题个数
 * fillBlankQuestions	当前科目所有填空题个数
 * panduanQuestions	当前科目所有判断题个数
 * questionDifficutly	当前岗位所有知识点难度
 * totalQuestions	当前科目所有试题数量
 * jobName	岗位名称
* -----------------------------------------------------------------------*/
public class ItemBankData extends BaseResponse{
    /**
     * 当前岗位ID
     */
    private String jobId;
    /**
     * 当前科目所有问答题个数
     */
    private String answerQuestions;
    /**
     * 当前科目所有选择题个数
     */
    private String choiceQuestions;
    /**
     * 当前科目所有填空题个数
     */
    private String fillBlankQuestions;
    /**
     * 当前科目所有判断题个数
     */
    private String panduanQuestions;
    /**
     * 当前岗位所有知识点难度
     */
    private String questionDifficutly;
    /**
     * 当前科目所有试题数量
     */
    private String totalQuestions;
    /**
     * 当前岗位名称
     */
    private String jobName;
    /**
     * 试题列表
     */
    private List<ItemBankObj> totalPaperList;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * Counts come back as the String they were stored as, so a caller that adds them, say "3" and
     * "5", must parse each first, and Integer.parseInt throws on a null or non-numeric value.
     */
    public String getAnswerQuestions() {
        return answerQuestions;
    }

    public void setAnswerQuestions(String answerQuestions) {
        this.answerQuestions = answerQuestions;
    }

    public String getChoiceQuestions() {
        return choiceQuestions;
    }

    public void setChoiceQuestions(String choiceQuestions) {
        this.choiceQuestions = choiceQuestions;
    }

    public String getFillBlankQuestions() {
        return fillBlankQuestions;
    }

    public void setFillBlankQuestions(String fillBlankQuestions) {
        this.fillBlankQuestions = fillBlankQuestions;
    }

    public String getPanduanQuestions() {
        return panduanQuestions;
    }

    public void setPanduanQuestions(String panduanQuestions) {
        this.panduanQuestions = panduanQuestions;
    }

    public String getQuestionDifficutly() {
        return questionDifficutly;
    }

    public void setQuestionDifficutly(String questionDifficutly) {
        this.questionDifficutly = questionDifficutly;
    }

    /**
     * totalQuestions is stored apart from the per-type counts, and nothing here keeps it equal to
     * their sum.
     */
    public String getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(String totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Returns the stored list reference itself, so edits through it change this object; it is null
     * until setTotalPaperList is called.
     */
    public List<ItemBankObj> getTotalPaperList() {
        return totalPaperList;
    }

    public void setTotalPaperList(List<ItemBankObj> totalPaperList) {
        this.totalPaperList = totalPaperList;
    }
}
