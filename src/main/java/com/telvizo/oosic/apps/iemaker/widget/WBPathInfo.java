/*
 * A serializable record of one drawing event: an action, color, width and mode, short coordinates,
 * a scale, the screen size, and an ip string.
 */
package com.telvizo.oosic.apps.iemaker.widget;

import java.io.Serializable;

public class WBPathInfo implements Serializable{
    public String ip = null;
    
    public byte action = 0;
    public int color = 0;
    public byte width = 0;
    public byte mode = 0;
    public short x = 0;
    public short y = 0;
    
    public float scale = 1.0f;
    
    public short mScreenWidth = 0; 
    public short mScreenHeight = 0;
}
