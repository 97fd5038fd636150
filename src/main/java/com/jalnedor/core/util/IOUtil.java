/*
 * Copies one stream into another in 2 KB chunks, with separate flags for closing each end, and
 * reads a whole file into memory by copying it into a byte buffer.
 */
package com.jalnedor.core.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {
	/**
	 * 将输入的InputStream写入OutputStream
	 */
	public static void copy(InputStream is, OutputStream os, boolean closeIs, boolean closeOs) throws Exception {
		try {
			byte[] buffer = new byte[2048];
			int len = -1;
			while ((len = is.read(buffer)) != -1)
				os.write(buffer, 0, len);
		} catch (Exception ex) {
			throw ex;
		} finally {
			// The input is closed first, and the output closes in the inner finally, so it still
			// closes if closing the input fails; a failure to close the output does propagate.
			try {
				if (is != null && closeIs)
					is.close();
			} catch (Exception ex) {
				// a failed close of the input is ignored
			} finally {
				if (os != null && closeOs)
					os.close();
			}
		}
	}

	public static byte[] readFileBytes(File file) throws Exception {
		// The stream opened here is closed by copy because both close flags are true.
		InputStream is = new FileInputStream(file);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		IOUtil.copy(is, os, true, true);
		return os.toByteArray();
	}
}
