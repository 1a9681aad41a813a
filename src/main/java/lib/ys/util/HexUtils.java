/*
 * Converts between bytes, hex text and strings, and reads a stream into a string. toHexString
 * gives lowercase digits from a byte array. stringToHex gives uppercase digits from a string's
 * default-charset bytes. fromHexString turns pairs of uppercase digits back into text.
 */
package lib.ys.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HexUtils
{
	private static final String TAG = "d";
	private static final int    BUFFER_SIZE = 1024; 
	private static final String HEX_CHARS = "0123456789ABCDEF";
	
	/**  
	 * byte数组转换为十六进制字符串
	 */
	public static String toHexString(byte[] b)
	{
		String result = "";
		for (int i = 0; i < b.length; i++) 
		{
			// Masking with 0xFF maps negative bytes to 0..255, and single digits are zero-padded:
			// 10 gives "0a" and -1 gives "ff".
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) 
				hex = '0' + hex;
			result += hex;
		}
		return result;
	}

	/**  
	 * 十六进制字符串转换为普通字符串
	 */
	public static String fromHexString(String src)
	{
		if (src != null && !src.equals(""))
		{
			char[] charArray = src.toCharArray();
			// Each output byte takes two characters, so an odd trailing character is ignored. For
			// example, "4142" gives bytes 0x41 and 0x42, which are decoded with the default
			// charset.
			byte[] bas = new byte[src.length()/2];
			int    tmp;
			for (int i=0; i<bas.length; i++)
			{
				tmp = HEX_CHARS.indexOf(charArray[2*i]);
				tmp *= 16;
				tmp += HEX_CHARS.indexOf(charArray[2*i+1]);
				bas[i] = (byte)(tmp&0xFF);
			}
			return new String(bas);
		}
		return null;
	}
	
	public static String readStreamToString(InputStream inputStream) throws IOException
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data;
		// When available() reports 0, the loop reads until end of stream. Otherwise a buffer of
		// the reported size is used, and reading also continues until end of stream.
		if (inputStream.available() == 0)
		{
			byte[] buffer = new byte[BUFFER_SIZE];
		    int len = 0;
		    while ((len = inputStream.read(buffer)) != -1) 
		    	outStream.write(buffer, 0, len);
		}
		else
		{
			data = new byte[inputStream.available()];
			int len = 0;
			while ((len = inputStream.read(data)) != -1)
				outStream.write(data, 0, len);
		}
		
		String text = new String(outStream.toByteArray());
		// Every newline is removed from the decoded text.
		return text.replaceAll("\n", "");
	}
	
	public static String stringToHex(String source)
	{
		char[] chars = HEX_CHARS.toCharArray();
		StringBuilder sb = new StringBuilder("");
		byte[] bs = source.getBytes();
		for (int i = 0; i < bs.length; i++)
		{
			// The high nibble is appended before the low nibble, so byte 0xA5 appends 'A' and then
			// '5'.
			sb.append(chars[(bs[i] & 0xF0) >> 4]);
			sb.append(chars[bs[i] & 0x0F]);
		}
		return sb.toString();
	}
	
	public static InputStream stringToInputStream(String source) throws Exception
	{
		// ISO-8859-1 encodes each char from 0 to 255 as one byte; any other char is replaced.
		return new ByteArrayInputStream(source.getBytes("ISO-8859-1"));
	}
}
