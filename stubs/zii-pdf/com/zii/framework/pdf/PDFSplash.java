// Stand-in for the zii PDF SDK's PDFSplash: renders a page (or a part of it) into a bitmap.
package com.zii.framework.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;

public class PDFSplash {
    private Bitmap bitmap;

    /** The whole page at this zoom, turned by rotate degrees. */
    public void drawPDFPage(PDFPage page, boolean useMediaBox, float zoom, int rotate) throws PDFException {
        PDFRect box = page.getMediaBoxSize(PDFPage.PDFBox.PDFCropBox);
        int w = Math.max(1, Math.round(box.width() * zoom));
        int h = Math.max(1, Math.round(box.height() * zoom));
        boolean turned = Math.abs(rotate / 90) % 2 == 1;
        Matrix matrix = new Matrix();
        matrix.postScale(zoom, zoom);
        if (rotate % 360 != 0) {
            matrix.postRotate(rotate, w / 2f, h / 2f);
            if (turned) {
                matrix.postTranslate((h - w) / 2f, (w - h) / 2f);
            }
        }
        render(page, turned ? h : w, turned ? w : h, matrix);
    }

    /** The part (x, y, w, h) of the page drawn at this zoom. */
    public void drawPDFPage(PDFPage page, float zoom, int x, int y, int w, int h, boolean useMediaBox) throws PDFException {
        Matrix matrix = new Matrix();
        matrix.postScale(zoom, zoom);
        matrix.postTranslate(-x, -y);
        render(page, Math.max(1, w), Math.max(1, h), matrix);
    }

    private void render(PDFPage page, int width, int height, Matrix matrix) throws PDFException {
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        target.eraseColor(Color.WHITE);
        PdfRenderer renderer = page.document.renderer();
        synchronized (renderer) {
            try (PdfRenderer.Page p = renderer.openPage(page.index)) {
                p.render(target, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } catch (RuntimeException e) {
                throw new PDFException("cannot render page " + (page.index + 1), e);
            }
        }
        bitmap = target;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
