/*
 * Fetches a URL's body as text. fetchText opens and connects a URLConnection, then readStream
 * collects the stream line by line. Every failure, including a null connection or stream, gives an
 * empty string instead of an exception.
 */
package weixin.auth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtil {

    public HttpUtil() {
    }

    /**
     * Each line gets a trailing "\n", so "a\r\nb" becomes "a\nb\n". On a read error, the text read
     * so far is returned.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder sb = new StringBuilder();
        String line = null;
        try
        {
            while ((line = in.readLine()) != null)
            {
                sb.append(line + "\n");
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // The stream is closed even after a read failure.
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static String fetchText(String url) {
        try
        {

            URLConnection yc = new URL(url).openConnection();
            if (yc == null)
            {
                return "";
            }
            yc.connect();
            InputStream in = yc.getInputStream();
            if (in == null)
            {
                return "";
            }
            return readStream(in);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return "";
    }
}
