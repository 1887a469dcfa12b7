/*
 * Carries a play flag, a periods code and an int index, all three set by the only constructor.
 * Each can be changed afterward through its setter; nothing here checks the index against a range
 * or the code for null.
 */
package com.jalrolix.timeep.support.events;

public class StudyVedioPlayEvent {
    private boolean  play;
    private String periodsCode;
    private int index;

    public StudyVedioPlayEvent(boolean play, String periodsCode,int index){
        this.play=play;
        this.periodsCode=periodsCode;
        this.index=index;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public String getPeriodsCode() {
        return periodsCode;
    }

    public void setPeriodsCode(String periodsCode) {
        this.periodsCode = periodsCode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
