// Stand-in for the zii PDF SDK's PDFException: a document that cannot be opened or read.
package com.zii.framework.pdf;

public class PDFException extends Exception {
    public PDFException(String message) {
        super(message);
    }

    public PDFException(String message, Throwable cause) {
        super(message, cause);
    }
}
