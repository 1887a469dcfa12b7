/*
 * Bean pairing a user's name and head picture with a list of ExcellentAnswerObj items, as the
 * server's JSON carries them.
 */
package com.library.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean as the server's JSON carries it.
 */
public class ExcellentAnswerBean implements Serializable {
    /**
     * The list stays null when the key is missing, and getAnswer returns the stored list without
     * copying it.
     */
    private ArrayList<ExcellentAnswerObj> answer;
    private String userName;
    private String headPicture;

    public ArrayList<ExcellentAnswerObj> getAnswer() {
        return answer;
    }

    public void setAnswer(ArrayList<ExcellentAnswerObj> answer) {
        this.answer = answer;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }
}
