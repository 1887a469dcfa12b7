/*
 * Holds one AnswerBean as a mutable event payload, read through getAnswerBean and supplied or
 * replaced through setAnswerBean.
 */
package com.jalrolix.timeep.support.events;

import com.jalrolix.timeep.ui.curriculumlearn.AnswerBean;
import com.library.model.entity.PhaseObj;

public class TopicEvent {
    public TopicEvent(PhaseObj phaseObj){
        this.answerBean=answerBean;
    }

    private AnswerBean answerBean;

    public AnswerBean getAnswerBean() {
        return answerBean;
    }

    public void setAnswerBean(AnswerBean answerBean) {
        this.answerBean = answerBean;
    }


}
