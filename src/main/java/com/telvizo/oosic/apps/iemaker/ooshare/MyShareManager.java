/*
 * Keeps one shared instance that runs two ShareManager sessions. The net service session discovers
 * sharebox devices and tells each one to log in and open the receiver app. The viewer session
 * tracks viewer peers and carries JSON messages keyed by "sortid". Slide and whiteboard images are
 * not sent inline: they go out as HTTP URLs served by a MediaServer rooted at the image's folder,
 * and their last message is cached. Pen, laser and zoom updates are broadcast to every entry in
 * mConnectedDevice. start must run before any send, and delayed steps run on the Handler passed to
 * getInstance so a sharebox has time to join the viewer session before a page is pushed.
 */
package com.telvizo.oosic.apps.iemaker.ooshare;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telvizo.oozic.oosa3.utility.DataPackage;
import com.telvizo.oozic.oosa3.utility.OnDataReceiveListener;
import com.telvizo.oozic.oosa3.utility.OnOnlineListChangedListener;
import com.telvizo.oozic.oosa3.utility.RemoteDevice;
import com.telvizo.oozic.oosa3.utility.ShareManager;
import com.oozic.apps.inc.stage.sharebox.netservice.protocol.Data_SyncUserInfo;
import com.oozic.library.http.MediaServer;
import com.oozic.net.ByteBufferPackage;
import com.oozic.net.DataPackageFactory;
import com.oozic.net.KeyEventPackage;
import com.oozic.net.StringPackage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShareManager 
{
	/**
	 * Multicast group, serial id and service id for the viewer session created in start.
	 */
	private static final String viewer_group = "224.0.0.107";
	private static final int VIEWER_SERIAL_ID = 20137;
	private static final String viewer_SVCID = "viewer";
	public static final String INCSTAGE_SHAREBOX_NET_MULTICAST_ADDRESS = "224.0.1.111";
	
	/**
	 * Both ports are handed to the MediaServer, and IMAGE_PORT is the port written into every
	 * image URL built below.
	 */
	private static final int VIDEO_PORT = 10020;
	private static final int IMAGE_PORT = 10021;
	
	private static MyShareManager  mShareManagerInstance = null;
	private ShareManager mShareManager;
	
	/**
	 * Context and Handler are static and are overwritten on every getInstance call, so all delayed
	 * tasks run on the Handler from the most recent caller.
	 */
	private static Handler mHandler =  null;
	
	private ShareManager mNetServiceManager;
	
	private static Context mContext;
	
	/**
	 * Viewer-session peers, matched by socket address; broadcastData sends to each entry.
	 */
	ArrayList<ConnectedDevice> mConnectedDevice;
	ArrayList<ConnectedDevice> mConnectedShareBox;  //sharebox devices found through the net service
	
	/**
	 * Makes repeated start calls do nothing until stop resets it, and turns broadcastData into a
	 * no-op after stop.
	 */
	private boolean isSharing = false;
	
	private MediaServer mMediaServer = null;
	
	/**
	 * Retry counter shared by all pending sendPageToConnectSharebox chains; with MAX_WAITING_CNT
	 * 5, a device that never appears gets five attempts one second apart, and after the fifth the
	 * counter goes back to 0.
	 */
	private int mWaitingCnt = 0;
	
	private final int MAX_WAITING_CNT = 5;
	
	/**
	 * Cached bytes of the last slide or whiteboard message; this cache is valid only while
	 * mLastPath names the same path.
	 */
	private byte[] mSlideImageSendData = null;
	
	/**
	 * Creates the instance lazily on the first call; later calls return the same instance but
	 * still replace mContext and mHandler.
	 */
	public static MyShareManager getInstance(Context context, Handler handler)
	{
		mContext = context;
		mHandler = handler;
		if(mShareManagerInstance == null)
		{
			mShareManagerInstance = new MyShareManager();
		}
		
		return mShareManagerInstance;
	}
	
	private MyShareManager()
	{
		mConnectedDevice = new ArrayList<ConnectedDevice>();
		mConnectedShareBox = new ArrayList<ConnectedDevice>();
	}
	
	public void start()
	{
		if(!isSharing)
		{
			isSharing = true;
			// The same alias is announced on both sessions.
			String name = ShareUtil.getShareAlias(mContext);
			
			if(mNetServiceManager == null)
			{
				mNetServiceManager = new ShareManager(0);
				mNetServiceManager.setMultiCastGroup(INCSTAGE_SHAREBOX_NET_MULTICAST_ADDRESS);
				mNetServiceManager.setAlias(name);
				// This session registers only an online-list listener and no data listener, so it
				// is used only for discovery and outgoing commands.
				mNetServiceManager.setSVCID(new String("sharebox").getBytes());
				mNetServiceManager.registerOnlineListChangedListener(mShareBoxChangedListener);
				mNetServiceManager.start();
			}
			
			if(mShareManager == null)
			{
				mShareManager = new ShareManager(0);
				mShareManager.setMultiCastGroup(viewer_group, VIEWER_SERIAL_ID);
				
				mShareManager.setSVCID(viewer_SVCID.getBytes());
				mShareManager.setAlias(name);
				mShareManager.registerOnlineListChangedListener(mOnlineListChangedListener);			
				mShareManager.registerOnDataReceiveListener(mDataReceiveListener);
				
				// The MediaServer is created here but is started only later, by
				// setMediaServerRoot, once an image folder is known.
				prepareHttpServer();
				// go ahead and start instantiated share manager
				mShareManager.start();
			}
		}
	}
	
	/**
	 * Stops both sessions and the media server, empties both device lists, and nulls the managers
	 * so the next start builds fresh sessions and a new MediaServer.
	 */
	public void stop()
	{
		if(mShareManager != null)
		{
			mShareManager.stop();
		}
		if(mNetServiceManager != null)
		{
			mNetServiceManager.stop();
		}
		if(mConnectedDevice != null)
		{
			mConnectedDevice.clear();
		}
		if(mConnectedShareBox != null)
		{
			mConnectedShareBox.clear();
		}
		if(mMediaServer != null)
		{
			mMediaServer.stop();
		}
		
		mShareManager = null;
		mNetServiceManager = null;
		isSharing = false;
	}
	
	/**
	 * Each start gets a new MediaServer, which serves nothing until setMediaServerRoot gives it a
	 * root.
	 */
	private void prepareHttpServer()
	{
		mMediaServer = new MediaServer();
		mMediaServer.setPort(VIDEO_PORT);  //video http port
		mMediaServer.setPort(IMAGE_PORT);  //Image http Port
	}
	
	
	/**
	 * A null or empty root leaves the server untouched. Every image send calls this, so the served
	 * folder follows the parent folder of the latest image.
	 */
	private void setMediaServerRoot(String root)
	{
		if(root == null || root.equals(""))
		{
			return;
		}
		mMediaServer.setRoot(root); 
		mMediaServer.start();
	}
	
	
	private OnOnlineListChangedListener mShareBoxChangedListener = new OnOnlineListChangedListener()
	{
		public void connect(RemoteDevice device) 
		{
				//only sharebox could be added.
				if(device.getName().startsWith("ShareBox"))
				{
					addNewShareBox(device);
				}
		}
		
		public void update(RemoteDevice device) 
		{
			
		}
		
		public void disconnect(RemoteDevice device)
		{
			// Only the first entry with a matching address is removed; the break right after
			// remove keeps the cached size s from being used once the list has shrunk.
			int s = mConnectedShareBox.size();
			for (int i = 0; i < s; i++)
			{
				if(mConnectedShareBox.get(i).device.getSocketAddress().equals(device.getSocketAddress()))
				{	
					mConnectedShareBox.remove(i);
					break;
				}
			}
		}
	};
	
	private OnOnlineListChangedListener mOnlineListChangedListener = new OnOnlineListChangedListener() 
	{
		@Override
		public void connect(RemoteDevice device) 
		{
			addNewUser(device);
		}

		@Override
		public void update(RemoteDevice device) 
		{
			// An update for a known address replaces its entry with a fresh one at the end of the
			// list, which resets bShare to false and recomputes mIsSharebox. Updates for unknown
			// addresses are ignored.
			if ( mConnectedDevice != null  && mConnectedDevice.size() > 0 ) 
			{
				for (int i = 0; i < mConnectedDevice.size(); i++) 
				{
					if (mConnectedDevice.get(i).device.getSocketAddress().equals(device.getSocketAddress())) 
					{
						mConnectedDevice.remove(i);
						addNewUser(device);
						return;
					}
				}
			}
		}

		@Override
		public void disconnect(RemoteDevice device)
		{
			int s = mConnectedDevice.size();
			for (int i = 0; i < s; i++)
			{
				if(mConnectedDevice.get(i).device.getSocketAddress().equals(device.getSocketAddress()))
				{	
					mConnectedDevice.remove(i);
					break;
				}
			}
		}
	};
	
	/**
	 * mLastPath, mLastWidth and mLastHeight together form the key of mSlideImageSendData.
	 * mLastPath also tells the data listener which page to resend.
	 */
	private String mLastPath = null;
	private int mLastWidth = 0;
	private int mLastHeight = 0;
	private OnDataReceiveListener mDataReceiveListener = new OnDataReceiveListener()
	{
		@Override
		public void onReceive(RemoteDevice from, DataPackage pkg) 
		{
			// Only type 1 byte-buffer packages are handled; packages of any other type are
			// dropped.
			switch(pkg.getType()) {
			case 1: // byte buffer package
				
				byte[] buffer = pkg.getByteBuffer();
		    	
		    	try {
					onBuffer(from, buffer);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    	
		        break;		      
			}
			
			
		}
		
		public void onBuffer(RemoteDevice from, byte[] buffer) throws JSONException 
		{
			JSONObject object = null;
			from.getSocketAddress().getIpAddress();
			String id = null;
		try {
				// The buffer is decoded as UTF-8 and parsed as a JSON object; getString throws
				// JSONException if "sortid" is missing.
				String rcv = new String(buffer,"utf-8");
				object = new JSONObject(rcv);
				id = object.getString("sortid");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			if(id == null || object == null)
				return;
			
			// The cached message for mLastPath is resent to the requesting viewer alone; this can
			// be a whiteboard message if that was the last thing built for the path. Nothing is
			// sent while mLastPath is null.
			if(id.equals("bitmaprequest"))
			{
				if(mLastPath != null)
				{
					sendSlideImageToDevice(from, mLastPath);
				}
			}
		}

	};
	

	/**
	 * Returns the shareboxes whose IP matches no viewer peer's IP, meaning those that have not yet
	 * joined the viewer session. It returns null when the net service is stopped, and returns
	 * every sharebox when the viewer session is null. Unlike the other lookups, this one compares
	 * IPs rather than full socket addresses.
	 */
	private ArrayList<ConnectedDevice> getDisconnectSharebox()
	{
		ArrayList<ConnectedDevice> result = null;
		if(mNetServiceManager != null)
		{
			result = new ArrayList<ConnectedDevice>();
			for(int i = 0; i < this.mConnectedShareBox.size(); i++)
			{
				boolean bRepeat = false;
				
				ConnectedDevice sharebox = mConnectedShareBox.get(i);
				
				if(mShareManager != null)
				{
					for(int j = 0; j < this.mConnectedDevice.size(); j++)
					{
						ConnectedDevice device_v = this.mConnectedDevice.get(j);
						if(sharebox.device.getSocketAddress().getIpAddress().equals(device_v.device.getSocketAddress().getIpAddress()))
						{
							bRepeat = true;
							break;
						}
					}
				}
				
				if(!bRepeat)
				{					
					result.add(sharebox);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns false for an address that is already listed. Otherwise it appends the device with
	 * mIsNetServiceDevice set to true and schedules startReceiver.
	 */
	private boolean addNewShareBox(final RemoteDevice device)
	{
		synchronized(mConnectedShareBox)
		{
			int s = this.mConnectedShareBox.size();
			for (int i = 0; i < s; i++)
			{
				if(this.mConnectedShareBox.get(i).device.getSocketAddress().equals(device.getSocketAddress()))
				{
					//already added
					return false;
				}
			}
		}
		
		//new sharebox found, ask it to start the receiver app
		boolean bSharebox = device.getName().toLowerCase().contains("sharebox");
			
		mConnectedShareBox.add(new ConnectedDevice(device, bSharebox, true));
		
		startReceiver(device);
		
		return true;
		
	}
	
	/**
	 * After one second, a device whose socket address is already among the viewer peers is treated
	 * as running and skipped; any other device is sent the login and open-app commands.
	 */
	private void startReceiver(final RemoteDevice device)
	{
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run()
			{
				boolean bNeedStart = true;
				for (int j = 0; j < mConnectedDevice.size(); j++)
				{
					if (mConnectedDevice.get(j).device.getSocketAddress().equals(device.getSocketAddress()))
					{
						//has been connected
						bNeedStart = false;
						break;
					}
				}
				
				if(bNeedStart)
				{
					startShareboxUsers(device);
				}
			}
		}, 1000);
	}
	
	/**
	 * Sends the login at once and the open-app command one second later, both on the net service
	 * session. The delayed task checks mNetServiceManager again because stop may have run in the
	 * meantime.
	 */
	private void startShareboxUsers(final RemoteDevice device)
	{
		if(mNetServiceManager == null)
		{
			return;
		}
		String clientName = ShareUtil.getShareAlias(mContext);
		// The package type number decides which writer getAirPackageBuffer uses: type 1 carries
		// the user-info bytes, and type 2 in the task below carries the entry string.
		com.oozic.net.DataPackage p = DataPackageFactory.peekDataPackage(1);
		p.setAction(2004287493); // login to net service
		Data_SyncUserInfo data = new Data_SyncUserInfo("", clientName, null, null);
		p.setByteBuffer(data.toBytes());  
		mNetServiceManager.sendData(device, getAirPackageBuffer(p));
		
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run()
			{
				// The entry is an Android component name in package/class form.
				final String entry = "com.telvizo.oosic.apps.iemaker_receiver/com.telvizo.oosic.apps.iemaker_receiver.ShareBox";
				com.oozic.net.DataPackage pkg = DataPackageFactory.peekDataPackage(2);
				pkg.setString(entry);
				pkg.setAction(2004287503); // open app
						
				if(mNetServiceManager != null)
				{
					mNetServiceManager.sendData(device, getAirPackageBuffer(pkg));
				}
			}
		}, 1000);
	}
	
	
	/**
	 * mIsSharebox is set only if the address is already in mConnectedShareBox. A viewer that joins
	 * before its sharebox is discovered keeps false until an update rebuilds its entry.
	 */
	private boolean addNewUser(RemoteDevice device)
	{
		synchronized(mConnectedDevice)
		{
			int s = this.mConnectedDevice.size();
			for (int i = 0; i < s; i++)
			{
				if(this.mConnectedDevice.get(i).device.getSocketAddress().equals(device.getSocketAddress()))
				{
					//already added
					return false;
				}
			}
		}
		
		boolean bSharebox = false;
		
		for(int i = 0; i < MyShareManager.this.mConnectedShareBox.size(); i++)
		{
			if(MyShareManager.this.mConnectedShareBox.get(i).device.getSocketAddress().equals(device.getSocketAddress()))
			{
				//this device is a known sharebox
				bSharebox = true;
				break;
			}
		}
		
		mConnectedDevice.add(new ConnectedDevice(device,bSharebox,false));
		
		return true;
		
	}
	
	/**
	 * Each known type is serialized by its own subclass, and the header is then written into that
	 * same byte array. Unknown types are logged and give null, and callers pass the result
	 * straight to sendData.
	 */
	private byte[] getAirPackageBuffer(com.oozic.net.DataPackage dp)
    {
		byte[] bytes = null;
		
		if (dp.getType() == 3) // key event package
		{
			bytes = ((KeyEventPackage) dp).write();
			if (bytes != null) 
			{
				dp.writePkgHeader(bytes);
			}
		} 
		else if (dp.getType() == 2) // string package
		{
			bytes = ((StringPackage) dp).write();
			if (bytes != null) 
			{
				dp.writePkgHeader(bytes);
			}
		} 
		else if (dp.getType() == 1) // byte buffer package
		{
			bytes = ((ByteBufferPackage) dp).write();
			if (bytes != null) 
			{
				dp.writePkgHeader(bytes);
			}
		} 
		else 
		{
			Log.e("ShareManager", "Not supported yet!! Ask ALEX DOE");
		}

		return bytes;

    }
	
	/**
	 * Sends the same bytes to each viewer peer over the viewer session.
	 */
	private void broadcastData(final byte[] data)
	{
		if(!isSharing)
		{
			return;
		}
		
		int s = mConnectedDevice.size();
		for(int i = 0; i < s; i++)
		{
			ConnectedDevice device = mConnectedDevice.get(i);
			
			{
				mShareManager.sendBuffer(device.device, data);
			}
		}
	}
	
	/**
	 * For each sharebox not yet on the viewer session, starts its receiver and then pushes the
	 * page at path to it.
	 */
	private void startShareboxUsersAndShare(final String path)
	{
		ArrayList<ConnectedDevice> rtn = getDisconnectSharebox();
		
		if(rtn != null && rtn.size() > 0)
		{
			for (int i = 0; i < rtn.size(); i++)
			{
				startShareboxUserAndShare(rtn.get(i).device, path);
			}
		}
	}
	
	/**
	 * Timeline: login goes out at 0 s, open-app at 1 s, and the first page attempt at 2 s, after
	 * which sendPageToConnectSharebox retries on its own.
	 */
	private void startShareboxUserAndShare(final RemoteDevice device, final String path)
	{
		startShareboxUsers(device);
		
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run()
			{
				sendPageToConnectSharebox(device.getSocketAddress().getIpAddress(), path);
			}
		}, 2000);
		
	}
	
	/**
	 * Finds a viewer peer by IP. If one is found, it is marked as shared and sent the page, and
	 * the method returns true. Otherwise it reposts itself after one second until mWaitingCnt
	 * reaches MAX_WAITING_CNT, and returns false.
	 */
	private boolean sendPageToConnectSharebox(final String ipAddress, final String path)
	{
		boolean rtn = false;
		
		boolean hasConnected = false;
		ConnectedDevice deviceInfo = null;
		for(int i = 0; i < this.mConnectedDevice.size(); i++)
		{
			deviceInfo = this.mConnectedDevice.get(i);
			if(deviceInfo.device.getSocketAddress().getIpAddress().equals(ipAddress))
			{
				hasConnected = true;
				break;
			}
		}
		
		if(hasConnected)
		{
			deviceInfo.bShare = true;
			sendSlideImageToDevice(deviceInfo.device, path);
			rtn = true;
		}
		else
		{
			mWaitingCnt++;
			if(mWaitingCnt < MAX_WAITING_CNT)
			{
				mHandler.postDelayed(new Runnable() 
				{
					@Override
					public void run()
					{
						sendPageToConnectSharebox(ipAddress, path);
					}
				}, 1000);
			}
			else
			{
				mWaitingCnt = 0;
			}
		}
		
		return rtn;
	}
	
	/**
	 * Asks every viewer to enter share mode without changing their bShare flags, so sendSlideImage
	 * and sendWhiteboard may send them another request later.
	 */
	public void sendShareRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "request");
			byte[] send_data = json.toString().getBytes();
			broadcastData(send_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void sendExitShareMode() {
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "quit");
			byte[] send_data = json.toString().getBytes();
			broadcastData(send_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Requires start to have run, since it uses mShareManager directly. The caller is the one that
	 * sets bShare.
	 */
	public void sendShareRequestToDevice(RemoteDevice device)
	{
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "request");
			byte[] send_data = json.toString().getBytes();
			mShareManager.sendBuffer(device, send_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each viewer not yet flagged first gets one "request" and is marked, then the URL message is
	 * broadcast. With no viewers nothing happens at all; with a missing file the requests still go
	 * out but no page is sent.
	 */
	public void sendSlideImage(String path) 
	{
		if( mConnectedDevice.size() > 0)
		{
			for(int i = 0; i < mConnectedDevice.size(); i++)
			{
				ConnectedDevice deviceInfo = mConnectedDevice.get(i);
				if(!deviceInfo.getShare())
				{
					sendShareRequestToDevice(deviceInfo.device);
					deviceInfo.setShare(true);
				}
			}
			
			byte[] send_data = getSlideImageSendData(path);
			if(send_data != null)
			{
				broadcastData(send_data);
			}
		}
		
	}
	
	/**
	 * Works like sendSlideImage, but a whiteboard message is always built, so a page is sent even
	 * when path is null or its file is missing.
	 */
	public void sendWhiteboard(String path, int width, int height)
	{
		if( mConnectedDevice.size() > 0)
		{
			for(int i = 0; i < mConnectedDevice.size(); i++)
			{
				ConnectedDevice deviceInfo = mConnectedDevice.get(i);
				if(!deviceInfo.getShare())
				{
					sendShareRequestToDevice(deviceInfo.device);
					deviceInfo.setShare(true);
				}
			}
			
			byte[] send_data = getWhiteboardSendData(path, width, height);
			if(send_data != null)
			{
				broadcastData(send_data);
			}
		}
	}
	
	/**
	 * Sends only to the given device, yet still requires at least one viewer in mConnectedDevice.
	 * No "request" is sent before the page.
	 */
	public void sendSlideImageToDevice(final RemoteDevice device, final String path)
	{
		if( mConnectedDevice.size() > 0)
		{
			byte[] send_data = getSlideImageSendData(path);
			if(send_data != null)
			{
				this.mShareManager.sendBuffer(device, send_data);
			}
		}
	}
	
	/**
	 * With mLastPath null, the next build misses the cache and rebuilds its message;
	 * mSlideImageSendData is kept but is not returned while mLastPath is null.
	 */
	public void clearCache()
	{
		mLastPath = null;
	}
	
	/**
	 * A cache hit needs only an equal path, so it can return bytes built by getWhiteboardSendData.
	 * A missing file returns null and leaves the cache alone.
	 */
	private byte[] getSlideImageSendData(final String path)
	{
		byte[] sendData = null;
		
		if(this.mLastPath != null && this.mLastPath.equals(path))
		{
			if(mSlideImageSendData != null)
			{
				return mSlideImageSendData;
			}
		}
		
		File f = new File(path);
		if(f.exists())
		{
			final String ip  = ShareUtil.getLocalIpAddress(true);
			setMediaServerRoot(f.getParent());
			String httppath = "http://" + ip + ":" + IMAGE_PORT + "/" + f.getName();
			
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "url");
				json.put("url", httppath);
				json.put("width", 0);
				json.put("height", 0);
				json.put("scale",1);
				json.put("pageindex", 0);
				sendData = json.toString().getBytes();
				mLastPath = path;
				mSlideImageSendData = sendData;
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
		return sendData;
	}
	
	private byte[] getWhiteboardSendData(final String path,int width, int height)
	{
		byte[] sendData = null;
		
		// The cache key is path, width and height together; a null path never hits the cache.
		if(this.mLastPath != null && path != null && this.mLastPath.equals(path) && width == mLastWidth && height == mLastHeight)
		{
			if(mSlideImageSendData != null)
			{
				return mSlideImageSendData;
			}
		}
		
		String httppath = null;
		if(path != null)
		{
			File f = new File(path);
			if(f.exists())
			{
				final String ip  = ShareUtil.getLocalIpAddress(true);
				setMediaServerRoot(f.getParent());
				httppath = "http://" + ip + ":" + IMAGE_PORT + "/" + f.getName();
			}
		}
		
		// The message is built even without a URL, and the cache is updated with it, so mLastPath
		// can become null here.
		JSONObject json = new JSONObject();
		try {
			json.put("sortid", "whiteboard");
			if(httppath != null)
			{
				json.put("url", httppath);
			}
			json.put("width", width);
			json.put("height", height);
			json.put("scale",1);
			json.put("pageindex", 0);
			sendData = json.toString().getBytes();
			mLastPath = path;
			mLastWidth = width;
			mLastHeight = height;
			mSlideImageSendData = sendData;
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return sendData;
	}
	
	// when start to pen distribute pen info to the view_user
		public void sendStartPen(float width, int color, int penindex,
				float currentScare) {
			// ARGB color is sent as RGBA
			int rgb = color & 0xFFFFFF;
			int alpha = (color >> 24) & 0xFF;
			// The shift is done on a long because the 24-bit rgb shifted by 8 would overflow int.
			// For example, 0x80FF0000 gives rgb 0xFF0000, alpha 0x80 and pencolor 0xFF000080.
			long pencolor = ((long) rgb << 8) | alpha;

			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "startpen");
				json.put("pencolor", pencolor);
				// The width is sent already multiplied by the current scale.
				json.put("penwidth", width * currentScare);
				json.put("penindex", penindex);
				json.toString();
				byte[] send_data = json.toString().getBytes();
				broadcastData(send_data);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		// pen path cross; or pen up; transmit pen point information
		public void sendFreePen(float scaled_x, float scaled_y) {
			JSONObject json = new JSONObject();
			try {
				// Each message carries one point in a one-element array.
				json.put("sortid", "freepen");
				JSONArray location = new JSONArray();
				JSONObject point = new JSONObject();
				point.put("relativex", scaled_x);
				point.put("relativey", scaled_y);
				location.put(point);
				json.put("freepen", location);
				byte[] send_data = json.toString().getBytes();
				broadcastData(send_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// one path end; transmit info to indicate path.
		public void sendEndPen(float scaled_x, float scaled_y) {
			JSONObject json = new JSONObject();
			try {
				// The point goes under the "freepen" key, as in sendFreePen, so only sortid tells
				// an end point from a move.
				json.put("sortid", "endpen");
				JSONArray location = new JSONArray();
				JSONObject point = new JSONObject();
				point.put("relativex", scaled_x);
				point.put("relativey", scaled_y);
				location.put(point);
				json.put("freepen", location);
				byte[] send_data = json.toString().getBytes();
				broadcastData(send_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		public void sendLaserInfo(float x, float y, boolean bUp)
		{
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "laser");
				JSONArray location = new JSONArray();
				JSONObject point = new JSONObject();
				point.put("relativex", x);
				point.put("relativey", y);
				location.put(point);
				json.put("laser", location);
				// The laser is hidden when bUp is true and shown otherwise, with the point sent
				// either way.
				if(bUp)
				{
					json.put("show", "no");
				}
				else
				{
					json.put("show", "yes");
				}
				byte[] send_data = json.toString().getBytes();
				broadcastData(send_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// clear pen path;
		public void sendPathClean(int penindex) {
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "penclear");
				byte[] send_data = json.toString().getBytes();
				broadcastData(send_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		//show or not show; transmit info to indicate the mode
		public void sendPathShowOrNot(int penindex, boolean itemischecked) {
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "penshow");
				json.put("penindex", penindex);
				if (itemischecked == true)
					json.put("penshow", "yes");
				else
					json.put("penshow", "nos");
				byte[] send_data = json.toString().getBytes();
				broadcastData(send_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// zoom; transmit zoom info
		public void sendZoom(float changescale,
				float initialpointx, float initialpointy) {
			JSONObject json = new JSONObject();
			try {
				json.put("sortid", "handscale");
				// Sends the scale change with its pivot point in a one-element "scalepoint" array.
				json.put("handscale", changescale);
				JSONArray scalepoint = new JSONArray();
				JSONObject point = new JSONObject();
				point.put("relativex", initialpointx);
				point.put("relativey", initialpointy);
				scalepoint.put(point);
				json.put("scalepoint", scalepoint);
				byte[] send_data = json.toString().getBytes();
				broadcastData(send_data);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
}
