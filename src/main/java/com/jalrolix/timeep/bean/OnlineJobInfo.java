/*
 * Holds one online paper or job entry: paper and library ids, title and answer text, the given
 * answer content, a picture path and a score, plus leaf, job, state and path fields. It is a plain
 * value holder with getters and setters. The one exception is isSelected, a public field read and
 * written directly.
 */
package com.jalrolix.timeep.bean;

public class OnlineJobInfo {

    private int paperId;
    private int paperLibId;
    
    private String fzPaperTitle;
    private String fzPaperAnswer;
    
    /**
     * Starts as empty text, not null, so reading it before any answer is set gives empty text.
     */
    private String answerContent = "";
    
    /**
     * Left null until set, unlike answerContent.
     */
    private String answerPicPath;
    
    private int answerScore;
    
    private int leafType;
    
    private int leafId;
    /**
     * Public and without accessors, so callers change it directly. It starts false.
     */
    public boolean isSelected;
    
	private int jobId;
	/**
	 * The setter accepts any int, and nothing here keeps the value within 0 to 2.
	 */
	private int answerType = 0; //0.未开始考试  1.正在考试  2.已完成考试
	/**
	 * Left at the int default of 0 unless it is set.
	 */
	private int paperType; //0.智能课堂    1.发作业
	private String jobMicroClassPath;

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

	public String getFzPaperTitle() {
		return fzPaperTitle;
	}

	public void setFzPaperTitle(String fzPaperTitle) {
		this.fzPaperTitle = fzPaperTitle;
	}

	public String getFzPaperAnswer() {
		return fzPaperAnswer;
	}

	public void setFzPaperAnswer(String fzPaperAnswer) {
		this.fzPaperAnswer = fzPaperAnswer;
	}
	
	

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

	public int getLeafType() {
		return leafType;
	}

	public void setLeafType(int leafType) {
		this.leafType = leafType;
	}

	public int getLeafId() {
		return leafId;
	}

	public void setLeafId(int leafId) {
		this.leafId = leafId;
	}

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public int getAnswerType() {
		return answerType;
	}

	public void setAnswerType(int answerType) {
		this.answerType = answerType;
	}

	public String getJobMicroClassPath() {
		return jobMicroClassPath;
	}

	public void setJobMicroClassPath(String jobMicroClassPath) {
		this.jobMicroClassPath = jobMicroClassPath;
	}
	
	
	
}
