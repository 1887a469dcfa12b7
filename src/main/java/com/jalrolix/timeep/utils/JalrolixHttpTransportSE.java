/*
 * Subclasses the kSOAP2 HTTP transport so every connection uses this class's timeout, which is
 * 60000*60 ms (one hour) unless the constructor is given one.
 */
package com.jalrolix.timeep.utils;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

//重写getServiceConnection，使用自定义的（默认较长的）超时时间
public class JalrolixHttpTransportSE extends HttpTransportSE {
	private int timeout = 60000*60;//这里的时间是毫秒计算
	
	public JalrolixHttpTransportSE(String url) {
		super(url);
	}
	
	public JalrolixHttpTransportSE(String url, int timeout) {
		super(url, timeout);
		this.timeout = timeout;
	}

	@Override
	protected ServiceConnection getServiceConnection() throws IOException {
		// Reads the field, so the one-argument constructor still gets the hour default.
		return new ServiceConnectionSE(url, timeout);
	}

}
