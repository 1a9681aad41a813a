/*
 * Int channel codes 1 to 4; TopicConfig sends CHANNEL_B as the string "2".
 */
package lib.ut.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 频道类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ChannelType {
    int CHANNEL_A = 1;
    int CHANNEL_B = 2;
    int CHANNEL_C = 3;
    int CHANNEL_D = 4;
}
