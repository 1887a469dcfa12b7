package com.jalrolix.timeep.support.widget.dialogs;

/**
 * The gender choice on the pad screens.
 */
public class SelectGenderPadDialog extends SelectGenderDialog {

    public static SelectGenderPadDialog newInstance(int sex) {
        return withSex(new SelectGenderPadDialog(), sex);
    }
}
