// Stand-in for the zii PDF SDK's PDFRect: a rectangle in page points or pixels.
package com.zii.framework.pdf;

public class PDFRect {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public PDFRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float width() {
        return right - left;
    }

    public float height() {
        return bottom - top;
    }
}
