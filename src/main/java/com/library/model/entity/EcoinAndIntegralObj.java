package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class EcoinAndIntegralObj implements Serializable {
    private float userEMoney;

    public float getUserEMoney() {
        return userEMoney;
    }

    public void setUserEMoney(float userEMoney) {
        this.userEMoney = userEMoney;
    }
}
