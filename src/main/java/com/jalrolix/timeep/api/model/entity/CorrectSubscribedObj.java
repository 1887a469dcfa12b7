/*
 * Carries one question's record in a subscribed correction: question and paper identifiers, the
 * answer fields and the teacher correction fields noted inline, score and rate values, video links
 * and yun-prefixed ids. Every field is a String with plain get/set accessors and no logic. Scores,
 * rates and dates therefore stay text, and the caller must parse anything numeric. Because it
 * implements Serializable, a whole instance can be put into an Intent extra or a Bundle.
 */
package com.jalrolix.timeep.api.model.entity;

import java.io.Serializable;

//已预约批改-预约详情对象
public class CorrectSubscribedObj implements Serializable {

    /**
     * All fields start as null and stay null for any value that is never set; nothing here
     * supplies defaults.
     */
    private String answerDate;//答题时间
    /**
     * avgScore, classRightRate, rightRate and scoringAvg are text: whatever is set, e.g. "0.85",
     * is stored unchanged and must be parsed before arithmetic or comparison.
     */
    private String avgScore;
    private String classRightRate;
    private String difficultyValue;
    private String discrimination;
    /**
     * The three fzPaper fields are independent strings; nothing in this class links them to
     * paperId or paperCode.
     */
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;
    /**
     * id is separate from questionId, userAnswerId and the other id fields; each is stored as text
     * with no format check.
     */
    private String id;
    /**
     * imgAnswer and textAnswer are the answer fields without the modify prefix. The prefixed
     * fields below carry the teacher's correction, as their notes say.
     */
    private String imgAnswer;
    private String jobCode;
    private String knowledgePointId;
    private String knowledgePointName;
    /**
     * Each modify field is set on its own, so a record can carry a modifyStatus with no
     * modifyAnswer; no accessor keeps them in step.
     */
    private String modifyAnswer;//批改答案（教师）
    private String modifyAnswerDate;//批改答案时间（教师）
    private String modifyAnswerImgAnswer;//批改答案图（教师）
    private String modifyNoteImg;//批改答案笔记图（教师）
    private String modifyRightStatus;//批改答案正确状态（教师）
    private String modifyStatus;//批改状态（教师）
    private String notesImg;//笔记
    /**
     * paperCode, paperId, jobCode and the question ids below are opaque text keys, so compare them
     * with String.equals, not ==.
     */
    private String paperCode;
    private String paperId;
    /**
     * qstDificulty and rescourceId are spelled as they stand, and their accessors copy those
     * spellings, so renaming a field also renames its bean property.
     */
    private String qstDificulty;
    private String qstKey;
    private String qstKeyId;
    private String qstType;
    private String questionId;
    private String questionLibId;
    /**
     * questionSn and typeSn are text, so sorting them as strings puts "10" before "2"; parse them
     * when numeric order matters.
     */
    private String questionSn;//本题题号
    private String questionType;
    private String rescourceId;
    private String rightRate;
    private String rightStatus;//答案正确状态
    private String score;//分数
    private String scoringAvg;//平均分
    private String status;
    /**
     * The t_ prefixed fields keep the underscore in their accessor names, as getT_videoUrl shows.
     */
    private String t_frequencyUrl;
    private String t_videoUrl;
    private String textAnswer;//答案
    private String typeSn;
    private String userAnswerId;
    private String userScore;
    /**
     * videoName, videoType and videoUrl are plain strings; no check ties a type to its URL.
     */
    private String videoName;
    private String videoType;
    private String videoUrl;
    private String yunClassId;
    /**
     * The yun-prefixed ids and type are stored as given, like every other field here.
     */
    private String yunSchoolCode;
    private String yunSchoolId;
    private String yunUserId;
    private String yunUserType;

    /**
     * Each getter returns the stored reference directly. Each setter replaces it with the
     * argument, null included, with no validation or trimming.
     */
    public String getAnswerDate() {
        return answerDate;
    }

    /**
     * Setters return void, so they cannot be chained.
     */
    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getClassRightRate() {
        return classRightRate;
    }

    public void setClassRightRate(String classRightRate) {
        this.classRightRate = classRightRate;
    }

    public String getDifficultyValue() {
        return difficultyValue;
    }

    public void setDifficultyValue(String difficultyValue) {
        this.difficultyValue = difficultyValue;
    }

    public String getDiscrimination() {
        return discrimination;
    }

    public void setDiscrimination(String discrimination) {
        this.discrimination = discrimination;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgAnswer() {
        return imgAnswer;
    }

    public void setImgAnswer(String imgAnswer) {
        this.imgAnswer = imgAnswer;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getKnowledgePointId() {
        return knowledgePointId;
    }

    public void setKnowledgePointId(String knowledgePointId) {
        this.knowledgePointId = knowledgePointId;
    }

    public String getKnowledgePointName() {
        return knowledgePointName;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        this.knowledgePointName = knowledgePointName;
    }

    public String getModifyAnswer() {
        return modifyAnswer;
    }

    public void setModifyAnswer(String modifyAnswer) {
        this.modifyAnswer = modifyAnswer;
    }

    public String getModifyAnswerDate() {
        return modifyAnswerDate;
    }

    public void setModifyAnswerDate(String modifyAnswerDate) {
        this.modifyAnswerDate = modifyAnswerDate;
    }

    public String getModifyAnswerImgAnswer() {
        return modifyAnswerImgAnswer;
    }

    public void setModifyAnswerImgAnswer(String modifyAnswerImgAnswer) {
        this.modifyAnswerImgAnswer = modifyAnswerImgAnswer;
    }

    public String getModifyNoteImg() {
        return modifyNoteImg;
    }

    public void setModifyNoteImg(String modifyNoteImg) {
        this.modifyNoteImg = modifyNoteImg;
    }

    public String getModifyRightStatus() {
        return modifyRightStatus;
    }

    public void setModifyRightStatus(String modifyRightStatus) {
        this.modifyRightStatus = modifyRightStatus;
    }

    public String getModifyStatus() {
        return modifyStatus;
    }

    public void setModifyStatus(String modifyStatus) {
        this.modifyStatus = modifyStatus;
    }

    public String getNotesImg() {
        return notesImg;
    }

    public void setNotesImg(String notesImg) {
        this.notesImg = notesImg;
    }

    public String getPaperCode() {
        return paperCode;
    }

    public void setPaperCode(String paperCode) {
        this.paperCode = paperCode;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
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

    public String getQstKeyId() {
        return qstKeyId;
    }

    public void setQstKeyId(String qstKeyId) {
        this.qstKeyId = qstKeyId;
    }

    public String getQstType() {
        return qstType;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionLibId() {
        return questionLibId;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public String getQuestionSn() {
        return questionSn;
    }

    public void setQuestionSn(String questionSn) {
        this.questionSn = questionSn;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getRescourceId() {
        return rescourceId;
    }

    public void setRescourceId(String rescourceId) {
        this.rescourceId = rescourceId;
    }

    public String getRightRate() {
        return rightRate;
    }

    public void setRightRate(String rightRate) {
        this.rightRate = rightRate;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    /**
     * score and userScore are distinct fields; this getter returns only score, exactly as last
     * set.
     */
    public String getScore() {
        return score;
    }

    /**
     * Accepts any text: setScore("abc") succeeds, and only a later parse would fail.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public String getScoringAvg() {
        return scoringAvg;
    }

    public void setScoringAvg(String scoringAvg) {
        this.scoringAvg = scoringAvg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A null or empty URL is returned as stored, so callers must check it before loading.
     */
    public String getT_frequencyUrl() {
        return t_frequencyUrl;
    }

    public void setT_frequencyUrl(String t_frequencyUrl) {
        this.t_frequencyUrl = t_frequencyUrl;
    }

    public String getT_videoUrl() {
        return t_videoUrl;
    }

    public void setT_videoUrl(String t_videoUrl) {
        this.t_videoUrl = t_videoUrl;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }

    public String getTypeSn() {
        return typeSn;
    }

    public void setTypeSn(String typeSn) {
        this.typeSn = typeSn;
    }

    public String getUserAnswerId() {
        return userAnswerId;
    }

    public void setUserAnswerId(String userAnswerId) {
        this.userAnswerId = userAnswerId;
    }

    /**
     * Returns userScore, which nothing here derives from score or checks against it.
     */
    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getYunClassId() {
        return yunClassId;
    }

    public void setYunClassId(String yunClassId) {
        this.yunClassId = yunClassId;
    }

    public String getYunSchoolCode() {
        return yunSchoolCode;
    }

    public void setYunSchoolCode(String yunSchoolCode) {
        this.yunSchoolCode = yunSchoolCode;
    }

    public String getYunSchoolId() {
        return yunSchoolId;
    }

    public void setYunSchoolId(String yunSchoolId) {
        this.yunSchoolId = yunSchoolId;
    }

    public String getYunUserId() {
        return yunUserId;
    }

    public void setYunUserId(String yunUserId) {
        this.yunUserId = yunUserId;
    }

    public String getYunUserType() {
        return yunUserType;
    }

    /**
     * A new field needs its own get/set pair. With no declared serial version, any field change
     * alters the computed one, so instances serialized before the change will no longer
     * deserialize.
     */
    public void setYunUserType(String yunUserType) {
        this.yunUserType = yunUserType;
    }
}
