/*
 * Carries two flags, isSaveTest and isSaveWrite, which the only constructor requires. The setters
 * can change either flag later, and the getters follow the boolean is-prefix naming.
 */
package com.jalrolix.timeep.ui.flippedclassroom.obj;

public class SubmitObj {

    private boolean isSaveTest;
    private boolean isSaveWrite;

    public SubmitObj(boolean isSaveTest, boolean isSaveWrite) {
        this.isSaveTest = isSaveTest;
        this.isSaveWrite = isSaveWrite;
    }

    public boolean isSaveTest() {
        return isSaveTest;
    }

    public void setSaveTest(boolean saveTest) {
        isSaveTest = saveTest;
    }

    public boolean isSaveWrite() {
        return isSaveWrite;
    }

    public void setSaveWrite(boolean saveWrite) {
        isSaveWrite = saveWrite;
    }
}
