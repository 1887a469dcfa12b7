package com.telvizo.oosic.apps.iemaker.net.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The answers of UserApis, each read from the "data" object of the cloud's JSON. */
public class UserResults {

	private static JSONObject data(JSONObject json) {
		JSONObject d = json == null ? null : json.optJSONObject("data");
		return d == null ? new JSONObject() : d;
	}

	public static class RegisterResult extends NewsResult {
		public RegisterResult(JSONObject json) {
			super(json);
		}

		public String getToken() {
			String token = data(mJson).optString("token");
			return "".equals(token) ? null : token;
		}
	}

	public static class CheckTokenResult extends NewsResult {
		public CheckTokenResult(JSONObject json) {
			super(json);
		}

		public String getNickName() {
			return data(mJson).optString("nickName");
		}
	}

	public static class FileBrowseInfo {
		private final JSONObject mJson;

		public FileBrowseInfo(JSONObject json) {
			mJson = json;
		}

		public String getFileId() {
			return mJson.optString("fileId", null);
		}

		public String getFileTitle() {
			return mJson.optString("fileTitle");
		}

		public String getThumbUrl() {
			return mJson.optString("thumbUrl", null);
		}
	}

	public static class FileBrowseList extends NewsResult {
		public FileBrowseList(JSONObject json) {
			super(json);
		}

		public List<FileBrowseInfo> getFileList() {
			JSONArray arr = data(mJson).optJSONArray("fileList");
			List<FileBrowseInfo> list = new ArrayList<FileBrowseInfo>();
			for (int i = 0; arr != null && i < arr.length(); i++) {
				list.add(new FileBrowseInfo(arr.optJSONObject(i)));
			}
			return list;
		}
	}

	public static class AirFileDetail extends NewsResult {
		public AirFileDetail(JSONObject json) {
			super(json);
		}

		public String getFileTitle() {
			return data(mJson).optString("fileTitle");
		}

		public List<String> getPagesUrl() {
			JSONArray arr = data(mJson).optJSONArray("pagesUrl");
			List<String> list = new ArrayList<String>();
			for (int i = 0; arr != null && i < arr.length(); i++) {
				list.add(arr.optString(i));
			}
			return list;
		}
	}
}
