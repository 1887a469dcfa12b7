package com.jalrolix.timeep.support.widget.dialogs;

/**
 * The same choice of camera or album on the pad screens.
 */
public class PadSelectPhotoFromDialog extends SelectPhotoFromDialog {
}
