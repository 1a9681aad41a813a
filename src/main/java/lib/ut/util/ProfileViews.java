/*
 * Static helpers that fill views from profile, VIP, demand and tag data and start network image
 * loads. The two profile-card binders read one Profile into a card layout, choose the user-type
 * tag and state icon from its fields, and size a vertical bar after the first layout pass; the
 * second differs only by not null-checking the optional views. setVipRemainingText reads the
 * Profile singleton rather than a parameter. The tag adders inflate one item layout per entry and
 * append it to a container, and the image loaders differ only in the placeholder and size object
 * they pass.
 */
package lib.ut.util;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lib.ut.R;
import lib.viewholder.BadgeHolder;
import lib.ut.model.Demand;
import lib.ut.model.GroupVip;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.group.Child;
import lib.ut.prefs.ConfigPrefs;
import lib.base.AppEx;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.ColorRatioSize;
import lib.ys.network.image.size.MediumSize;
import lib.ys.util.DateUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.ViewUtils;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.LayoutParamsFactory;

/**
 * The simple name ViewUtils refers to the imported superclass, so the lib.ys.util.view.ViewUtils
 * calls below must be fully qualified.
 */
public class ProfileViews extends ViewUtils {


    public static void bindProfileCard(View parent, Profile profile, boolean isGuest, View.OnClickListener listener) {
        // The avatar view may be absent, since loadAvatar skips a null view; tv_user_name must
        // exist.
        NetworkImageView imgHead = parent.findViewById(R.id.iv_avatar);
        loadAvatar(imgHead, profile.getString(Profile.ProfileProperty.header_url));

        TextView tvName = parent.findViewById(R.id.tv_user_name);
        tvName.setText(profile.getString(Profile.ProfileProperty.user_name));

        TextView actualNameTv = parent.findViewById(R.id.tv_real_name);
        if (actualNameTv != null) {
            // Real name is hidden when getUserType() is 300; the tag and state logic below read
            // user_type through getInt instead.
            if (profile.getUserType() == 300) {
                lib.ys.util.view.ViewUtils.setGone(actualNameTv);
            } else {
                lib.ys.util.view.ViewUtils.show(actualNameTv);
                actualNameTv.setText(profile.getString(Profile.ProfileProperty.real_name));
            }
        }

        int userType = profile.getInt(Profile.ProfileProperty.user_type);
        TextView tvHintText = parent.findViewById(R.id.tv_user_type);
        ImageView ivTag = parent.findViewById(R.id.iv_user_type);
        View viewTagClickArea = parent.findViewById(R.id.layout_user_type);
        // A null listener leaves whatever click listener the area already had.
        if (listener != null) {
            viewTagClickArea.setOnClickListener(listener);
        }

        // Guests get both type views hidden. Otherwise type 100 picks the personal icon and text
        // and any other type the "other" pair; when ivTag exists tvHintText is written too, so
        // non-guest layouts need both or neither.
        if (isGuest) {
            if (tvHintText != null) {
                lib.ys.util.view.ViewUtils.setGone(tvHintText);
            }

            if (ivTag != null) {
                lib.ys.util.view.ViewUtils.setGone(ivTag);
            }
        } else if (userType == 100) {
            if (ivTag != null) {
                ivTag.setImageResource(R.drawable.ic_user_type_personal);
                tvHintText.setText(R.string.user_type_personal);
            }
        } else if (ivTag != null) {
            tvHintText.setText(R.string.user_type_other);
            ivTag.setImageResource(R.drawable.ic_user_type_other);
        }

        TextView tvGrade = parent.findViewById(R.id.tv_state);
        // Type 100 hides the state view; any other type shows the icon for the state field, for
        // example state 1 gets ic_state_active.
        if (userType == 100) {
            lib.ys.util.view.ViewUtils.setGone(tvGrade);
        } else {
            int level = profile.getInt(Profile.ProfileProperty.state);

            setStateDrawable(tvGrade, level);
        }

        ImageView viewVerticalBar = parent.findViewById(R.id.iv_vertical_bar);
        // Heights are known only after layout, so the bar is sized to layout_profile_info's height
        // in the first global layout pass, then shown, and the listener removes itself so it runs
        // once per bind. removeOnGlobalLayoutListener needs API 16, hence the annotation.
        if (parent.getViewTreeObserver().isAlive()) {
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp = viewVerticalBar.getLayoutParams();
                    lp.height = parent.findViewById(R.id.layout_profile_info).getHeight();
                    viewVerticalBar.setLayoutParams(lp);
                    lib.ys.util.view.ViewUtils.show(viewVerticalBar);
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }


    /**
     * Same steps as bindProfileCard, but the real-name, type-hint and type-icon views are used
     * without null checks, so the layout must contain all of them.
     */
    public static void bindProfileCardStrict(View parent, Profile profile, boolean isGuest, View.OnClickListener listener) {
        NetworkImageView imgHead = parent.findViewById(R.id.iv_avatar);
        loadAvatar(imgHead, profile.getString(Profile.ProfileProperty.header_url));

        TextView tvName = parent.findViewById(R.id.tv_user_name);
        tvName.setText(profile.getString(Profile.ProfileProperty.user_name));

        TextView actualNameTv = parent.findViewById(R.id.tv_real_name);
        if (profile.getUserType() == 300) {
            lib.ys.util.view.ViewUtils.setGone(actualNameTv);
        } else {
            lib.ys.util.view.ViewUtils.show(actualNameTv);
            actualNameTv.setText(profile.getString(Profile.ProfileProperty.real_name));
        }

        int userType = profile.getInt(Profile.ProfileProperty.user_type);
        TextView tvHintText = parent.findViewById(R.id.tv_user_type);
        ImageView ivTag = parent.findViewById(R.id.iv_user_type);
        View viewTagClickArea = parent.findViewById(R.id.layout_user_type);
        if (listener != null) {
            viewTagClickArea.setOnClickListener(listener);
        }

        if (isGuest) {
            lib.ys.util.view.ViewUtils.setGone(tvHintText);
            lib.ys.util.view.ViewUtils.setGone(ivTag);
        } else if (userType == 100) {
            ivTag.setImageResource(R.drawable.ic_user_type_personal);
            tvHintText.setText(R.string.user_type_personal);
        } else {
            tvHintText.setText(R.string.user_type_other);
            ivTag.setImageResource(R.drawable.ic_user_type_other);
        }

        TextView tvGrade = parent.findViewById(R.id.tv_state);
        if (userType == 100) {
            lib.ys.util.view.ViewUtils.setGone(tvGrade);
        } else {
            int level = profile.getInt(Profile.ProfileProperty.state);

            setStateDrawable(tvGrade, level);
        }

        ImageView viewVerticalBar = parent.findViewById(R.id.iv_vertical_bar);
        if (parent.getViewTreeObserver().isAlive()) {
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp = viewVerticalBar.getLayoutParams();
                    lp.height = parent.findViewById(R.id.layout_profile_info).getHeight();
                    viewVerticalBar.setLayoutParams(lp);
                    lib.ys.util.view.ViewUtils.show(viewVerticalBar);
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Only level 1 gets the active icon; 0, 2 and any other value get the default one.
     */
    public static void setLevelDrawable(TextView tvLevel, int level) {
        if (tvLevel == null) {
            return;
        }

        Drawable start;
        switch (level) {
            case 0:
                start = ResourceUtil.getDrawable(R.drawable.ic_state_default);
                break;
            case 1:
                start = ResourceUtil.getDrawable(R.drawable.ic_state_active);
                break;
            case 2:
                start = ResourceUtil.getDrawable(R.drawable.ic_state_default);
                break;
            default:
                start = ResourceUtil.getDrawable(R.drawable.ic_state_default);
                break;
        }

        // setCompoundDrawables draws a drawable only within bounds already set, so they are set to
        // its minimum size first; the top, right and bottom slots are cleared.
        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
        tvLevel.setCompoundDrawables(start, null, null, null);
    }


    public static void setVipRemainingText(TextView vipRemainingTv) {
        if (vipRemainingTv == null) {
            return;
        }

        List<Vip> allVips = Profile.getInstance().getVips();
        if (allVips == null || allVips.isEmpty()) {
            vipRemainingTv.setText(R.string.vip_none);
            return;
        }

        // The first VIP's id only decides whether to search the profile's vips list; an id
        // PicListHelper reports invalid skips the search and leaves remain and endTime at 0.
        int vipId = allVips.get(0).getInt(Vip.VipField.id);

        long endTime = 0;
        long remain = 0;

        // Seconds, to match end_time in the subtraction below.
        long now = System.currentTimeMillis() / 1000;

        if (!PicListHelper.isInvalidId(vipId)) {
            List<GroupVip> allGroupVips = Profile.getInstance().getList(Profile.ProfileProperty.vips);
            // The first group whose child 0 has state 1 decides and the loop stops; later groups
            // are ignored. Example: end_time of now plus 86400 gives remain 86400.
            for (GroupVip groupVip : allGroupVips) {
                Vip vip = groupVip.getChild(0);

                int vipState = vip.getInt(Vip.VipField.state);

                if (vipState != 1) {
                    continue;
                }

                endTime = vip.getLong(Vip.VipField.end_time);
                remain = endTime - now;

                break;
            }
        }

        // Either value at zero shows vip_none; a past end_time gives a negative remain, which is
        // not zero and is formatted like any other.
        if (remain == 0 || endTime == 0) {
            vipRemainingTv.setText(R.string.vip_none);
        } else {
            String remainTime = DateUtils.formatSeconds(remain, "MM");
            vipRemainingTv.setText(remainTime + ResourceUtil.getString(R.string.vip_remaining_suffix));
        }
    }

    /**
     * The view tag holds the text so click handlers can read it back. The view wraps its content
     * in both dimensions.
     */
    public static void addTextTag(String text, ViewGroup container, View.OnClickListener listener) {
        // Inflating with a null root drops the item layout's own root layout params, which is why
        // explicit WRAP_CONTENT params are passed to addView.
        View view = LayoutInflater.from(AppEx.getAppContext()).inflate(R.layout.item_tag, null);
        AutoSizeViews.adaptView(view);
        view.setTag(text);

        TextView tvTitle = view.findViewById(R.id.tv_tag);
        tvTitle.setText(text);

        container.addView(view, LayoutParamsFactory.createViewGroupLayoutParams(LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT));

        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void addStringTag(String text, ViewGroup container, View.OnClickListener listener) {
        // Same steps as addTextTag: the view's tag holds the text and the label shows it.
        View view = LayoutInflater.from(AppEx.getAppContext()).inflate(R.layout.item_tag, null);
        AutoSizeViews.adaptView(view);
        view.setTag(text);

        TextView tvTitle = view.findViewById(R.id.tv_tag);
        tvTitle.setText(text);

        container.addView(view, LayoutParamsFactory.createViewGroupLayoutParams(LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT));

        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void addChildTag(Child tag, ViewGroup tagsPanel, View.OnClickListener listener) {
        View view = LayoutInflater.from(AppEx.getAppContext()).inflate(R.layout.item_tag, null);
        AutoSizeViews.adaptView(view);
        // The tag holds the Child object itself, so click handlers get the whole Child back; the
        // label shows its name field.
        view.setTag(tag);

        TextView tvTitle = view.findViewById(R.id.tv_tag);
        tvTitle.setText(tag.getString(Child.ChildField.name));

        tagsPanel.addView(view, LayoutParamsFactory.createViewGroupLayoutParams(LayoutParamsFactory.WRAP_CONTENT, LayoutParamsFactory.WRAP_CONTENT));

        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }


    /**
     * Tags are appended after any existing children, and the panel is shown even when the list is
     * empty.
     */
    public static void addChildTags(List<Child> tags, ViewGroup tagsPanel, View.OnClickListener listener) {
        for (Child tag : tags) {
            addChildTag(tag, tagsPanel, listener);
        }

        lib.ys.util.view.ViewUtils.show(tagsPanel);
    }


    public static void bindDemandItem(BadgeHolder holder, Demand demand) {
        // Without user info the cover and note are left untouched; the cover's click passes the
        // demand's uid as both id arguments.
        final Profile user = (Profile) demand.getObject(Demand.DemandField.user_info);
        if (user != null) {
            loadImage(holder.getCover(), user.getString(Profile.ProfileProperty.header_url));
            setText2(holder.getNote(), user.getString(Profile.ProfileProperty.real_name));

            if (holder.getCover() != null) {
                holder.getCover().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageRouter.openUserPage(AppEx.getCurrentContext(), user.getInt(Profile.ProfileProperty.user_type), demand.getString(Demand.DemandField.uid),
                                demand.getString(Demand.DemandField.uid));
                    }
                });
            }
        }

        // The tag view shows the demand's update time with a "yyyy-MM-dd HH:mm" pattern.
        if (holder.getTag() != null) {
            long utime = demand.getLong(Demand.DemandField.u_time);
            String time = DateUtils.formatSeconds(utime, "yyyy-MM-dd HH:mm");
            setText2(holder.getTag(), time);
        }


        // Non-Chinese language puts title_en into the amount view, falling back to title when
        // title_en is empty; Chinese puts title there.
        if (!ConfigPrefs.getInstance().isChineseLanguage()) {
            if (StringUtils.isEmpty(demand.getString(Demand.DemandField.title_en))) {
                setText2(holder.getAmount(), demand.getString(Demand.DemandField.title));
            } else {
                setText2(holder.getAmount(), demand.getString(Demand.DemandField.title_en));
            }
        } else {
            setText2(holder.getAmount(), demand.getString(Demand.DemandField.title));
            setText2(holder.getTitle(), demand.getString(Demand.DemandField.desc));
        }

        // This runs after the language branch, so in either language the title view ends with
        // desc_translate when non-empty, otherwise desc.
        if (StringUtils.isEmpty(demand.getString(Demand.DemandField.desc_translate))) {
            setText2(holder.getTitle(), demand.getString(Demand.DemandField.desc));
        } else {
            setText2(holder.getTitle(), demand.getString(Demand.DemandField.desc_translate));
        }

        // The date view shows the budget and the divider is always hidden.
        setText2(holder.getDate(), demand.getString(Demand.DemandField.budget));

        lib.ys.util.view.ViewUtils.setGone(holder.getDivider());

        if (holder.getTime() != null) {
            int status = demand.getInt(Demand.DemandField.demand_status_id);
            // Status 1 shows the open text and background, 2 the in-progress text with the closed
            // background, 3 the closed pair; any other status leaves the text and background as
            // they were.
            switch (status) {
                case 1:
                    setText3(holder.getTime(), R.string.demand_status_open);
                    holder.getTime().setBackgroundResource(R.drawable.bg_demand_status_open);
                    break;
                case 2:
                    setText3(holder.getTime(), R.string.demand_status_in_progress);
                    holder.getTime().setBackgroundResource(R.drawable.bg_demand_status_closed);
                    break;


                case 3:
                    setText3(holder.getTime(), R.string.demand_status_closed);
                    holder.getTime().setBackgroundResource(R.drawable.bg_demand_status_closed);
                    break;
            }
        }
    }

    public static void loadCircleAvatar(NetworkImageView iv, String url) {
        if (iv != null) {
            // The 0 passed to MediumSize matches loadAvatar and loadImageWithPlaceholder;
            // loadRoundedImage passes a converted radius there instead.
            MediumSize size = new MediumSize(0);
            iv.setImageUrl(url).setPlaceholder(R.mipmap.ic_placeholder).setImageSize(size).show();

        }
    }

    public static void loadImage(NetworkImageView iv, String url) {
        if (iv != null) {
            // Uses ColorRatioSize, the one loader here not built on MediumSize.
            ColorRatioSize size = new ColorRatioSize();
            iv.setImageUrl(url).setPlaceholder(R.mipmap.ic_placeholder).setImageSize(size).show();
        }
    }

    public static void loadAvatar(NetworkImageView imgHead, String imgUrl) {
        if (imgHead != null) {
            MediumSize size = new MediumSize(0);
            imgHead.setImageUrl(imgUrl).setPlaceholder(R.mipmap.ic_placeholder).setImageSize(size).show();
        }
    }


    public static void loadImageWithPlaceholder(NetworkImageView imgHead, String imgUrl, int placeholder) {
        if (imgHead != null) {
            MediumSize size = new MediumSize(0);
            // A placeholder of 0 falls back to ic_placeholder.
            imgHead.setImageUrl(imgUrl).setPlaceholder(placeholder == 0 ? R.mipmap.ic_placeholder : placeholder).setImageSize(size).show();
        }
    }


    public static void loadRoundedImage(NetworkImageView imgHead, String imgUrl, int placeholder, int radius) {
        if (imgHead != null) {
            // radius is given in dp and converted to pixels before it reaches MediumSize;
            // placeholder 0 falls back to ic_placeholder.
            MediumSize size = new MediumSize(DisplayUtil.dpToPx(radius));
            imgHead.setImageUrl(imgUrl).setPlaceholder(placeholder == 0 ? R.mipmap.ic_placeholder : placeholder).setImageSize(size).show();
        }
    }


    public static void setStateDrawable(TextView tvLevel, int state) {
        if (tvLevel == null) {
            return;
        }

        Drawable start;
        // State 1 gets the active icon; 0, 2 and any other value get the default, the same mapping
        // as setLevelDrawable.
        switch (state) {
            case 0:
                start = ResourceUtil.getDrawable(R.drawable.ic_state_default);
                break;
            case 1:
                start = ResourceUtil.getDrawable(R.drawable.ic_state_active);
                break;
            case 2:
                start = ResourceUtil.getDrawable(R.drawable.ic_state_default);
                break;
            default:
                start = ResourceUtil.getDrawable(R.drawable.ic_state_default);
                break;
        }

        start.setBounds(0, 0, start.getMinimumWidth(), start.getMinimumHeight());
        tvLevel.setCompoundDrawables(start, null, null, null);
    }
}
