package com.jalrolix.timeep.api.model.entity;

/**
 * One submitted answer of an online test: the same bean as the smart-homework module's.
 */
public class OnlineSubmitObj extends com.velbelia.smarthomews.Bean.OnlineSubmitObj {

    public OnlineSubmitObj(String jobid, String questionId, String questionLibId, String qstType, String answerContent,
                           String answerPicPath, String rightanswer, String circleIndex) {
        super(jobid, questionId, questionLibId, qstType, answerContent, answerPicPath, rightanswer, circleIndex);
    }
}
