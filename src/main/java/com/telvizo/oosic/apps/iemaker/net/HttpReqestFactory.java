/*
 * Chooses the network request handler for this build. createHttpReqHandler reads the app_type
 * string resource, turns it into an HttpReq_Type constant and builds the matching implementation
 * of IHttpReqestHandler. Handlers can report results through IHttpReqestListener, tagging each
 * callback with a Method_Type.
 */
package com.telvizo.oosic.apps.iemaker.net;

import android.content.Context;

import com.jalrolix.timeep.R;

public class HttpReqestFactory
{
	public interface IHttpReqestHandler
	{
		boolean importNetList();

		boolean downloadImport();

		boolean downloadCour();

		boolean login(String... loginname);

		boolean loginout();

		boolean register(String... params);

		boolean upload(String...params);

		boolean autoLogin(String... loginname);

		void setListener(IHttpReqestListener listener);

		void update(String version);
		
		String getWebVideoJsonList(String token);
		
		boolean deleteWebVideo(String id);
	}
	
	public enum HttpReq_Type {
		HttpReqest_TIKU, HttpReqest_DOC, HttpReqest_MEIKE
	}

	public enum Method_Type {
		Login, Import_List, Download_Import
	}

	public interface IHttpReqestListener {
		void onSuccessResult(Method_Type method, Object result);

		void onFailResult(Method_Type method, Object result);
	}

	private Context mContext = null;

	public HttpReqestFactory(Context context) {
		mContext = context;
	}

	/**
	 * Creates the request handler matching the app type configured in the string resources.
	 */
	public IHttpReqestHandler createHttpReqHandler()
	{
		String appType = mContext.getResources().getString(R.string.app_type);
		// valueOf needs an exact constant name. For example, "HttpReqest_DOC" selects
		// DocHttpReqHandler, while any other spelling throws IllegalArgumentException.
		HttpReq_Type ht = HttpReq_Type.valueOf(appType);

		IHttpReqestHandler req = null;
		switch (ht)
		{
			case HttpReqest_TIKU:
			{
				// initConfigUrl is called with the context before the TiKu handler is constructed.
				TiKuHttpReqHandler.initConfigUrl(mContext);
				req = new TiKuHttpReqHandler(mContext);
				break;
			}
			case HttpReqest_DOC:
			{
				req = new DocHttpReqHandler(mContext);
				break;
			}
			case HttpReqest_MEIKE:
			{
				req = new MeiKeHttpReqHandler(mContext);
				break;
			}
				
		}
		// The switch covers all three constants, so a value that gets past valueOf always yields a
		// handler here.
		return req;
	}
}
