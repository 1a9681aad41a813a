package lib.ut.imcore;

import lib.ut.R;

/**
 * Resources of the IM lists: conversations, system messages, group members and chat messages.
 */
public final class ImResources {

    public static final class LayoutIds {
        /**
         * Each id points at the lib.ut.R entry of the same name, so renaming a resource needs a
         * change here too.
         */
        public static final int item_conversation = R.layout.item_conversation;
        public static final int item_custom_msg = R.layout.item_custom_msg;
        public static final int item_member = R.layout.item_member;
        public static final int item_msg_left = R.layout.item_msg_left;
        public static final int item_msg_right = R.layout.item_msg_right;
    }

    public static final class StringIds {
        public static final int member_unnamed = R.string.member_unnamed;
    }
}
