/*
 * Decides whether an update is needed by comparing two version numbers held as floats.
 */
package com.jalrolix.timeep.utils;

public class IfUpdate {
    private float currentVer;
    private float networkVer;

    public IfUpdate(float currentVer, float networkVer) {
        this.currentVer = currentVer;
        System.out.println("currentVer is " + currentVer);
        this.networkVer = networkVer;
        System.out.println("networkVer is " + networkVer);
    }


    /**
     * True only when the current version is strictly lower, e.g. 1.2 against 1.3; equal versions
     * give false.
     */
    public boolean judge() {

        if (currentVer < networkVer) {
            return true;
        } else {
            return false;
        }

    }
}
