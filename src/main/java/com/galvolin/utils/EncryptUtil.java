/*
 * Wraps native encryption methods from the tivicsec library, which loads once when the class
 * initializes.
 */
package com.galvolin.utils;

public class EncryptUtil implements NotProguard {

	static {
		System.loadLibrary("tivicsec");
	}

	private static native String nativeEncrypt(String str);

	public static native byte[] nativeAES(String key);

	public static String encryptString(String str) {
		return nativeEncrypt(str);
	}
}
