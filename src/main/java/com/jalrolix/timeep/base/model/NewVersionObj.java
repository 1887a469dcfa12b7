/*
 * Holds one version record: a download URL, a version string, info text and an int forceUpdate
 * flag.
 */
package com.jalrolix.timeep.base.model;

import java.io.Serializable;

/**
 * Bean as the server's JSON carries it.
 */
public class NewVersionObj implements Serializable {
    private String downloadUrl;
    private String version;
    private String info;
    /**
     * forceUpdate is an int, 0 until set; the class gives no meaning to other values and never
     * compares version strings.
     */
    private int forceUpdate;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
