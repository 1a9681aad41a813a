package lib.ys.widget.list.scroll;

/**
 * Scroll listener handed to the list activities; any list scroll listener type fits it.
 */
public interface ScrollListener extends lib.ys.widget.list.contract.ScrollListener {
}
