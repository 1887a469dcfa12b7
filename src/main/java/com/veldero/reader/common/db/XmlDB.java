/*
 * Stores the signed-in user's fields in a private preferences file behind a lazily built single
 * instance. Each getter falls back to a default when its key was never written. Writes go through
 * apply, so they are visible in memory at once and reach disk in the background.
 */
package com.veldero.reader.common.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrolix.timeep.App;
import com.veldero.reader.bo.Organize;

/** The reader user's saved fields (a preferences file). */
public class XmlDB {
	private static XmlDB sInstance;
	private final SharedPreferences prefs;

	private XmlDB() {
		prefs = App.CONTEXT.getSharedPreferences("veldero_reader", Context.MODE_PRIVATE);
	}

	public static synchronized XmlDB Instance() {
		if (sInstance == null) {
			sInstance = new XmlDB();
		}
		return sInstance;
	}

	private void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/**
	 * Gives 0 until a user id has been saved.
	 */
	public long getUserId() {
		return prefs.getLong("userId", 0);
	}

	public void saveUserId(long userId) {
		prefs.edit().putLong("userId", userId).apply();
	}

	public String getUsername() {
		return prefs.getString("username", "");
	}

	public void saveUsername(String v) {
		put("username", v);
	}

	public String getPassword() {
		return prefs.getString("password", "");
	}

	public String getMd5UserId() {
		return prefs.getString("md5UserId", "");
	}

	public void saveMd5UserId(String v) {
		put("md5UserId", v);
	}

	public String getSeceetKey() {
		return prefs.getString("secretKey", "");
	}

	public void saveSecretKey(String v) {
		put("secretKey", v);
	}

	public String getCookieId() {
		return prefs.getString("cookieId", "");
	}

	public void saveCookieId(String v) {
		put("cookieId", v);
	}

	/**
	 * Offline is the default: this is true until saveIsOffline(false) is called.
	 */
	public boolean getIsOffline() {
		return prefs.getBoolean("isOffline", true);
	}

	public void saveIsOffline(boolean v) {
		prefs.edit().putBoolean("isOffline", v).apply();
	}

	public String getPhoto() {
		return prefs.getString("photo", "");
	}

	public void savePhoto(String v) {
		put("photo", v);
	}

	/**
	 * A fresh Organize is built on each call, and with nothing saved both id and type are 0.
	 */
	public Organize getOrg() {
		Organize org = new Organize();
		org.setOrgId(prefs.getInt("orgId", 0));
		org.setOrgType(prefs.getInt("orgType", 0));
		return org;
	}

	public void saveOrg(Organize org) {
		// A null org writes 0 for both id and type, which getOrg then reports the same way as one
		// that was never saved.
		prefs.edit().putInt("orgId", org == null ? 0 : org.getOrgId()).putInt("orgType", org == null ? 0 : org.getOrgType()).apply();
	}
}
