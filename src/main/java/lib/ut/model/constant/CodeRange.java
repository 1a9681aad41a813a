/*
 * Int code range bounds in steps of 100, from RANGE_0 = 0 up to RANGE_700 = 700.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CodeRange {

    int RANGE_0 = 0 ;
    int RANGE_100 = 100 ;
    int RANGE_200 = 200 ;
    int RANGE_300 = 300 ;
    int RANGE_400 = 400 ;
    int RANGE_500 = 500 ;
    int RANGE_600 = 600 ;
    int RANGE_700 = 700 ;

}
