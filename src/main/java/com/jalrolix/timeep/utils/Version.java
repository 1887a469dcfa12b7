/*
 * Downloads the text at checkUrl in one request, with five-second connect and read timeouts, and
 * returns the first versionName attribute found as a float.
 */
package com.jalrolix.timeep.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The version of the app offered on the update server: the versionName of the
 * AndroidManifest.xml published beside the APK.
 */
public class Version {
	private String checkUrl;

	public Version(String checkUrl) {
		this.checkUrl = checkUrl;
	}

	public float getVersion() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(checkUrl).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// versionName="2.1" gives 2.1; a value like "2.1.3" makes parseFloat throw
			// NumberFormatException.
			Matcher m = Pattern.compile("versionName\\s*=\\s*\"([^\"]+)\"").matcher(out.toString("UTF-8"));
			if (!m.find()) {
				// With no match the call fails instead of returning 0.
				throw new Exception("no versionName in " + checkUrl);
			}
			return Float.parseFloat(m.group(1));
		} finally {
			// Runs on every path, including when reading or parsing throws.
			conn.disconnect();
		}
	}
}
