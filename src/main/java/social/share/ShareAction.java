/*
 * Collects share content through chained setters, then either shows a share board popup built from
 * board items or, through dispatch, hands itself to ShareDispatcher for the chosen platform. show
 * fills the board with four default platforms when no items were added, attaches a click callback
 * and anchors the popup on a view or on the window's decor view. A click sets the platform, may
 * swap in a per-platform content and listener, then calls dispatch. Setter order matters:
 * setContent replaces the whole content object, and setPlatforms clears any earlier board items.
 */
package social.share;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

import com.umeng.socialize.shareboard.b_2;
import com.umeng.socialize.shareboard.c_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import social.share.log.ShareCallback;
import social.share.util.ShareLog;
import social.share.media.ImageSource;
import social.share.media.MediaSource;
import social.share.media.MusicSource;
import social.share.media.VideoSource;
import social.share.platform.SharePlatform;

public class ShareAction {

    private Activity activity;
    private ShareContent shareContent = new ShareContent();
    private String title = null;
    private SharePlatform platform = null;
    private ShareListener listener = null;
    private ShareCallback callback = null;
    /**
     * Null until setPlatforms is called. Its order fixes the index used to pick from extraContents
     * and extraListeners.
     */
    private List<SharePlatform> platforms = null;
    /**
     * show adds four defaults here when the list is empty, setPlatforms rebuilds it and
     * addBoardItem appends to it.
     */
    private List<c_2> boardItems = new ArrayList();
    private List<ShareContent> extraContents = new ArrayList<>();
    private List<ShareListener> extraListeners = new ArrayList();
    /**
     * It is used only when the caller supplied board items.
     */
    private int gravity = Gravity.BOTTOM;
    private View anchorView = null;

    /**
     * Used when no extra contents were given. It keeps shareContent and listener as they are,
     * records the clicked platform, then dispatches.
     */
    private ShareCallback defaultCallback = new ShareCallback() {
        @Override
        public void onClick(c_2 item, SharePlatform shareTarget) {
            setPlatformValue(shareTarget);
            dispatch();
        }
    };

    // Picks the content and listener at the clicked platform's index, or the last ones
    private ShareCallback defaultBoardCallback = new ShareCallback() {
        @Override
        public void onClick(c_2 item, SharePlatform shareTarget) {
            // The index is -1 when no platforms were set or the target is missing; the last
            // content and listener are used then.
            int extraIndex = platforms == null ? -1 : platforms.indexOf(shareTarget);
            int contents = extraContents.size();

            if (contents != 0) {
                // Example: platforms [WEIXIN, QQ] and one content c0. Clicking QQ gives index 1,
                // which is not below size 1, so c0 is used.
                if (extraIndex >= 0 && extraIndex < contents) {
                    shareContent = extraContents.get(extraIndex);
                } else {
                    shareContent = extraContents.get(contents - 1);
                }
            }

            // Listeners follow the same index rule on their own, so the content and listener lists
            // may have different lengths.
            contents = extraListeners.size();
            if (contents != 0) {
                if (extraIndex >= 0 && extraIndex < contents) {
                    listener = extraListeners.get(extraIndex);
                } else {
                    listener = extraListeners.get(contents - 1);
                }
            }

            // The platform is set last, so dispatch sees the new content, listener and platform
            // together.
            setPlatformValue(shareTarget);
            dispatch();
        }
    };

    public ShareAction(Activity activity) {
        if (activity != null) {
            // The weak reference is read right away, so the field holds the Activity itself. It
            // stays null when the argument is null, and show then throws if it needs the decor
            // view.
            WeakReference<Activity> shareActivity = new WeakReference(activity);
            this.activity = (Activity) ((WeakReference) shareActivity).get();
        }
    }

    /**
     * Returns the view's bounds on screen. For example, a view at screen position (10, 20) sized
     * 100 by 50 gives left 10, top 20, right 110, bottom 70. A null view, or a
     * NullPointerException from getLocationOnScreen, gives null.
     */
    public static Rect getViewRect(View view) {
        Rect rect = null;
        int[] location = new int[2];

        if (view == null) {
            return null;
        } else {
            try {
                view.getLocationOnScreen(location);
            } catch (NullPointerException e) {
                return null;
            }

            rect = new Rect();
            rect.left = location[0];
            rect.top = location[1];
            rect.right = rect.left + view.getWidth();
            rect.bottom = rect.top + view.getHeight();
            return rect;
        }
    }

    public ShareAction setImage(ImageSource mediaSource) {
        // setImage, setImageSource, setVideoSource and setMusicSource all write the same source
        // field, so only the last of these calls counts.
        shareContent.source = mediaSource;
        return this;
    }

    /**
     * The view may be null; show then anchors the popup on the decor view instead.
     */
    public ShareAction setAnchor(View view, int g) {
        gravity = g;
        anchorView = view;
        return this;
    }

    public ShareAction setTitle(String st) {
        shareContent.title = st;
        return this;
    }

    public ShareAction setSubtitle(String st) {
        shareContent.subtitle = st;
        return this;
    }

    public ShareAction setText(String st) {
        shareContent.text = st;
        return this;
    }

    /**
     * A later setPlatforms call drops items added here, so call this after it.
     */
    public ShareAction addBoardItem(String t, String s, String i, String c) {
        boardItems.add(SharePlatform.createBoardItem(t, s, i, c, 0));
        return this;
    }

    /**
     * Returns this action's own title field, which no method of this class assigns. setTitle
     * writes the content's title instead.
     */
    public String getTitle() {
        return title;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public ShareContent getContent() {
        return shareContent;
    }

    public void show() {
        // The four defaults, WEIXIN, WEIXIN_CIRCLE, SINA and QQ, are added to the field itself, so
        // a second show call takes the else branch with these same items.
        if (boardItems.size() == 0) {
            boardItems.add(SharePlatform.WEIXIN.toBoardItem());
            boardItems.add(SharePlatform.WEIXIN_CIRCLE.toBoardItem());
            boardItems.add(SharePlatform.SINA.toBoardItem());
            boardItems.add(SharePlatform.QQ.toBoardItem());

            Map map = new HashMap();
            map.put("listener", listener);
            map.put("content", shareContent);

            b_2 shareBoard = new b_2(activity, boardItems);

            // With no extra contents the plain defaultCallback is used. A callback set through
            // setCallbackValue overrides both defaults in either branch.
            if (extraContents.size() == 0) {
                if (callback == null) {
                    shareBoard.c(defaultCallback);
                } else {
                    shareBoard.c(callback);
                }
            } else if (callback == null) {
                shareBoard.c(defaultBoardCallback);
            } else {
                shareBoard.c(callback);
            }

            shareBoard.setFocusable(true);
            shareBoard.setBackgroundDrawable(new BitmapDrawable());

            // The decor-view fallback is stored in anchorView, so later calls reuse it.
            if (anchorView == null) {
                anchorView = activity.getWindow().getDecorView();
            }
            // This branch always shows the popup at the bottom, ignoring the gravity from
            // setAnchor.
            shareBoard.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        } else {
            Map map = new HashMap();
            map.put("listener", listener);
            map.put("content", shareContent);

            // Failures in this branch are caught and logged with an empty message, so show returns
            // without displaying a board.
            try {
                b_2 shareBoard = new b_2(activity, boardItems);

                if (callback == null) {
                    // Caller-supplied items always get defaultBoardCallback. With both extra lists
                    // empty it acts like defaultCallback.
                    shareBoard.c(defaultBoardCallback);
                } else {
                    shareBoard.c(callback);
                }

                shareBoard.setFocusable(true);
                shareBoard.setBackgroundDrawable(new BitmapDrawable());

                if (anchorView == null) {
                    anchorView = activity.getWindow().getDecorView();
                }
                shareBoard.showAtLocation(anchorView, gravity, 0, 0);
            } catch (Exception e) {
                ShareLog.error("");
            }
        }
    }

    public ShareAction setListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction addContents(ShareContent... contents) {
        // Null or zero-length input adds one default content with a fixed subtitle to the current
        // list. Otherwise the list is replaced by a fixed-size view of the array, and a later
        // empty call, which adds to that list, throws UnsupportedOperationException.
        if (contents == null || Arrays.asList(contents).size() == 0) {
            ShareContent defaultContent = new ShareContent();
            defaultContent.subtitle = "友盟分享";
            extraContents.add(defaultContent);
        } else {
            extraContents = Arrays.asList(contents);
        }
        return this;
    }

    public ShareAction setPlatforms(SharePlatform... platforms) {
        // The platform order is kept for the index lookup in defaultBoardCallback. Board items are
        // rebuilt from this list, discarding any added earlier.
        this.platforms = Arrays.asList(platforms);
        boardItems.clear();

        for (SharePlatform platform : this.platforms) {
            boardItems.add(platform.toBoardItem());
        }
        return this;
    }

    public ShareAction setListeners(ShareListener... listeners) {
        // Replaces the listener list. Listeners are matched to platforms by index, with the last
        // one used as the fallback.
        this.extraListeners = Arrays.asList(listeners);
        return this;
    }

    public ShareAction setPlatformValue(SharePlatform platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setContent(ShareContent content) {
        // Replaces the whole content object, so text, title or media set earlier through the other
        // setters are lost. Call this first.
        shareContent = content;
        return this;
    }

    public ShareAction setCallbackValue(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    public void dispatch() {
        // Passes the current listener, which a board click may just have replaced.
        ShareDispatcher.getInstance(activity).doShare(activity, this, listener);
    }

    public ShareAction setFileImage(File file) {
        shareContent.imageFile = file;
        return this;
    }

    public ShareAction setMediaSource(MediaSource mediaSource) {
        shareContent.mediaSource = mediaSource;
        return this;
    }

    public ShareAction setFileVideo(File file) {
        shareContent.videoFile = file;
        return this;
    }

    public ShareAction setMediaUrl(String url) {
        shareContent.mediaUrl = url;
        return this;
    }

    public ShareAction setImageSource(VideoSource videoSource) {
        shareContent.source = videoSource;
        return this;
    }

    public ShareAction setVideoSource(MediaSource mediaSource) {
        shareContent.source = mediaSource;
        return this;
    }

    public ShareAction setMusicSource(MusicSource musicSource) {
        shareContent.source = musicSource;
        return this;
    }
}
