/*
 * Holds one scanned network's names, raw ie bytes, a connected flag and a count; every field
 * starts null, false or 0.
 */
package com.e.cache;

final class ScanInfo {
	String ssid;
	String bssid;
	String capabilities;
	String hostname;
	String vendor;
	byte[] ie;
	Object extra;
	boolean connected;
	int count;

	ScanInfo() {
		ssid = null;
		bssid = null;
		capabilities = null;
		hostname = null;
		vendor = null;
		ie = null;
		extra = null;
		connected = false;
		count = 0;
	}
}
