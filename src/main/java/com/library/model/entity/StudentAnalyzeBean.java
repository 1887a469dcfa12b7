/*
 * Plain data holder for one question in a student's analysis: the question text, the reference
 * answer and analysis, the student's answer and annotation picture, the knowledge point, and a
 * video reference. It has no behaviour beyond getters and setters. StudentAnalyzeDetail keeps a
 * list of these in examList. A string field that was never set reads as null, and judge and
 * videoType read as 0.
 */
package com.library.model.entity;

public class StudentAnalyzeBean {

    /**
     * analyze : 解析
     * answer : 答案
     * answerPic : 图片
     * judge : 是否做对
     * knowlePoint : 知识点
     * difficulty : 建议难度
     * paperLibId : 题库id
     * pizhuPicPath : 批注图片
     * stuAnswer : 学生作答
     * videoType : 视频类型
     * videoUrl : 视频路径
     * workContent : 题目内容
     * workId : 作业id
     */

    private String analyze;
    private String answer;
    private String answerPic;
    /**
     * judge is a primitive int, so an unset value reads as 0, the same as a value explicitly set
     * to 0; the two cannot be told apart.
     */
    private int judge;
    private String knowlePoint;
    /**
     * Unlike judge, difficulty is held as free text.
     */
    private String difficulty;
    private String paperLibId;
    private String pizhuPicPath;
    private String stuAnswer;
    /**
     * videoType defaults to 0 in the same way as judge, so 0 also covers "never set".
     */
    private int videoType;
    private String videoUrl;
    private String workContent;
    private String workId;

    public String getAnalyze() {
        return analyze;
    }

    public void setAnalyze(String analyze) {
        this.analyze = analyze;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerPic() {
        return answerPic;
    }

    public void setAnswerPic(String answerPic) {
        this.answerPic = answerPic;
    }

    public int getJudge() {
        return judge;
    }

    public void setJudge(int judge) {
        this.judge = judge;
    }

    public String getKnowlePoint() {
        return knowlePoint;
    }

    public void setKnowlePoint(String knowlePoint) {
        this.knowlePoint = knowlePoint;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getPaperLibId() {
        return paperLibId;
    }

    public void setPaperLibId(String paperLibId) {
        this.paperLibId = paperLibId;
    }

    public String getPizhuPicPath() {
        return pizhuPicPath;
    }

    public void setPizhuPicPath(String pizhuPicPath) {
        this.pizhuPicPath = pizhuPicPath;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

}
