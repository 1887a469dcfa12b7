package com.jalrolix.timeep.utils;

import android.os.Environment;

import java.io.File;
import java.net.URI;

/**
 * Addresses of the school's SOAP service and file server, and the local folder for downloaded
 * resources. The system property timeep.server (e.g. http://127.0.0.1:40123/) replaces the host
 * and port of the given addresses; their paths stay.
 */
public class WebConfig {

	/** host:port of the file and update server */
	public static String SERVER_IP = server("soap-host.example:8080");

	/** SOAP endpoint of the phone service */
	public static String SERVICE_URL = "http://" + SERVER_IP + "/TimeEpWebService/services/PhoneService";

	/** SOAP namespace; the SOAP action is this followed by the operation name */
	public static String SERVICE_NS = "http://webservice.timeep.jalrolix.com/";

	/** folder on the SD card for downloaded resources (one level, DownloadService makes it with mkdir) */
	public static String SD_RES = Environment.getExternalStorageDirectory() + File.separator + "TimeEpRes";

	/** server time minus local time, in milliseconds (set by MyApplication.setDifferenceTime) */
	public static long differenceTime = 0;

	private static String server(String hostPort) {
		String setting = System.getProperty("timeep.server");
		if (setting == null || setting.length() == 0) {
			return hostPort;
		}
		URI uri = URI.create(setting);
		return uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
	}
}
