/*
 * Carries a save flag, a periods code and an int type.
 */
package com.jalrolix.timeep.support.events;

/**
 * Posted on EventBus.
 */
public class StudySaveNoteEvent {
    private boolean save;
    private String periodsCode;
    /**
     * The empty constructor leaves it 0; nothing here limits which values are allowed.
     */
    private int type;

    /**
     * Stores the three values as given, with no check on the type's range or on the code.
     */
    public StudySaveNoteEvent(boolean save, String periodsCode, int type) {
        this.save = save;
        this.periodsCode = periodsCode;
        this.type = type;
    }

    public StudySaveNoteEvent() {
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public String getPeriodsCode() {
        return periodsCode;
    }

    public void setPeriodsCode(String periodsCode) {
        this.periodsCode = periodsCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
