// Stand-in for ksoap2's ServiceConnection: the HTTP connection a transport posts its envelope on.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection {
    void connect() throws IOException;

    void disconnect() throws IOException;

    void setRequestProperty(String key, String value) throws IOException;

    void setRequestMethod(String method) throws IOException;

    void setFixedLengthStreamingMode(int contentLength);

    int getResponseCode() throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();
}
