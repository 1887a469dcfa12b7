package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class EcoinAndIntegralObj implements Serializable {
    private Float userEMoney;

    public Float getUserEMoney() {
        return userEMoney;
    }

    public void setUserEMoney(Float userEMoney) {
        this.userEMoney = userEMoney;
    }
}
