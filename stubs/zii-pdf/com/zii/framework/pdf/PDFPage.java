// Stand-in for the zii PDF SDK's PDFPage: one page's size in points.
package com.zii.framework.pdf;

public class PDFPage {
    public enum PDFBox {
        PDFMediaBox, PDFCropBox, PDFBleedBox, PDFTrimBox, PDFArtBox
    }

    final PDFDocument document;
    final int index;
    private final int width;
    private final int height;

    PDFPage(PDFDocument document, int index, int width, int height) {
        this.document = document;
        this.index = index;
        this.width = width;
        this.height = height;
    }

    /** PdfRenderer gives one size per page, used for every box. */
    public PDFRect getMediaBoxSize(PDFBox box) {
        return new PDFRect(0, 0, width, height);
    }

    /** PdfRenderer renders pages already rotated, so the angle is 0. */
    public int getRotationAngle() {
        return 0;
    }
}
