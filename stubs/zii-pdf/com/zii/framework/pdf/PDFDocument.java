// Stand-in for the zii PDF SDK's PDFDocument: a PDF file opened with Android's PdfRenderer; pages are
// numbered from 1. PdfRenderer cannot open password-protected files, which stay locked.
package com.zii.framework.pdf;

import android.os.ParcelFileDescriptor;
import android.graphics.pdf.PdfRenderer;

import java.io.File;
import java.io.IOException;

public class PDFDocument {
    private final PdfRenderer renderer;

    PDFDocument(String filename) throws PDFException {
        PdfRenderer opened = null;
        try {
            opened = new PdfRenderer(ParcelFileDescriptor.open(new File(filename), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (SecurityException e) {
            // password protected
        } catch (IOException | RuntimeException e) {
            throw new PDFException("cannot open " + filename, e);
        }
        renderer = opened;
    }

    public boolean isUnlocked() throws PDFException {
        return renderer != null;
    }

    /** PdfRenderer takes no password, so a locked document stays locked. */
    public boolean unlockWithPassword(String password) {
        return renderer != null;
    }

    public int getNumberOfPages() throws PDFException {
        if (renderer == null) {
            throw new PDFException("document is locked");
        }
        return renderer.getPageCount();
    }

    public PDFPage getPage(int pageNo) throws PDFException {
        if (pageNo < 1 || pageNo > getNumberOfPages()) {
            throw new PDFException("no page " + pageNo);
        }
        synchronized (renderer) {
            try (PdfRenderer.Page page = renderer.openPage(pageNo - 1)) {
                return new PDFPage(this, pageNo - 1, page.getWidth(), page.getHeight());
            }
        }
    }

    PdfRenderer renderer() {
        return renderer;
    }
}
