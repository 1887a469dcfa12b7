/*
 * Plain holder for the analysis of one answered question: title, answer, key, video link,
 * difficulty and ids, a float rightRate, and wrongStudents as one string. It is not Parcelable and
 * has no logic. Fields stay null, or 0.0 for the float, until their setters run.
 */
package com.library.model.entity;

/**
 * 做题的结果
 */
public class OnlineAnalyzeBean {

    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String qstKey;
    private String fzPaperTitle;
    private String videoUrl;
    /**
     * Defaults to 0.0 until setRightRate is called; this class does not fix whether the value is a
     * fraction or a percentage.
     */
    private float rightRate;
    /**
     * A single string, not a list; this class does no parsing of it.
     */
    private String wrongStudents;
    private String paperId;
    private String paperLibId;
    private String qstDificulty;

    public String getFzPaperAnswer() {
        return fzPaperAnswer;
    }

    public void setFzPaperAnswer(String fzPaperAnswer) {
        this.fzPaperAnswer = fzPaperAnswer;
    }

    public String getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(String fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }

    public String getFzPaperTitle() {
        return fzPaperTitle;
    }

    public void setFzPaperTitle(String fzPaperTitle) {
        this.fzPaperTitle = fzPaperTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public float getRightRate() {
        return rightRate;
    }

    public void setRightRate(float rightRate) {
        this.rightRate = rightRate;
    }

    public String getWrongStudents() {
        return wrongStudents;
    }

    public void setWrongStudents(String wrongStudents) {
        this.wrongStudents = wrongStudents;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(String paperLibId) {
        this.paperLibId = paperLibId;
    }


    public String getQstDificulty() {
        return qstDificulty;
    }

    public void setQstDificulty(String qstDificulty) {
        this.qstDificulty = qstDificulty;
    }

    public String getQstKey() {
        return qstKey;
    }

    public void setQstKey(String qstKey) {
        this.qstKey = qstKey;
    }

}
