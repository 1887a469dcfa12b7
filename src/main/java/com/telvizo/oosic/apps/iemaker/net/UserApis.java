package com.telvizo.oosic.apps.iemaker.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import android.content.Context;

import com.iflytek.elpmobile.utils.io.FileUtils;
import com.telvizo.oosic.apps.iemaker.Utils;
import com.telvizo.oosic.apps.iemaker.net.data.NewsResult;
import com.telvizo.oosic.apps.iemaker.net.data.UserResults;

/** The maker's cloud (accounts and the cloud file shelf), JSON over HTTP at the weike server. */
public class UserApis {

	static String url(String op) {
		return "http://" + Utils.JALROLIX_IP + "/weike/air/" + op;
	}

	private static JSONObject call(Context context, String op, String... keyValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
		}
		String text = BaseApi.getStringByHttpPost(context, url(op), params);
		try {
			return text == null ? null : new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static UserResults.RegisterResult login(Context context, String email, String password) {
		return new UserResults.RegisterResult(call(context, "login", "email", email, "password", password));
	}

	public static UserResults.RegisterResult register(Context context, String email, String password, String nickName) {
		return new UserResults.RegisterResult(call(context, "register", "email", email, "password", password, "nickName", nickName));
	}

	public static UserResults.CheckTokenResult checkToker(Context context, String token) {
		return new UserResults.CheckTokenResult(call(context, "checkToken", "token", token));
	}

	public static NewsResult logout(Context context, String token) {
		return new NewsResult(call(context, "logout", "token", token));
	}

	public static NewsResult postFile(Context context, String token, String filepath) {
		String text = BaseApi.postFile(url("postFile?token=" + token), new File(filepath));
		try {
			return new NewsResult(text == null ? null : new JSONObject(text));
		} catch (Exception e) {
			return new NewsResult(null);
		}
	}

	public static UserResults.FileBrowseList getFileList(Context context, String token) {
		return new UserResults.FileBrowseList(call(context, "fileList", "token", token));
	}

	public static UserResults.AirFileDetail getFileById(Context context, String token, String fileId) {
		return new UserResults.AirFileDetail(call(context, "fileDetail", "token", token, "fileId", fileId));
	}

	/** Downloads url to outPath; answers outPath, or null when it failed. */
	public static String getFile(Context context, String url, String outPath) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			in = conn.getInputStream();
			out = new FileOutputStream(outPath);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			return outPath;
		} catch (Exception e) {
			new File(outPath).delete();
			return null;
		} finally {
			FileUtils.closeCloseable(out);
			FileUtils.closeCloseable(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
