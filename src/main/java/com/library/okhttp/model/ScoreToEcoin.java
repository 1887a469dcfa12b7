/*
 * Carries two conversion results, convertResultEMoney and convertResultScore, both as strings;
 * SCoreToEcoinData wraps a single instance.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ScoreToEcoin implements Serializable {
    /**
     * Both results are null until set, and each must be parsed before any arithmetic.
     */
    private String convertResultEMoney;
    private String convertResultScore;

    public String getConvertResultEMoney() {
        return convertResultEMoney;
    }

    public void setConvertResultEMoney(String convertResultEMoney) {
        this.convertResultEMoney = convertResultEMoney;
    }

    public String getConvertResultScore() {
        return convertResultScore;
    }

    public void setConvertResultScore(String convertResultScore) {
        this.convertResultScore = convertResultScore;
    }
}
