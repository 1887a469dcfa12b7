package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import com.jalrolix.timeep.ui.shcoolculture.dialog.SelectClassDialog;

/**
 * The pad's class filter of the writings list; the same as the phone's.
 */
public class PadSelectClassDialog extends SelectClassDialog {

    public static PadSelectClassDialog newInstance() {
        return new PadSelectClassDialog();
    }
}
