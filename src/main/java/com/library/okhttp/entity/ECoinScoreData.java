/*
 * Wraps an ECoinScore object carrying a money amount and a score as data.
 */
package com.library.okhttp.entity;

import com.library.model.base.BaseResponse;
import com.library.okhttp.model.ECoinScore;
import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class ECoinScoreData extends BaseResponse {
    private ECoinScore data;

    public ECoinScore getData() {
        return data;
    }

    public void setData(ECoinScore data) {
        this.data = data;
    }

    /**
     * userEMoney is a boxed Float, so it may be null, and unboxing it into a float then throws
     * NullPointerException. userScore is a primitive int and reads 0 until filled.
     */
    public static class ECoinScore implements Serializable {
        private Float userEMoney;
        private int userScore;

        public Float getUserEMoney() {
            return userEMoney;
        }

        public int getUserScore() {
            return userScore;
        }
    }
}
