/*
 * Sends a text body to a URL and returns the whole response decoded as UTF-8, or null if anything
 * fails. connect opens the connection through openUrlConnect, which sets timeouts and turns off
 * caching. It then writes the body, reads the reply and swallows every exception after printing
 * its message.
 */
package com.jalrolix.timeep.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

    /**
     * Writing to the output stream makes an http URL send the body as a POST; an empty response
     * yields "", not null.
     */
    public static String connect(String url, String info) {
        String responseStr = null;
        try {
            //建立http连接
            URLConnection conn = openUrlConnect(url);
            conn.setDoOutput(true);// 设置是否向httpUrlConnection输出
            conn.setDoInput(true);// 设置是否从httpUrlConnection读入
            conn.setRequestProperty("Accept-Charset", "utf-8");
            //写入请求内容
            PrintWriter out = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
            out.write(info);
            out.flush();
            out.close();

            //读取返回的信息
            InputStream is = conn.getInputStream();
            // Reads in 4096-byte chunks until read returns -1, holding the whole reply in memory.
            byte[] buffer = new byte[4096];
            int len;
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            try {
                while ((len = is.read(buffer)) > 0) {
                    outstream.write(buffer, 0, len);
                }
            } finally {
                is.close();
            }
            byte[] data = outstream.toByteArray();// 网页的二进制数据
            if (data == null || data.length == 0) {
                System.out.println("响应内容为空");
            }
            responseStr = new String(data, "UTF8");
            outstream.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return responseStr;
    }

    /**
     * 建立http连接 方法
     */
    private static URLConnection openUrlConnect(String urlStr) throws Exception {
        try {
            URL url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            // Connect timeout is 600000 ms (10 minutes); read timeout is 50000 ms (50 seconds).
            conn.setConnectTimeout(600000);
            conn.setReadTimeout(50000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            return conn;
        } catch (Exception e) {
            // A bad URL or a failure to open is rethrown with the URL in the message; connect
            // catches it and returns null.
            throw new Exception("商户给的URL无法连接 " + urlStr);
        }
    }
}
