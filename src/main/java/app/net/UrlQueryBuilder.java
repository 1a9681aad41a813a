/*
 * Turns a list of KeyValue pairs into a query string and appends it to a URL. Pairs are written as
 * key=value and joined by '&', and no encoding is done here. For pairs a=1 and b=2, toQueryString
 * gives "a=1&b=2" and appendQuery("/items", ...) gives "/items?a=1&b=2". An empty or null list
 * gives "" from toQueryString and leaves the URL unchanged in appendQuery.
 */
package app.net;

import app.net.param.KeyValue;

import java.util.List;

public class UrlQueryBuilder {

    private static final char QUESTION_MARK = '?';
    private static final char AMPERSAND = '&';
    private static final char EQUALS_SIGN = '=';

    public static final String EMPTY = "";

    public static String toQueryString(List<KeyValue> params) {
        if (params == null || params.isEmpty()) {
            return EMPTY;
        }
        StringBuilder builder = new StringBuilder();
        int size = params.size();
        for (int index = 0; index < size; index++) {
            final KeyValue item = params.get(index);
            // Null entries are skipped; a null key or value is appended as the text "null" by
            // StringBuilder.
            if (item == null) {
                continue;
            }

            builder.append(item.getKey());
            builder.append(EQUALS_SIGN);
            builder.append(item.getValue());

            if (index != size - 1) {
                builder.append(AMPERSAND);
            }
        }
        return builder.toString();
    }

    public static String appendQuery(String url, List<KeyValue> keyValues) {
        if (keyValues == null || keyValues.isEmpty()) {
            return url;
        } else {
            // The '?' is added unconditionally, so the url passed in is expected not to carry a
            // query already.
            return url + QUESTION_MARK + toQueryString(keyValues);
        }
    }

}
