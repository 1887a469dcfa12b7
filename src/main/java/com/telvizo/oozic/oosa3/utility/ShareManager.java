/*
 * Runs discovery and data exchange for one service id on the local network over UDP. start spawns
 * a loop thread that joins the multicast group, sends a HELLO every two seconds, records peers'
 * HELLOs in mDevices with their last-seen time, and drops any device unseen for over six seconds.
 * It also starts a data thread that hands packets from known IPs to the data listener. Each send
 * uses a new thread over the same data socket. Group, alias, service id and listeners are read by
 * the threads, so they belong before start.
 */
package com.telvizo.oozic.oosa3.utility;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Finds the devices of one service (SVCID) on the local network and exchanges data with them.
 * Each manager sends "HELLO svcid alias dataPort" to its multicast group every two seconds;
 * a device not heard for six seconds is disconnected. Data goes by UDP to the device's data port:
 * one type byte (1 = byte buffer from sendBuffer, 2 = data from sendData), then the payload.
 */
public class ShareManager {
	private static final int DEFAULT_PORT = 20130;

	private String mGroup = "224.0.0.1";
	private int mPort = DEFAULT_PORT;
	private String mAlias = "";
	private String mSvcId = "";
	private OnOnlineListChangedListener mOnlineListener;
	private OnDataReceiveListener mDataListener;
	/**
	 * Maps an address to {RemoteDevice, last-seen millis as a Long}; the loop thread, the data
	 * thread and stop all use it, so every access locks it.
	 */
	private final Map<RemoteDevice.Address, Object[]> mDevices = new HashMap<RemoteDevice.Address, Object[]>();
	/**
	 * Volatile so both loop threads see stop() clearing it.
	 */
	private volatile boolean mRunning = false;
	private MulticastSocket mGroupSocket;
	private DatagramSocket mDataSocket;

	public ShareManager(int flags) {
	}

	public void setMultiCastGroup(String group) {
		mGroup = group;
	}

	public void setMultiCastGroup(String group, int port) {
		mGroup = group;
		mPort = port;
	}

	public void setAlias(String alias) {
		mAlias = alias == null ? "" : alias;
	}

	public void setSVCID(byte[] id) {
		// Decoded with the platform default charset; the result is compared as a string with each
		// HELLO's second word.
		mSvcId = new String(id);
	}

	public void registerOnlineListChangedListener(OnOnlineListChangedListener listener) {
		mOnlineListener = listener;
	}

	public void registerOnDataReceiveListener(OnDataReceiveListener listener) {
		mDataListener = listener;
	}

	public void start() {
		// A second start while running does nothing.
		if (mRunning) {
			return;
		}
		mRunning = true;
		new Thread("share-" + mSvcId) {
			@Override
			public void run() {
				try {
					// Takes any free port; the HELLO announces that port, and hello() uses it to
					// skip this manager's own messages.
					mDataSocket = new DatagramSocket();
					mGroupSocket = new MulticastSocket(mPort);
					mGroupSocket.joinGroup(InetAddress.getByName(mGroup));
					// The two-second timeout keeps the loop turning to send HELLOs and expire
					// devices even when nobody speaks.
					mGroupSocket.setSoTimeout(2000);
					// Started only after the data socket exists, because the data thread receives
					// on it at once.
					startDataThread();
					byte[] buf = new byte[1024];
					long lastHello = 0;
					while (mRunning) {
						if (System.currentTimeMillis() - lastHello >= 2000) {
							lastHello = System.currentTimeMillis();
							// The words are HELLO, service id, data port and alias, separated by
							// spaces, sent UTF-8 encoded to the group and port.
							byte[] hello = ("HELLO " + mSvcId + " " + mDataSocket.getLocalPort() + " " + mAlias).getBytes("UTF-8");
							mGroupSocket.send(new DatagramPacket(hello, hello.length, InetAddress.getByName(mGroup), mPort));
						}
						try {
							DatagramPacket p = new DatagramPacket(buf, buf.length);
							mGroupSocket.receive(p);
							hello(p);
						} catch (java.net.SocketTimeoutException e) {
							// nobody spoke: only the expiry below
						}
						expire();
					}
				} catch (Exception e) {
					// A failure here stops the whole manager, including the data thread.
					stop();
				}
			}
		}.start();
	}

	private void startDataThread() {
		new Thread("share-data-" + mSvcId) {
			@Override
			public void run() {
				// 64 KiB holds the largest UDP datagram, so packets are not cut short.
				byte[] buf = new byte[65536];
				while (mRunning) {
					try {
						DatagramPacket p = new DatagramPacket(buf, buf.length);
						mDataSocket.receive(p);
						// Packets are matched to a device by IP alone, and those from IPs not in
						// the table are dropped.
						RemoteDevice from = find(p.getAddress().getHostAddress());
						if (from != null && p.getLength() > 0 && mDataListener != null) {
							// The first byte is the type and the rest the payload: a 5-byte packet
							// gives a 4-byte payload, and a 1-byte packet gives an empty one.
							byte[] payload = new byte[p.getLength() - 1];
							System.arraycopy(p.getData(), p.getOffset() + 1, payload, 0, payload.length);
							mDataListener.onReceive(from, new DataPackage(p.getData()[p.getOffset()], payload));
						}
					} catch (Exception e) {
						// socket closed by stop()
					}
				}
			}
		}.start();
	}

	private void hello(DatagramPacket p) throws Exception {
		// Splitting into at most four parts keeps an alias with spaces whole in parts[3]; without
		// an alias the name is empty.
		String[] parts = new String(p.getData(), p.getOffset(), p.getLength(), "UTF-8").split(" ", 4);
		// Other services, other message kinds and packets naming this manager's own data port are
		// ignored.
		if (parts.length < 3 || !"HELLO".equals(parts[0]) || !mSvcId.equals(parts[1])
				|| Integer.parseInt(parts[2]) == mDataSocket.getLocalPort()) {
			return;
		}
		RemoteDevice.Address address = new RemoteDevice.Address(p.getAddress().getHostAddress(), Integer.parseInt(parts[2]));
		RemoteDevice device = new RemoteDevice(parts.length > 3 ? parts[3] : "", address);
		Object[] known;
		synchronized (mDevices) {
			// put refreshes the last-seen time, and its return value shows whether the address was
			// new.
			known = mDevices.put(address, new Object[] { device, System.currentTimeMillis() });
		}
		if (mOnlineListener == null) {
			return;
		}
		// A new address fires connect, a known one with a changed alias fires update, and a plain
		// refresh fires nothing; all run on the loop thread.
		if (known == null) {
			mOnlineListener.connect(device);
		} else if (!((RemoteDevice) known[0]).getName().equals(device.getName())) {
			mOnlineListener.update(device);
		}
	}

	/**
	 * Runs after every receive or timeout, so a device is dropped about two seconds at most after
	 * six seconds of silence.
	 */
	private void expire() {
		long now = System.currentTimeMillis();
		synchronized (mDevices) {
			for (Iterator<Object[]> it = mDevices.values().iterator(); it.hasNext();) {
				Object[] d = it.next();
				// Removes through the iterator, since removing from the map mid-loop throws
				// ConcurrentModificationException; disconnect runs with the table locked.
				if (now - (Long) d[1] > 6000) {
					it.remove();
					if (mOnlineListener != null) {
						mOnlineListener.disconnect((RemoteDevice) d[0]);
					}
				}
			}
		}
	}

	/**
	 * Linear scan by IP text; null when no device with that IP is known.
	 */
	private RemoteDevice find(String ip) {
		synchronized (mDevices) {
			for (Object[] d : mDevices.values()) {
				if (((RemoteDevice) d[0]).getSocketAddress().getIpAddress().equals(ip)) {
					return (RemoteDevice) d[0];
				}
			}
		}
		return null;
	}

	public void sendBuffer(RemoteDevice device, byte[] data) {
		send(device, 1, data);
	}

	public void sendData(RemoteDevice device, byte[] data) {
		send(device, 2, data);
	}

	private void send(final RemoteDevice device, int type, byte[] data) {
		// Copied on the caller's thread, so later changes to data do not affect what is sent.
		final byte[] packet = new byte[data.length + 1];
		packet[0] = (byte) type;
		System.arraycopy(data, 0, packet, 1, data.length);
		// Each send runs on its own thread, so the caller never blocks on the network; errors are
		// dropped.
		new Thread() {
			@Override
			public void run() {
				try {
					// If start has not yet made the socket, the packet is dropped.
					DatagramSocket s = mDataSocket;
					if (s != null) {
						s.send(new DatagramPacket(packet, packet.length,
								InetAddress.getByName(device.getSocketAddress().getIpAddress()), device.getSocketAddress().getPort()));
					}
				} catch (Exception e) {
					// the device went away
				}
			}
		}.start();
	}

	/**
	 * Closing the sockets makes the blocked receives throw, so both threads see mRunning false and
	 * exit; the table is cleared without disconnect callbacks.
	 */
	public void stop() {
		mRunning = false;
		if (mGroupSocket != null) {
			mGroupSocket.close();
		}
		if (mDataSocket != null) {
			mDataSocket.close();
		}
		synchronized (mDevices) {
			mDevices.clear();
		}
	}
}
