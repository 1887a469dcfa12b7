/*
 * Holds one question's stem, type, option string and id, plus two display flags that both start
 * false. SingleChoiceView reads the stem, the options and the flags when it builds its widgets.
 */
package com.jalrolix.timeep.custom.question.bean;

public class BaseQuestion {
    /**
     * 该题的题干
     */
    private String questionStems;
    /**
     * 该题的类型
     */
    private String questionType;
    /**
     * 该题的选项
     */
    private String questionSelector;
    /**
     * 该题的ID
     */
    private String questionId;

    /**
     * 该题是否是选择状态
     */
    private boolean selectable = false;

    /**
     * 该题是否是解析状态
     */
    private boolean jxable = false;

    public String getQuestionStems() {
        return questionStems;
    }

    public void setQuestionStems(String questionStems) {
        this.questionStems = questionStems;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * SingleChoiceView splits this value on "###" without a null check, so it must be set before
     * that view's setBaseQuestion is called.
     */
    public String getQuestionSelector() {
        return questionSelector;
    }

    public void setQuestionSelector(String questionSelector) {
        this.questionSelector = questionSelector;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * When true, SingleChoiceView makes its whole-add checkbox visible.
     */
    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * When true, SingleChoiceView shows the analyze button and gives it a click handler.
     */
    public boolean isJxable() {
        return jxable;
    }

    public void setJxable(boolean jxable) {
        this.jxable = jxable;
    }
}
