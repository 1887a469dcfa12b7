// Stand-in for ksoap2's HttpTransportSE: posts the SOAP 1.1 envelope to the service URL and reads
// the answer (or the Fault of an HTTP 500) back into the envelope.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    protected String url;
    protected int timeout = 20000;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    protected ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url, timeout);
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        if (soapAction == null) {
            soapAction = "\"\"";
        }
        byte[] request = envelope.write().getBytes("UTF-8");
        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            // SOAPAction and the text/xml type are sent for every envelope version, while ksoap2
            // sends application/soap+xml and no SOAPAction header for VER12.
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Connection", "close");
            connection.setRequestMethod("POST");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream os = connection.openOutputStream();
            os.write(request);
            os.flush();
            os.close();

            int status = connection.getResponseCode();
            InputStream is;
            if (status == 200) {
                is = connection.openInputStream();
            } else if (status == 500 && connection.getErrorStream() != null) {
                is = connection.getErrorStream();
            } else {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try {
                envelope.parse(is);
            } finally {
                is.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
