// Stand-in for the share SDK's MediaServer: a small HTTP server that serves the files below its root
// (GET only) on its port, for the devices the lesson is shared with.
package com.oozic.library.http;

import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class MediaServer {
    private static final String TAG = "MediaServer";
    private int port;
    private File root;
    private ServerSocket serverSocket;

    public void setPort(int port) {
        this.port = port;
    }

    public void setRoot(String root) {
        this.root = new File(root);
    }

    public synchronized void start() {
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new ServerSocket(port);
        } catch (IOException e) {
            Log.e(TAG, "cannot listen on " + port, e);
            return;
        }
        final ServerSocket socket = serverSocket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        serve(client);
                    } catch (IOException e) {
                        if (!socket.isClosed()) {
                            Log.e(TAG, "request failed", e);
                        }
                    }
                }
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
        serverSocket = null;
    }

    private void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String request = in.readLine();
        OutputStream out = client.getOutputStream();
        String[] parts = request == null ? new String[0] : request.split(" ");
        if (parts.length < 2 || !"GET".equals(parts[0]) || root == null) {
            respond(out, "405 Method Not Allowed", "text/plain", null, 0);
            return;
        }
        String path = URLDecoder.decode(parts[1].split("\\?")[0], "UTF-8");
        File file = new File(root, path);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
            respond(out, "404 Not Found", "text/plain", null, 0);
            return;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        try (InputStream body = new FileInputStream(file)) {
            respond(out, "200 OK", type == null ? "application/octet-stream" : type, body, file.length());
        }
    }

    private static void respond(OutputStream out, String status, String type, InputStream body, long length) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        if (body != null) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = body.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        out.flush();
    }
}
