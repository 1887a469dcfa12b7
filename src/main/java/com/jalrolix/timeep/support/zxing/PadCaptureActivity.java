package com.jalrolix.timeep.support.zxing;

/**
 * The paper reader on the pad screens.
 */
public class PadCaptureActivity extends CaptureActivity {
}
