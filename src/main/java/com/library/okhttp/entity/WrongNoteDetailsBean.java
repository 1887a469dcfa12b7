/*
 * Holds a set of fz-prefixed strings plus qstDificulty and qstKey at the top level, and
 * returnList, a list of nested ReturnListBean records with their own IDs, counts, paths and names.
 * The class is a plain holder: every field has a getter and setter that store and return values
 * unchanged, with no validation, copying or derived values. WrongNoteDetailsData carries one
 * instance as its data field.
 */
package com.library.okhttp.entity;

import java.util.List;

public class WrongNoteDetailsBean {

    /**
     * Typed as String, while ReturnListBean.leafId is an int, so any comparison between them needs
     * a conversion; Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String fzLeafId;
    private String fzLeafName;
    private String fzPaperAnswer;
    private String fzPaperJiexi;
    private String fzPaperTitle;
    /**
     * Held as a String, so any ordering by it is text order unless parsed: "10" sorts before "9".
     */
    private String qstDificulty;
    private String qstKey;
    /**
     * Null until setReturnList runs, so callers that loop over it need a null check; an empty list
     * is stored as given.
     */
    private List<ReturnListBean> returnList;

    public String getFzLeafId() {
        return fzLeafId;
    }

    public void setFzLeafId(String fzLeafId) {
        this.fzLeafId = fzLeafId;
    }

    public String getFzLeafName() {
        return fzLeafName;
    }

    public void setFzLeafName(String fzLeafName) {
        this.fzLeafName = fzLeafName;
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

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this bean.
     */
    public List<ReturnListBean> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<ReturnListBean> returnList) {
        this.returnList = returnList;
    }

    /**
     * Static nested type, so instances need no enclosing WrongNoteDetailsBean; each element of
     * returnList is one of these.
     */
    public static class ReturnListBean {

        /**
         * String fields such as these start as null, while the int fields start at 0, so a reader
         * cannot tell an unset int from a real 0.
         */
        private String answerContent;
        private String answerPicPath;
        /**
         * A whole number; a fractional score cannot be stored here without rounding by whoever
         * sets it.
         */
        private int answerScore;
        private int classJobId;
        /**
         * errorCount, rightCount and wrongCount are separate ints with no link enforced between
         * them; setting one never updates another.
         */
        private int errorCount;
        /**
         * Dates and times in this class, firstWrongtime and jobDate, are plain strings with no
         * format fixed here, so parsing and comparison are up to the caller.
         */
        private String firstWrongtime;
        /**
         * IDs in this class are split between int (id, jobId, leafId, paperId and others) and
         * String (sectionId, subjectId and the yun-prefixed IDs), so code that joins them with
         * String IDs such as fzLeafId must convert.
         */
        private int id;
        private String jobDate;
        private int jobId;
        private String jobName;
        private String knowledgePoint;
        private int leafId;
        /**
         * leafType and paperType are bare ints; this class defines no constants or checks for
         * their allowed values, and an unset one reads as 0.
         */
        private int leafType;
        private int onlineJobUserId;
        private int paperId;
        private int paperLibId;
        private int paperType;
        private String pizhuPicPath;
        private int rightCount;
        private String sectionId;
        private String subjectId;
        private String subjectName;
        private String testTypeName;
        private int wrongCount;
        private String yunClassId;
        private String yunSchoolCode;
        private String yunSchoolId;
        private String yunUserId;
        /**
         * Also a bare int with no range check, defaulting to 0 when never set.
         */
        private int yunUserType;

        public String getAnswerContent() {
            return answerContent;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public String getAnswerPicPath() {
            return answerPicPath;
        }

        public void setAnswerPicPath(String answerPicPath) {
            this.answerPicPath = answerPicPath;
        }

        public int getAnswerScore() {
            return answerScore;
        }

        public void setAnswerScore(int answerScore) {
            this.answerScore = answerScore;
        }

        public int getClassJobId() {
            return classJobId;
        }

        public void setClassJobId(int classJobId) {
            this.classJobId = classJobId;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public String getFirstWrongtime() {
            return firstWrongtime;
        }

        public void setFirstWrongtime(String firstWrongtime) {
            this.firstWrongtime = firstWrongtime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJobDate() {
            return jobDate;
        }

        public void setJobDate(String jobDate) {
            this.jobDate = jobDate;
        }

        public int getJobId() {
            return jobId;
        }

        public void setJobId(int jobId) {
            this.jobId = jobId;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getKnowledgePoint() {
            return knowledgePoint;
        }

        public void setKnowledgePoint(String knowledgePoint) {
            this.knowledgePoint = knowledgePoint;
        }

        /**
         * Returns the primitive value, so it never yields null; a leafId that was never set comes
         * back as 0.
         */
        public int getLeafId() {
            return leafId;
        }

        public void setLeafId(int leafId) {
            this.leafId = leafId;
        }

        public int getLeafType() {
            return leafType;
        }

        public void setLeafType(int leafType) {
            this.leafType = leafType;
        }

        public int getOnlineJobUserId() {
            return onlineJobUserId;
        }

        public void setOnlineJobUserId(int onlineJobUserId) {
            this.onlineJobUserId = onlineJobUserId;
        }

        public int getPaperId() {
            return paperId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public int getPaperLibId() {
            return paperLibId;
        }

        public void setPaperLibId(int paperLibId) {
            this.paperLibId = paperLibId;
        }

        public int getPaperType() {
            return paperType;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }

        public String getPizhuPicPath() {
            return pizhuPicPath;
        }

        public void setPizhuPicPath(String pizhuPicPath) {
            this.pizhuPicPath = pizhuPicPath;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getTestTypeName() {
            return testTypeName;
        }

        public void setTestTypeName(String testTypeName) {
            this.testTypeName = testTypeName;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public void setWrongCount(int wrongCount) {
            this.wrongCount = wrongCount;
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

        public int getYunUserType() {
            return yunUserType;
        }

        /**
         * Stores the value as given; negative numbers are accepted, since no setter in this class
         * checks its argument.
         */
        public void setYunUserType(int yunUserType) {
            this.yunUserType = yunUserType;
        }
    }
}
