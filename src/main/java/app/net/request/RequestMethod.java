/*
 * Source-retained annotation marking int method codes 0 to 4; BASIC_AUTH sits among them as its
 * own method code.
 */
package app.net.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RequestMethod {

    int  GET         = 0;
    int  POST        = 1;
    int  PUT         = 2;
    int  DELETE      = 3;
    int  BASIC_AUTH  = 4;
}
