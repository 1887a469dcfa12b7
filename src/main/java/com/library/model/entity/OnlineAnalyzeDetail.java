/*
 * Pairs a list of OnlineAnalyzeBean answer entries with a list of RankStudentBean ranking entries.
 */
package com.library.model.entity;

import java.util.List;

/**
 * 类描述：包含答案List，排行List
 */
public class OnlineAnalyzeDetail {

    /**
     * 答案list
     */
    private List<OnlineAnalyzeBean> onlinejobpaperlist;

    /**
     * 排行list
     */
    private List<RankStudentBean> rankingList;

    /**
     * Returns the stored list itself, or null if it was never set, so changes to it affect this
     * object.
     */
    public List<OnlineAnalyzeBean> getOnlinejobpaperlist() {
        return onlinejobpaperlist;
    }

    public void setOnlinejobpaperlist(List<OnlineAnalyzeBean> onlinejobpaperlist) {
        this.onlinejobpaperlist = onlinejobpaperlist;
    }

    public List<RankStudentBean> getRankingList() {
        return rankingList;
    }

    public void setRankingList(List<RankStudentBean> rankingList) {
        this.rankingList = rankingList;
    }
}
