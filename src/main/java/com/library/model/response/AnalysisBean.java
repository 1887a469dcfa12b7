/*
 * Groups seven lists of AnalysisObj that AnalysisResponse carries as its data: three for video,
 * three for voice, and fzPaperJiexi. Each getter returns the stored list itself and each setter
 * stores the given reference, so a change to a returned list is seen by every holder. Nothing is
 * checked, copied or merged.
 */
package com.library.model.response;

import com.library.model.entity.AnalysisObj;
import java.io.Serializable;
import java.util.List;

/**
 * Bean as the server's JSON carries it.
 */
public class AnalysisBean implements Serializable {
    /**
     * Video and voice fields come in parallel triples (user, class, myself), so keep the two sides
     * in step when adding a field. Any field stays null until its setter runs or a deserializer
     * fills it, so callers must handle null as well as an empty list.
     */
    private List<AnalysisObj> userVideoList;
    private List<AnalysisObj> classVideoList;
    private List<AnalysisObj> myselfVideo;
    private List<AnalysisObj> userVoiceList;
    private List<AnalysisObj> classVoiceList;
    private List<AnalysisObj> myselfVoice;
    private List<AnalysisObj> fzPaperJiexi;

    public List<AnalysisObj> getUserVideoList() {
        return userVideoList;
    }

    public void setUserVideoList(List<AnalysisObj> userVideoList) {
        this.userVideoList = userVideoList;
    }

    public List<AnalysisObj> getClassVideoList() {
        return classVideoList;
    }

    public void setClassVideoList(List<AnalysisObj> classVideoList) {
        this.classVideoList = classVideoList;
    }

    public List<AnalysisObj> getMyselfVideo() {
        return myselfVideo;
    }

    public void setMyselfVideo(List<AnalysisObj> myselfVideo) {
        this.myselfVideo = myselfVideo;
    }

    public List<AnalysisObj> getUserVoiceList() {
        return userVoiceList;
    }

    public void setUserVoiceList(List<AnalysisObj> userVoiceList) {
        this.userVoiceList = userVoiceList;
    }

    public List<AnalysisObj> getClassVoiceList() {
        return classVoiceList;
    }

    public void setClassVoiceList(List<AnalysisObj> classVoiceList) {
        this.classVoiceList = classVoiceList;
    }

    public List<AnalysisObj> getMyselfVoice() {
        return myselfVoice;
    }

    public void setMyselfVoice(List<AnalysisObj> myselfVoice) {
        this.myselfVoice = myselfVoice;
    }

    public List<AnalysisObj> getFzPaperJiexi() {
        return fzPaperJiexi;
    }

    public void setFzPaperJiexi(List<AnalysisObj> fzPaperJiexi) {
        this.fzPaperJiexi = fzPaperJiexi;
    }
}
