/*
 * Keeps the signed-in user's account data in one shared instance, loading it from XmlDB when
 * constructed. Setters for id, name, md5 id, secret key, cookie id, photo and offline flag write
 * through to XmlDB, while password, nick name and the child fields live only in memory.
 * Organization data is read from and saved to XmlDB directly.
 */
package com.veldero.reader.bo;

import com.veldero.reader.common.db.XmlDB;

public class User
{

	private static User sInstance = null;

	/**
	 * The constructor assigns sInstance itself, so the discarded new User() still fills it;
	 * synchronized keeps two threads from both constructing. Any direct new User() elsewhere also
	 * replaces the shared instance.
	 */
	public static synchronized User Instance()
	{
		if (sInstance == null)
			new User();
		return sInstance;
	}

	public long getChildOrgId()
	{
		return childOrgId;
	}

	public void setChildOrgId(long childOrgId)
	{
		this.childOrgId = childOrgId;
	}

	public long getChildId()
	{
		return childId;
	}

	public void setChildId(long childId)
	{
		this.childId = childId;
	}

	public String getChildLoginState()
	{
		return childLoginState;
	}

	public void setChildLoginState(String childLoginState)
	{
		this.childLoginState = childLoginState;
	}

	private long userId = 0;
	private String md5UserId = "";
	private String userName = "";
	private String password = "";
	private String nickName = "";
	private String secretKey = "";
	private String cookieId = "";
	private String deviceId = "";
	private boolean isOffline = true;
	private Organize org;
	private ImgInfo photo = null;
	private DeviceInfo deviceInfo;

	private XmlDB xmlDB;

	private long childOrgId;
	private long childId;
	private String childLoginState;

	public User()
	{
		sInstance = this;
		xmlDB = XmlDB.Instance();

		this.userId = xmlDB.getUserId();
		this.userName = xmlDB.getUsername();
		this.password = xmlDB.getPassword();
		this.md5UserId = xmlDB.getMd5UserId();
		this.secretKey = xmlDB.getSeceetKey();
		this.cookieId = xmlDB.getCookieId();
		this.isOffline = xmlDB.getIsOffline();
		this.photo = new ImgInfo(xmlDB.getPhoto(), 1);
	}

	public long getUserId()
	{
		return userId;
	}

	public void setUserId(long userId)
	{
		this.userId = userId;
		xmlDB.saveUserId(userId);
	}

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
		xmlDB.saveUsername(userName);
	}

	public String getPassword()
	{
		return password;
	}

	/**
	 * Not written to XmlDB, so after a restart the password is whatever XmlDB already held.
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getSecretKey()
	{
		return secretKey;
	}

	public void setSecretKey(String secretKey)
	{
		this.secretKey = secretKey;
		xmlDB.saveSecretKey(secretKey);
	}

	public String getCookieId()
	{
		return cookieId;
	}

	public void setCookieId(String cookieId)
	{
		this.cookieId = cookieId;
		xmlDB.saveCookieId(cookieId);
	}
	public ImgInfo getPhoto()
	{
		return photo;
	}

	/**
	 * Wraps the url in a new ImgInfo and also saves the raw url, so the constructor can rebuild
	 * the same ImgInfo later.
	 */
	public void setPhoto(String photoUrl)
	{
		this.photo = new ImgInfo(photoUrl, 1);
		xmlDB.savePhoto(photoUrl);
	}

	public boolean isOffline()
	{
		return isOffline;
	}

	public void setOffline(boolean isOffline)
	{
		this.isOffline = isOffline;
		xmlDB.saveIsOffline(isOffline);
	}

	public String getMd5UserId()
	{
		return md5UserId;
	}

	public void setMd5UserId(String md5UserId)
	{
		this.md5UserId = md5UserId;
		xmlDB.saveMd5UserId(md5UserId);
	}

	/**
	 * Reads XmlDB on every call rather than a value held here.
	 */
	public Organize getOrg()
	{
		return xmlDB.getOrg();
	}

	/**
	 * Writes the current cookie id and then the organization to XmlDB; this object keeps no copy.
	 */
	public void setOrg(Organize org)
	{
		xmlDB.saveCookieId(cookieId);
		xmlDB.saveOrg(org);
	}
}
