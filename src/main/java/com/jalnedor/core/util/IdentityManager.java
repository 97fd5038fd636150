/*
 * Supplies device identifiers: the Android ID, the Wi-Fi MAC address, and an ID the app generates
 * and stores in a private file. getId loads that ID once into cachedId. It reads the file if it
 * passes every check, and otherwise creates a random ID and writes a new file. The file holds a
 * marker int, a format version, the ID as UTF and a double in [0,1]. Every method synchronizes on
 * the class, so concurrent first calls cannot each create their own ID.
 */
package com.jalnedor.core.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.jalnedor.core.config.AlaConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class IdentityManager {

	public static synchronized String getAndroidId() {
		return Settings.Secure.getString(AlaConfig.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * 获取mac地址
	 */
	public static synchronized String getMacAddress() {
		WifiManager wm = (WifiManager) AlaConfig.getContext().getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		// Returns the literal "unkown" when there is no connection info.
		return wi == null ? "unkown" : wi.getMacAddress();
	}

	private static final String DB_FILE_NAME = "id.android.ala.com.core.db";
	private static final int FORMAT_VERSION = 1;

	private static String cachedId;

	public static synchronized String getId() {
		if (cachedId == null) {
			File file = AlaConfig.getContext().getFileStreamPath(DB_FILE_NAME);
			if (file.exists()) {
				try {
					// Any read failure, such as a wrong marker or version, a truncated file or an
					// out-of-range double, replaces the file, so the stored ID changes.
					readIdFromFile(file);
				} catch (Exception e) {
					e.printStackTrace();
					writeNewIdToFile(file);
				}
			} else {
				writeNewIdToFile(file);
			}
		}
		return cachedId;
	}
	
	/**
	 * Same logic as getId(), but the file is found through the given Context, not AlaConfig's.
	 */
	public static synchronized String getId(Context c) {
		if (cachedId == null) {
			File file = c.getFileStreamPath(DB_FILE_NAME);
			if (file.exists()) {
				try {
					readIdFromFile(file);
				} catch (Exception e) {
					e.printStackTrace();
					writeNewIdToFile(file);
				}
			} else {
				writeNewIdToFile(file);
			}
		}
		return cachedId;
	}

	private static void readIdFromFile(File file) throws Exception {

		DataInputStream din = null;
		try {
			din = new DataInputStream(new FileInputStream(file));
			// The first int must equal the constant that writeNewIdToFile writes.
			if (din.readInt() != 427952160) {
				throw new IOException("bad file format1");
			}
			int version = din.readInt();
			if (version != FORMAT_VERSION) {
				throw new IOException("bad file format2");
			}
			String rt_id = din.readUTF();
			// The double is read only to check its range; a value written by Math.random is in
			// [0,1), so it passes.
			double checkrate = din.readDouble();
			if(checkrate>1||checkrate<0){
				throw new IOException("bad file format3" );
			}else{
				// cachedId is set only after every check passes, so a rejected file leaves it null
				// for the fallback.
				cachedId = rt_id;
			}
		} finally {
			DataUtils.closeQuietly(din);
		}
	}

	private static void writeNewIdToFile(File file) {
		// The UUID without dashes gives 32 hex characters. The ID is cached before writing, so a
		// failed write still yields an ID for this process, but the next process will create
		// another.
		cachedId = UUID.randomUUID().toString().replace("-", "");
		DataOutputStream dout = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			dout = new DataOutputStream(new FileOutputStream(file));
			dout.writeInt(427952160);
			dout.writeInt(FORMAT_VERSION);
			dout.writeUTF(cachedId);
			dout.writeDouble(Math.random());
			dout.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DataUtils.closeQuietly(dout);
		}
	}

}
