package yt.co.app.parser;

/**
 * The app's response parsers under the name some screens import; every parser is inherited from
 * {@link ResponseParser}.
 */
public class AppResponseParser extends ResponseParser {
}
