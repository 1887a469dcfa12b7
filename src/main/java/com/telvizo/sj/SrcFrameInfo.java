/*
 * Public frame values; the page builders take Src as pagename and W and H as size.
 */
package com.telvizo.sj;

public class SrcFrameInfo {
    public String Type = "";
    public String Src = "";
    public int BGColor = 0;
    public float X = 0;
    public float Y = 0;
    public float W = 0;
    public float H = 0;
    public float Scale = 0;
    public String Gravity = "";
}
