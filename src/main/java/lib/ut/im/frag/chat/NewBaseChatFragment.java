package lib.ut.im.frag.chat;

/**
 * Base of the newer chat screens (group chat): the chat screen of BaseChatFragment as it is.
 */
public abstract class NewBaseChatFragment extends BaseChatFragment {
}
