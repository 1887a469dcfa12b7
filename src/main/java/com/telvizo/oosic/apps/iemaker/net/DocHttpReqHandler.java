/*
 * Implements the request handler interface with no network work at all. Every boolean method
 * returns false, getWebVideoJsonList returns an empty string, and setListener and update do
 * nothing.
 */
package com.telvizo.oosic.apps.iemaker.net;

import android.content.Context;

public class DocHttpReqHandler implements HttpReqestFactory.IHttpReqestHandler
 {
	/**
	 * The context is not stored, and no member uses it.
	 */
	public DocHttpReqHandler(Context context)
	{
		super();
	}

	@Override
	public boolean downloadCour()
	{
		return false;
	}

	@Override
	public boolean loginout()
	{
		return false;
	}

	@Override
	public boolean login(String... loginName)
	{
		return false;
	}

	@Override
	public boolean register(String... params)
	{
		return false;
	}

	@Override
	public boolean importNetList()
	{
		return false;
	}

	@Override
	public boolean downloadImport()
	{
		return false;
	}

	@Override
	public boolean upload(String... params)
	{
		return false;
	}

	@Override
	public boolean autoLogin(String... params)
	{
		return false;
	}

	@Override
	public void setListener(HttpReqestFactory.IHttpReqestListener listener)
	{
	}

	@Override
	public void update(String version)
	{
	}

	@Override
	public String getWebVideoJsonList(String token)
	{
		return "";
	}

	@Override
	public boolean deleteWebVideo(String id)
	{
		return false;
	}

}
