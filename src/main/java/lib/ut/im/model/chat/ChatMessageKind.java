/*
 * Source-only integer codes for chat message kinds; the set skips 7 and 9.
 */
package lib.ut.im.model.chat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChatMessageKind {
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_8 = 8;
    int CODE_10 = 10;
}
