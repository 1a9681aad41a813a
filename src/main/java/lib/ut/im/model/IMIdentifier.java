/*
 * Peer strings that ConversationItem compares against to give system and service conversations
 * fixed icons and names.
 */
package lib.ut.im.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IMIdentifier {
    String SYSTEM_IDENTIFIER = "system_im_identifier";
    String SERVICE_IDENTIFIER = "service_im_identifier";
}
