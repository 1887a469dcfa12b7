package com.telvizo.oosic.apps.iemaker.net.data;

import org.json.JSONObject;

/** The answer of the maker's cloud: {"result":"success"|..., "msg":"..."}; null JSON = network error. */
public class NewsResult {
	protected JSONObject mJson;

	public NewsResult(JSONObject json) {
		mJson = json;
	}

	public boolean isNetworkError() {
		return mJson == null;
	}

	public boolean isSuccess() {
		return mJson != null && "success".equals(mJson.optString("result"));
	}

	public String getResultDescription() {
		return mJson == null ? null : mJson.optString("msg");
	}
}
