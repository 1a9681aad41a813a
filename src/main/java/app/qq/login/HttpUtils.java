/*
 * Reads HTTP response bodies into strings. fetchText opens and connects to a URI, then hands its
 * input stream to readStream, which ends every line with a newline. readText joins lines with no
 * separator. Failures are printed rather than thrown, so callers get an empty string or whatever
 * text was read before the error.
 */
package app.qq.login;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

	/**
	 * Lines are concatenated with nothing between them, so the body "a\nb" comes back as "ab".
	 */
	private static String readText(InputStream is) throws IOException {
		String line;

		BufferedReader input = new BufferedReader(new InputStreamReader(is));
		String string = "";
		while ((line = input.readLine()) != null)
			string += line;
		is.close();
		return string;
	}

	public static String fetchText(String uri) {
		String str = "";

		try {
			URLConnection conn = new URL(uri).openConnection();
			if (conn == null)
				return str;

			conn.connect();
			InputStream ins = conn.getInputStream();
			if (ins == null)
				return str;

			str = readStream(ins);
		} catch (Exception e) {
			// A malformed URI or a failed connect lands here. The method then returns the empty
			// string.
			e.printStackTrace();
		}

		return str;
	}

	public static String readStream(InputStream inputStream) {
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder buffer = new StringBuilder();
		try {
			String line = "";
			while ((line = in.readLine()) != null) {
				// Appends a newline after every line.
				buffer.append(line + "\n");
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed even after a read failure, and any partial buffer is still
				// returned.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}
}
