/*
 * Computes an MD5 digest of a string, encoded with the given charset, or of raw bytes, and returns
 * it as 32 lowercase hex characters, or null when anything throws.
 */
package lib.ut.util;

public class Md5Util {
	public static String md5Hex(String text, String charsetName) {
		final char[] HEX = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		String resultString = null;
		try {
			byte[] data = text.getBytes(charsetName);
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			md.update(data);
			byte[] bs = md.digest();
			char[] ret = new char[32];
			for (int i = 0, j = 0; i < 16; i++) {
				int b = bs[i];
				// The & 0xf drops the sign extension of the byte: 0xA5 is -91 as an int, and (-91
				// >>> 4) & 0xf is 0xa, giving "a5".
				ret[j++] = HEX[b >>> 4 & 0xf];
				ret[j++] = HEX[b & 0xf];
			}
			resultString = new String(ret);
		} catch (Exception ignored) { }
		return resultString;
	}
	
	public static String md5Bytes(byte[] data) {
		final char[] HEX = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		String resultString = null;
		try {
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			md.update(data);
			byte[] bs = md.digest();
			char[] ret = new char[32];
			for (int i = 0, j = 0; i < 16; i++) {
				int b = bs[i];
				ret[j++] = HEX[b >>> 4 & 0xf];
				ret[j++] = HEX[b & 0xf];
			}
			resultString = new String(ret);
		} catch (Exception ignored) { }
		return resultString;
	}
}
