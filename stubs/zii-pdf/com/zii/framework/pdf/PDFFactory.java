// Stand-in for the zii PDF SDK's PDFFactory: opens documents with Android's PdfRenderer.
package com.zii.framework.pdf;

import android.content.Context;

public class PDFFactory {
    private static PDFFactory sInstance;

    public static synchronized PDFFactory getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PDFFactory();
        }
        return sInstance;
    }

    public void initialize() throws PDFException {
    }

    public PDFDocument createPDFDocument(String filename) throws PDFException {
        return new PDFDocument(filename);
    }

    public PDFSplash createPDFSplash() {
        return new PDFSplash();
    }
}
