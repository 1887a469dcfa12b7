package com.velbelia.smarthomews.common;

/**
 * Constants of the smart-homework module.
 */
public class AppConst {
    /** The choices of an objective answer on the answer card; position 0 is no choice. */
    public static final String[] ArraySelection = {"", "A", "B", "C", "D"};
}
