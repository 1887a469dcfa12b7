/*
 * Extends Path with a stroke's color, width, mode, zoom ratio, show and remove flags, and an
 * index.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import android.graphics.Path;

public class WBPath extends Path {
    public int mColor = 0;
    public int mWidth = 0;
    public int mMode = 0;
    public float mZoomRatio = 1.0f;
    
    public boolean bShow = true;
    public boolean bRemove = false;
    
    public int mIndex = -1;
}
