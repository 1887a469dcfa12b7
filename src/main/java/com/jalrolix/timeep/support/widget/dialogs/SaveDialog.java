package com.jalrolix.timeep.support.widget.dialogs;

/**
 * Asks to save the answers made so far.
 */
public class SaveDialog {

    public interface OnClickListener {
        void onClickSave();
    }
}
