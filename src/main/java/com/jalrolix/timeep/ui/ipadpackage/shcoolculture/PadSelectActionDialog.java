package com.jalrolix.timeep.ui.ipadpackage.shcoolculture;

import com.jalrolix.timeep.ui.shcoolculture.dialog.SelectActionDialog;

/**
 * The pad's filter of school activities (state, host, joined); the same as the phone's.
 */
public class PadSelectActionDialog extends SelectActionDialog {

    public static PadSelectActionDialog newInstance() {
        return new PadSelectActionDialog();
    }
}
