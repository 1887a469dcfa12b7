package com.velbelia.smarthomews.common;

/**
 * Constants of the smart-homework module.
 */
public class AppConst {
    /** The choices of an objective answer on the answer card; position 0 is no choice. */
    public static final String[] ArraySelection = {"", "A", "B", "C", "D"};

    /** The student side of the app (its lists show the student's own state); any other mode is the teacher's. */
    public static final int APP_MOD_J = 1;

    /** Homework states (status for the student, correctStatus for the teacher). */
    public static final String JOB_STATE_NOT_FINISH = "0";
    public static final String JOB_STATE_NOT_CHECK = "1";
    public static final String JOB_STATE_IS_CHECKED = "2";

    /** Revise states of a student's homework. */
    public static final String JOB_MD_STATE_NOT_MODIFY = "0";
    public static final String JOB_MD_STATE_IS_MODIFY = "1";
    public static final String JOB_MD_STATE_FINISHED = "2";
}
