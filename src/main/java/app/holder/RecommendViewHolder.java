/*
 * Gives typed access to a large recommendation block: a top area with a special image, title, date
 * and more label, plus twenty numbered slots. Slot n is made of a LinearLayout item n, a
 * NetworkImageView pic n, a title n, a tag n and a views n label, and a plain ImageView backup n,
 * all with ids that carry the same number. The getters are not ordered by number, so find a slot's
 * getter by name. No view is stored; every call goes through findCachedView with a fixed id.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class RecommendViewHolder extends BaseViewHolder {


    public RecommendViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Slot 12 as a worked example: its six ids are ll_recommend_item12, iv_recommend_pic12,
     * tv_recommend_title12, tv_recommend_tag12, tv_views12 and iv_backup12, and changing that slot
     * means touching one getter in each group.
     */
    public NetworkImageView getRecommendPic12() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic12);
    }

    /**
     * Tag getters return TextView, as title and views getters do, so a slot has three separate
     * labels; calling tag n where title n was meant compiles but reads the wrong view.
     */
    public TextView getRecommendTag3() {
        return (TextView) findCachedView(R.id.tv_recommend_tag3);
    }

    public NetworkImageView getRecommendPic13() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic13);
    }

    public TextView getRecommendTag4() {
        return (TextView) findCachedView(R.id.tv_recommend_tag4);
    }

    /**
     * Each pic getter casts to NetworkImageView from lib.ys.network.image; a layout that declares
     * iv_recommend_pic14 as any other class makes this call throw ClassCastException.
     */
    public NetworkImageView getRecommendPic14() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic14);
    }

    public TextView getRecommendTag5() {
        return (TextView) findCachedView(R.id.tv_recommend_tag5);
    }

    public NetworkImageView getRecommendPic15() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic15);
    }

    public TextView getRecommendTag6() {
        return (TextView) findCachedView(R.id.tv_recommend_tag6);
    }

    public NetworkImageView getRecommendPic16() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic16);
    }

    public TextView getRecommendTag7() {
        return (TextView) findCachedView(R.id.tv_recommend_tag7);
    }

    public NetworkImageView getRecommendPic17() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic17);
    }

    public TextView getRecommendTag8() {
        return (TextView) findCachedView(R.id.tv_recommend_tag8);
    }

    public NetworkImageView getRecommendPic18() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic18);
    }

    public TextView getRecommendTag9() {
        return (TextView) findCachedView(R.id.tv_recommend_tag9);
    }

    public NetworkImageView getRecommendPic19() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic19);
    }

    /**
     * Numbering runs from 1 to 20 in every group and there is no slot 0 getter, so a zero-based
     * index i corresponds to the getters for slot i + 1.
     */
    public TextView getRecommendTitle1() {
        return (TextView) findCachedView(R.id.tv_recommend_title1);
    }

    public NetworkImageView getRecommendPic2() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic2);
    }

    /**
     * Title getters sit in name order, not number order: title1, title10 to title19, title2,
     * title20, then title3 to title9; the item, views and backup getters follow the same order.
     */
    public TextView getRecommendTitle10() {
        return (TextView) findCachedView(R.id.tv_recommend_title10);
    }

    public NetworkImageView getRecommendPic20() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic20);
    }

    public TextView getRecommendTitle11() {
        return (TextView) findCachedView(R.id.tv_recommend_title11);
    }

    public NetworkImageView getRecommendPic3() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic3);
    }

    /**
     * Title and pic getters alternate down this stretch, but title12 and pic4 belong to different
     * slots; they sit together by position in the file only.
     */
    public TextView getRecommendTitle12() {
        return (TextView) findCachedView(R.id.tv_recommend_title12);
    }

    public NetworkImageView getRecommendPic4() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic4);
    }

    public TextView getRecommendTitle13() {
        return (TextView) findCachedView(R.id.tv_recommend_title13);
    }

    public NetworkImageView getRecommendPic5() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic5);
    }

    public TextView getRecommendTitle14() {
        return (TextView) findCachedView(R.id.tv_recommend_title14);
    }

    public NetworkImageView getRecommendPic6() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic6);
    }

    public TextView getRecommendTitle15() {
        return (TextView) findCachedView(R.id.tv_recommend_title15);
    }

    public NetworkImageView getRecommendPic7() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic7);
    }

    public TextView getRecommendTitle16() {
        return (TextView) findCachedView(R.id.tv_recommend_title16);
    }

    public NetworkImageView getRecommendPic8() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic8);
    }

    public TextView getRecommendTitle17() {
        return (TextView) findCachedView(R.id.tv_recommend_title17);
    }

    public NetworkImageView getRecommendPic9() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic9);
    }

    public TextView getRecommendTitle18() {
        return (TextView) findCachedView(R.id.tv_recommend_title18);
    }

    /**
     * Item getters return the slot's LinearLayout; the cast needs ll_recommend_item1 to be a
     * LinearLayout or a subclass of it in the inflated layout, and a null lookup result stays
     * null.
     */
    public LinearLayout getRecommendItem1() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item1);
    }

    public TextView getRecommendTitle19() {
        return (TextView) findCachedView(R.id.tv_recommend_title19);
    }

    public LinearLayout getRecommendItem10() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item10);
    }

    public TextView getRecommendTitle2() {
        return (TextView) findCachedView(R.id.tv_recommend_title2);
    }

    public LinearLayout getRecommendItem11() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item11);
    }


    /**
     * title20 is the top of the range; adding a twenty-first slot would need six new ids and six
     * new getters, one per group.
     */
    public TextView getRecommendTitle20() {
        return (TextView) findCachedView(R.id.tv_recommend_title20);
    }

    public LinearLayout getRecommendItem12() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item12);
    }

    public TextView getRecommendTitle3() {
        return (TextView) findCachedView(R.id.tv_recommend_title3);
    }

    public LinearLayout getRecommendItem13() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item13);
    }

    public TextView getRecommendTitle4() {
        return (TextView) findCachedView(R.id.tv_recommend_title4);
    }

    public LinearLayout getRecommendItem14() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item14);
    }

    public TextView getRecommendTitle5() {
        return (TextView) findCachedView(R.id.tv_recommend_title5);
    }

    public LinearLayout getRecommendItem15() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item15);
    }

    public TextView getRecommendTitle6() {
        return (TextView) findCachedView(R.id.tv_recommend_title6);
    }

    public LinearLayout getRecommendItem16() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item16);
    }

    /**
     * For slot 7 the ids are ll_recommend_item7, iv_recommend_pic7, tv_recommend_title7,
     * tv_recommend_tag7, tv_views7 and iv_backup7.
     */
    public TextView getRecommendTitle7() {
        return (TextView) findCachedView(R.id.tv_recommend_title7);
    }

    public LinearLayout getRecommendItem17() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item17);
    }

    public TextView getRecommendTitle8() {
        return (TextView) findCachedView(R.id.tv_recommend_title8);
    }

    public LinearLayout getRecommendItem18() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item18);
    }

    public TextView getRecommendTitle9() {
        return (TextView) findCachedView(R.id.tv_recommend_title9);
    }

    public LinearLayout getRecommendItem19() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item19);
    }

    /**
     * Views ids drop the recommend_ part and read tv_viewsN, so searching the layout for
     * tv_recommend_ will not find these labels.
     */
    public TextView getRecommendViews1() {
        return (TextView) findCachedView(R.id.tv_views1);
    }

    public LinearLayout getRecommendItem2() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item2);
    }

    public TextView getRecommendViews10() {
        return (TextView) findCachedView(R.id.tv_views10);
    }

    /**
     * Backup getters return a plain ImageView read from iv_backupN, so NetworkImageView methods
     * are not available on the result without a further cast.
     */
    public ImageView getBackupIv1() {
        return (ImageView) findCachedView(R.id.iv_backup1);
    }

    public LinearLayout getRecommendItem20() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item20);
    }

    public TextView getRecommendViews11() {
        return (TextView) findCachedView(R.id.tv_views11);
    }

    public ImageView getBackupIv10() {
        return (ImageView) findCachedView(R.id.iv_backup10);
    }

    public LinearLayout getRecommendItem3() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item3);
    }

    public TextView getRecommendViews12() {
        return (TextView) findCachedView(R.id.tv_views12);
    }

    public ImageView getBackupIv11() {
        return (ImageView) findCachedView(R.id.iv_backup11);
    }

    public LinearLayout getRecommendItem4() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item4);
    }

    public TextView getRecommendViews13() {
        return (TextView) findCachedView(R.id.tv_views13);
    }

    public ImageView getBackupIv12() {
        return (ImageView) findCachedView(R.id.iv_backup12);
    }

    public LinearLayout getRecommendItem5() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item5);
    }

    public TextView getRecommendViews14() {
        return (TextView) findCachedView(R.id.tv_views14);
    }

    public ImageView getBackupIv13() {
        return (ImageView) findCachedView(R.id.iv_backup13);
    }

    public LinearLayout getRecommendItem6() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item6);
    }

    public TextView getRecommendViews15() {
        return (TextView) findCachedView(R.id.tv_views15);
    }

    public ImageView getBackupIv14() {
        return (ImageView) findCachedView(R.id.iv_backup14);
    }

    public LinearLayout getRecommendItem7() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item7);
    }

    public TextView getRecommendViews16() {
        return (TextView) findCachedView(R.id.tv_views16);
    }

    public ImageView getBackupIv15() {
        return (ImageView) findCachedView(R.id.iv_backup15);
    }

    /**
     * The LinearLayout result exposes View methods such as setVisibility directly, acting on the
     * whole slot container rather than on one child.
     */
    public LinearLayout getRecommendItem8() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item8);
    }

    public TextView getRecommendViews17() {
        return (TextView) findCachedView(R.id.tv_views17);
    }

    public ImageView getBackupIv16() {
        return (ImageView) findCachedView(R.id.iv_backup16);
    }

    public LinearLayout getRecommendItem9() {
        return (LinearLayout) findCachedView(R.id.ll_recommend_item9);
    }

    public TextView getRecommendViews18() {
        return (TextView) findCachedView(R.id.tv_views18);
    }

    public ImageView getBackupIv17() {
        return (ImageView) findCachedView(R.id.iv_backup17);
    }

    /**
     * rl_top is one of five views outside the numbered slots, together with the special image,
     * date, more label and title.
     */
    public RelativeLayout getTopLayout() {
        return (RelativeLayout) findCachedView(R.id.rl_top);
    }

    public TextView getRecommendViews19() {
        return (TextView) findCachedView(R.id.tv_views19);
    }

    public ImageView getBackupIv18() {
        return (ImageView) findCachedView(R.id.iv_backup18);
    }

    /**
     * The special image is typed as NetworkImageView like the slot pics, but its id iv_special_img
     * carries no number.
     */
    public NetworkImageView getSpecialImage() {
        return (NetworkImageView) findCachedView(R.id.iv_special_img);
    }

    public TextView getRecommendViews2() {
        return (TextView) findCachedView(R.id.tv_views2);
    }

    public ImageView getBackupIv19() {
        return (ImageView) findCachedView(R.id.iv_backup19);
    }

    /**
     * tag1 appears only after tag3 through tag9 above; the tag getters run 3 to 9, 1, 10 to 19, 2,
     * 20.
     */
    public TextView getRecommendTag1() {
        return (TextView) findCachedView(R.id.tv_recommend_tag1);
    }

    public TextView getRecommendViews20() {
        return (TextView) findCachedView(R.id.tv_views20);
    }

    public ImageView getBackupIv2() {
        return (ImageView) findCachedView(R.id.iv_backup2);
    }

    public TextView getRecommendTag10() {
        return (TextView) findCachedView(R.id.tv_recommend_tag10);
    }

    public TextView getRecommendViews3() {
        return (TextView) findCachedView(R.id.tv_views3);
    }

    public ImageView getBackupIv20() {
        return (ImageView) findCachedView(R.id.iv_backup20);
    }

    public TextView getRecommendTag11() {
        return (TextView) findCachedView(R.id.tv_recommend_tag11);
    }

    /**
     * Views labels are plain TextViews; any number shown in them is set as text by the caller,
     * since nothing here converts numbers.
     */
    public TextView getRecommendViews4() {
        return (TextView) findCachedView(R.id.tv_views4);
    }

    public ImageView getBackupIv3() {
        return (ImageView) findCachedView(R.id.iv_backup3);
    }

    public TextView getRecommendTag12() {
        return (TextView) findCachedView(R.id.tv_recommend_tag12);
    }

    public TextView getRecommendViews5() {
        return (TextView) findCachedView(R.id.tv_views5);
    }

    public ImageView getBackupIv4() {
        return (ImageView) findCachedView(R.id.iv_backup4);
    }

    public TextView getRecommendTag13() {
        return (TextView) findCachedView(R.id.tv_recommend_tag13);
    }

    public TextView getRecommendViews6() {
        return (TextView) findCachedView(R.id.tv_views6);
    }

    public ImageView getBackupIv5() {
        return (ImageView) findCachedView(R.id.iv_backup5);
    }

    public TextView getRecommendTag14() {
        return (TextView) findCachedView(R.id.tv_recommend_tag14);
    }

    public TextView getRecommendViews7() {
        return (TextView) findCachedView(R.id.tv_views7);
    }

    public ImageView getBackupIv6() {
        return (ImageView) findCachedView(R.id.iv_backup6);
    }

    public TextView getRecommendTag15() {
        return (TextView) findCachedView(R.id.tv_recommend_tag15);
    }

    public TextView getRecommendViews8() {
        return (TextView) findCachedView(R.id.tv_views8);
    }

    public ImageView getBackupIv7() {
        return (ImageView) findCachedView(R.id.iv_backup7);
    }

    public TextView getRecommendTag16() {
        return (TextView) findCachedView(R.id.tv_recommend_tag16);
    }

    public TextView getRecommendViews9() {
        return (TextView) findCachedView(R.id.tv_views9);
    }

    public ImageView getBackupIv8() {
        return (ImageView) findCachedView(R.id.iv_backup8);
    }

    public TextView getRecommendTag17() {
        return (TextView) findCachedView(R.id.tv_recommend_tag17);
    }

    /**
     * Only the TextView is returned; nothing in this class formats or stores a date for it.
     */
    public TextView getSpecialDate() {
        return (TextView) findCachedView(R.id.tv_special_date);
    }

    public ImageView getBackupIv9() {
        return (ImageView) findCachedView(R.id.iv_backup9);
    }

    public TextView getRecommendTag18() {
        return (TextView) findCachedView(R.id.tv_recommend_tag18);
    }

    /**
     * Returns the TextView itself, so a caller can attach a listener or change its text directly
     * on the widget.
     */
    public TextView getSpecialMore() {
        return (TextView) findCachedView(R.id.tv_special_more);
    }

    /**
     * pic1 sits near the end with pic10 and pic11; the pic getters run 12 to 19, 2, 20, 3 to 9,
     * then 1, 10, 11.
     */
    public NetworkImageView getRecommendPic1() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic1);
    }

    public TextView getRecommendTag19() {
        return (TextView) findCachedView(R.id.tv_recommend_tag19);
    }

    /**
     * The special title is separate from the twenty slot titles; tv_special_title has no number.
     */
    public TextView getSpecialTitle() {
        return (TextView) findCachedView(R.id.tv_special_title);
    }

    public NetworkImageView getRecommendPic10() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic10);
    }

    public TextView getRecommendTag2() {
        return (TextView) findCachedView(R.id.tv_recommend_tag2);
    }

    public NetworkImageView getRecommendPic11() {
        return (NetworkImageView) findCachedView(R.id.iv_recommend_pic11);
    }

    /**
     * tag20 is the last getter; each of the six numbered groups has exactly twenty getters, 120 in
     * all.
     */
    public TextView getRecommendTag20() {
        return (TextView) findCachedView(R.id.tv_recommend_tag20);
    }
}
