/*
 * Holds one question of an exercise as plain fields with getters and setters.
 */
package com.jalrolix.timeep.ui.curriculumlearn;

/**
 * One topic of the sync exercise: its index, title, options, the total count and the chosen answer.
 */
public class AnswerBean {
    private int topicIndex;
    private String topicTitle;
    private String answer;
    /**
     * The total is held as a String, not a number.
     */
    private String total;
    /**
     * getOptions returns the stored array itself, so writes through it change this bean.
     */
    private String[] options;

    public int getTopicIndex() {
        return topicIndex;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }
}
