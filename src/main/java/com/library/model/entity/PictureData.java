/*
 * Plain holder for a picture's fileName and two address strings, realAddr and viewAddr; it has no
 * logic, and nothing links or converts the three values.
 */
package com.library.model.entity;

public class PictureData {
    private String fileName;
    private String realAddr;
    private String viewAddr;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRealAddr() {
        return realAddr;
    }

    public void setRealAddr(String realAddr) {
        this.realAddr = realAddr;
    }

    public String getViewAddr() {
        return viewAddr;
    }

    public void setViewAddr(String viewAddr) {
        this.viewAddr = viewAddr;
    }

}
