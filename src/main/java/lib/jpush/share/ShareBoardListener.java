package lib.jpush.share;

/**
 * Called when an entry of the share board is tapped, with the entry's platform.
 */
public interface ShareBoardListener {

    /**
     * platform is the item's flag, passed separately for convenience.
     */
    void onItemClick(ShareItem item, String platform);
}
