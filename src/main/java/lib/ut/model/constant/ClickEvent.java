/*
 * String names for three click events, each with the "cu_click_" prefix, kept as source-retained
 * constants.
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClickEvent {

    // ----------click event begin----------
    String CLICK_PUBLISH_DEMAND = "cu_click_pushlishdemand";
    String CLICK_CREATE_DEMAND = "cu_click_createdemand";
    String CLICK_CALLUM = "cu_click_callum";
    // ----------click event end----------
}
