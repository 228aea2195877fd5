/*
 * Network helpers. A Context-holding singleton reports whether an active network is available.
 * Static methods find the device's local IP, format byte counts and probe whether a local port is
 * taken. The web server thread relies on isPortOpen to step down to a free port.
 */
package com.quavivex.android.transfer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Enumeration;

/**
 * 网络工具类
 */
public final class NetUtils {
	private static NetUtils instance;
	private Context context;

	/**
	 * The first Context passed is kept for the life of the singleton, and Context arguments on
	 * later calls are ignored.
	 */
	public static NetUtils getInstance(Context context) {
		if (instance == null) {
			instance = new NetUtils(context);
		}
		return instance;
	}

	private NetUtils(Context context) {
		this.context = context;
	}
	
	public final String EMPTY = "";
	public final String dateTimeFormat = "yyyy-MM-dd kk:mm:ss";
	public final String dateFormat = "yyyy-MM-dd";
	
	public final boolean isNetworkAvailable() {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conn.getActiveNetworkInfo();
		if (netInfo == null) {
			return false;
		} else {
			return netInfo.isAvailable();
		}
	}

	/** 将int形式的IP地址(低字节在前)转换为字符串 */
	private static String convertIpAddress(int ipAddress) {
		byte[] bytes = new byte[4];
		for (int i = 0; i < bytes.length; i++) {
			// The int holds the lowest address byte first: 0x0100A8C0 becomes the bytes C0, A8,
			// 00, 01, that is 192.168.0.1.
			bytes[i] = (byte) (ipAddress >> i * 8);
		}
		try {
			String str = InetAddress.getByAddress(bytes).getHostAddress();
			return str;
		} catch (UnknownHostException e) {
		}
		return null;
	}
	/**
	 * 获取本地IP地址
	 */
	public static String getLocalIp(Context context) {
		String ip = null;
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conn.getActiveNetworkInfo();
		// On Wi-Fi the address comes from WifiManager, where 0 means none was assigned, and null
		// is returned.
		if (netInfo != null && netInfo.isConnected()
				&& netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			int ipAddress = wifiMgr.getConnectionInfo().getIpAddress();
			if (ipAddress == 0) {
				return null;
			}
			ip = convertIpAddress(ipAddress);
		} else {
			try {
				Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
				while (nis.hasMoreElements()) {
					NetworkInterface ni = nis.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = ni.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress address = enumIpAddr.nextElement();
						// Otherwise the method returns the first interface address that is neither
						// loopback nor link-local, which may be IPv6. It returns null if none
						// exists or enumeration fails.
						if ((address.isLoopbackAddress()) || (address.isLinkLocalAddress()))
							continue;
						ip = address.getHostAddress().toString();
						return ip;
					}
				}
			} catch (SocketException ex) {
				ex.printStackTrace();
			}
		}
		return ip;
	}

	public static String formatSize(long size) {
		if (size <= 0) {
			return "0";
		}
		String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// The unit index is the floor of log base 1024. For 1536 that is floor(1.05) = 1, and
		// 1536/1024 prints as 1.5 KB.
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size
				/ Math.pow(1024, digitGroups))
				+ " " + units[digitGroups];
	}

	public static boolean isPortOpen(final int port) {
		// Starts as true, so a failed host lookup reports the port as taken.
		boolean isPortOpen = true;
		try {
			isPortOpen = isHostPortOpen("", port);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPortOpen;
	}

	private static boolean isHostPortOpen(final String host, final int p)
			throws UnknownHostException {
		boolean isOpen = true;
		InetAddress addr = InetAddress.getByName(host);
		// A successful connection means something already listens on the port, and any IOException
		// counts as free.
		try {
			Socket sock = new Socket(addr, p);
			sock.close();
		} catch (IOException e) {
			isOpen = false;
		}
		return isOpen;
	}

}
