/*
 * Bean holding two picture strings, a head picture and a certify picture, as the server's JSON
 * carries them. Either is null when absent.
 */
package com.library.model.entity;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class EditUserInfoObj implements Serializable {
    private String headPicture;
    private String certifyPicture;

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getCertifyPicture() {
        return certifyPicture;
    }

    public void setCertifyPicture(String certifyPicture) {
        this.certifyPicture = certifyPicture;
    }
}
