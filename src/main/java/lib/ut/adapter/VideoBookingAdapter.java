/*
 * Binds video-consultation bookings into list rows and turns each row's buttons into callbacks on
 * a booking listener. The constructor's role decides whose profile fills the top of the row: the
 * booking's initiating account for role 1, or the expert for role 2. The role also picks the
 * labels and actions inside each meeting-status branch. Each bind hides the title and subtitle,
 * then a switch on meetingStatus 1 to 8 sets the status icon, the note text and colour, and the
 * name button's text, look and click handler. Callers register a BookingActionListener directly,
 * or an OnBookingActionListener that setOnBookingActionListener adapts onto the same field.
 */
package lib.ut.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import lib.ut.AppResources.ColorIds;
import lib.ut.AppResources.DrawableIds;
import lib.ut.AppResources.ImageIds;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.StringIds;
import lib.viewholder.ProfileHolder;
import lib.ut.api.ApiUrls;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ut.model.VideoConsultation.VideoExpert;
import lib.ut.model.VideoConsultation.VideoExpertAccount;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.DateUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class VideoBookingAdapter extends ItemAdapter<VideoBooking, ProfileHolder> {

    // 1 显示发起方账号，2 显示专家
    private int role = 1;
    /**
     * Read when a button is clicked, not when the row is bound, so rows already on screen use a
     * listener set later; while it is null, taps do nothing except show the remind toast.
     */
    private BookingActionListener listener = null;

    /**
     * A role other than 1 or 2 fills no profile views. In the status switch it takes the accept
     * branch for status 1 and the role-2 branches for statuses 2 to 6.
     */
    public VideoBookingAdapter(int role){
        this.role = role;
    }

    @Override
    public int getItemType() {
        return LayoutIds.videoBookingItem;
    }

    @Override
    protected void bindViewHolder(int position, ProfileHolder viewHolder) {
        // Final so that the click handlers below capture this bind's booking; rebinding a recycled
        // row installs new handlers that carry the new item.
        final VideoBooking booking = getItem(position);
        switch (role){
            case 1:
                VideoExpertAccount videoExpert = booking.getObject
                        (VideoBooking.VideoBookingField.fromAccount);
                // When the nested object is null, nothing in this block runs and those views keep
                // their earlier content.
                if (videoExpert != null) {
                    String portrait = videoExpert.getString(
                            VideoExpertAccount.VideoExpertAccountField.headerUrl);
                    if (StringUtils.isNotEmpty(portrait)) {
                        // The portrait path goes through ApiUrls.resolveUrl before loading; an
                        // empty path still calls show, with the default avatar as placeholder.
                        viewHolder.getCover().setImageUrl(ApiUrls.resolveUrl(portrait)).setPlaceholder(ImageIds.defaultAvatar).show();
                    } else {
                        viewHolder.getCover().setImageUrl("").setPlaceholder(ImageIds.defaultAvatar).show();
                    }
                    viewHolder.getType().setText(videoExpert.getString(
                            VideoExpertAccount.VideoExpertAccountField.userName));
                    // Role 1 hides the status and date views, and shows the account name in the
                    // count view only when it is not blank.
                    viewHolder.getStatus().setVisibility(View.GONE);
                    String accountName = videoExpert.getString(
                            VideoExpertAccount.VideoExpertAccountField.accountName);
                    if (StringUtils.isNotBlank(accountName)) {
                        viewHolder.getCount().setVisibility(View.VISIBLE);
                        viewHolder.getCount().setText(accountName);
                    } else {
                        viewHolder.getCount().setVisibility(View.GONE);
                    }
                    viewHolder.getDate().setVisibility(View.GONE);
                }
                break;
            case 2:
                VideoExpert expert = booking.getObject(VideoBooking.VideoBookingField.expert);
                if (expert != null) {
                    String portrait = expert.getString(VideoExpert.VideoExpertField.portrait);
                    if (StringUtils.isNotEmpty(portrait)) {
                        viewHolder.getCover().setImageUrl(ApiUrls.resolveUrl(portrait)).setPlaceholder(ImageIds.defaultAvatar).show();
                    } else {
                        viewHolder.getCover().setImageUrl("").setPlaceholder(ImageIds.defaultAvatar).show();
                    }
                    viewHolder.getType().setText(expert.getString(VideoExpert.VideoExpertField.name));
                    // Role 2 shows status and date and hides the count; the date view carries the
                    // specialty prefix and the specialty, or the prefix alone when the specialty
                    // is empty.
                    viewHolder.getStatus().setVisibility(View.VISIBLE);
                    viewHolder.getCount().setVisibility(View.GONE);
                    viewHolder.getDate().setVisibility(View.VISIBLE);
                    String specialty = expert.getString(VideoExpert.VideoExpertField.specialty);
                    if (StringUtils.isEmpty(specialty)) specialty = "";
                    viewHolder.getDate().setText(getContext().getString(StringIds.specialtyPrefix) +
                            specialty);
                }
                break;
        }

        Long startTime = booking.getLong(VideoBooking.VideoBookingField.startTime);
        // A null start time leaves the time view's text as it was.
        if (startTime != null) {
            // The pattern gives year, month and day joined by the unit characters it contains,
            // followed by a 24-hour time in hours and minutes.
            String dateStr = DateUtils.formatDate(startTime, "yyyy年MM月dd日 HH:mm");
            viewHolder.getTime().setText(dateStr);
        }
        // Title and subtitle start hidden on every bind. Only status 1 shows the title, and only
        // status 5 for roles other than 1 shows the subtitle, so other statuses never show a stale
        // button from a recycled row.
        viewHolder.getSubtitle().setVisibility(View.GONE);

        viewHolder.getTitle().setVisibility(View.GONE);

        // Each case sets the avatar icon, the container's visibility, the note text and colour,
        // and the name button's text, background, text colour, left icon and click handler, so a
        // recycled row carries nothing over. A status outside 1 to 8 matches no case and leaves
        // all of these from the previous bind.
        switch (booking.getInt(
                VideoBooking.VideoBookingField.meetingStatus)) {
            case 1:
                viewHolder.getAvatarView().setImageResource(ImageIds.statusWaitingIcon);
                // Status 1 hides the container and uses the title as a second button beside the
                // name button.
                viewHolder.getContainer().setVisibility(View.GONE);
                // The customer (role 2) gets two active actions: the title joins and the name button cancels.
                if(role == 2){
                    viewHolder.getNote().setText(getContext().getString(StringIds.incomingWaitingStatus));
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.normalStatusColor));
                    viewHolder.getTitle().setVisibility(View.VISIBLE);
                    viewHolder.getTitle().setText(getContext().getString(StringIds.joinAction));
                    viewHolder.getTitle().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null)listener.onJoin(booking);
                        }
                    });

                    viewHolder.getName().setText(getContext().getString(StringIds.cancelAction));
                    viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.activeButtonBackground));
                    viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.activeButtonTextColor));
                    // Clears the waiting icon a recycled row may still carry on the left.
                    viewHolder.getName().setCompoundDrawables(null,null,null,null);
                    viewHolder.getName().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null)listener.onCancel(booking);
                        }
                    });
                }else{
                    // The expert gets an accept action on the title, while the name button
                    // becomes an inactive waiting label with no handler.
                    viewHolder.getNote().setText(getContext().getString(StringIds.outgoingRequestedStatus));
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.normalStatusColor));
                    viewHolder.getTitle().setVisibility(View.VISIBLE);
                    viewHolder.getTitle().setText(getContext().getString(StringIds.acceptAction));
                    viewHolder.getTitle().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null)listener.onAccept(booking);
                        }
                    });

                    viewHolder.getName().setText(getContext().getString(StringIds.waitingAction));
                    viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.inactiveButtonBackground));
                    viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.inactiveButtonTextColor));
                    // setCompoundDrawables draws nothing unless the drawable already has bounds,
                    // so they are set to its minimum size first.
                    Drawable icon2 = getContext().getResources().getDrawable(DrawableIds.waitingButtonIcon);
                    icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2.getMinimumHeight());
                    viewHolder.getName().setCompoundDrawables(icon2,null,null,null);
                    viewHolder.getName().setOnClickListener(null);
                }
                break;
            case 2:
                viewHolder.getAvatarView().setImageResource(ImageIds.statusWaitingIcon);
                viewHolder.getContainer().setVisibility(View.VISIBLE);
                // In status 2, role 1 sees the waiting note with a confirmed label, and other
                // roles see the confirmed note with a waiting label.
                if(role == 1){
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.normalStatusColor));
                    viewHolder.getNote().setText(getContext().getString(StringIds.incomingWaitingStatus));

                    viewHolder.getName().setText(getContext().getString(StringIds.confirmedAction));
                }else{
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.normalStatusColor));
                    viewHolder.getNote().setText(getContext().getString(StringIds.outgoingConfirmedStatus));

                    viewHolder.getName().setText(getContext().getString(StringIds.waitingAction));
                }
                // Both roles end with the same waiting-styled button that has no handler; only the
                // note and button text differ.
                viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.inactiveButtonBackground));
                viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.inactiveButtonTextColor));
                Drawable icon2 = getContext().getResources().getDrawable(DrawableIds.waitingButtonIcon);
                icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2.getMinimumHeight());
                viewHolder.getName().setCompoundDrawables(icon2,null,null,null);
                viewHolder.getName().setOnClickListener(null);
                break;
            case 3:
                // Status 3 gives role 1 a warning icon and a rebook button, and other roles the
                // waiting icon and a remind button.
                if(role == 1){
                    viewHolder.getAvatarView().setImageResource(ImageIds.statusWarningIcon);
                    viewHolder.getContainer().setVisibility(View.VISIBLE);
                    viewHolder.getNote().setText(getContext().getString(StringIds.incomingWarningStatus));
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.warningStatusColor));
                    viewHolder.getName().setText(getContext().getString(StringIds.rebookAction));
                    viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.activeButtonBackground));
                    viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.activeButtonTextColor));
                    viewHolder.getName().setCompoundDrawables(null,null,null,null);
                    viewHolder.getName().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null)listener.onRebook(booking);
                        }
                    });
                }else{
                    viewHolder.getAvatarView().setImageResource(ImageIds.statusWaitingIcon);
                    viewHolder.getContainer().setVisibility(View.VISIBLE);
                    viewHolder.getNote().setText(getContext().getString(StringIds.outgoingWarningStatus));
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.warningStatusColor));
                    viewHolder.getName().setText(getContext().getString(StringIds.remindAction));
                    viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.activeButtonBackground));
                    viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.activeButtonTextColor));
                    viewHolder.getName().setCompoundDrawables(null,null,null,null);
                    viewHolder.getName().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toast is shown on every tap, before the listener check and
                            // whether or not a listener is set.
                            ToastUtils.show(getContext().getString(StringIds.remindSentToast));
                            if(listener != null)listener.onRemind(booking);
                        }
                    });
                }
                break;
            case 4:
                // Status 4 uses status 3's texts but the warning icon for both roles, and both
                // buttons call onRebook, including the one labelled with the remind text.
                viewHolder.getAvatarView().setImageResource(ImageIds.statusWarningIcon);
                viewHolder.getContainer().setVisibility(View.VISIBLE);
                if(role == 1){
                    viewHolder.getNote().setText(getContext().getString(StringIds.incomingWarningStatus));
                    viewHolder.getName().setText(getContext().getString(StringIds.rebookAction));
                }else{
                    viewHolder.getNote().setText(getContext().getString(StringIds.outgoingWarningStatus));
                    viewHolder.getName().setText(getContext().getString(StringIds.remindAction));
                }
                viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.warningStatusColor));
                viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.activeButtonBackground));
                viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.activeButtonTextColor));
                viewHolder.getName().setCompoundDrawables(null,null,null,null);
                viewHolder.getName().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)listener.onRebook(booking);
                    }
                });

                break;
            case 5:
                // Statuses 5 and 6 both show the ended note and a name button with no handler;
                // only status 5 offers evaluation, and only to roles other than 1.
                viewHolder.getAvatarView().setImageResource(ImageIds.statusEndedIcon);
                viewHolder.getContainer().setVisibility(View.VISIBLE);
                if(role == 1){
                    viewHolder.getNote().setText(getContext().getString(StringIds.incomingEndedStatus));
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.endedStatusColor));
                    viewHolder.getName().setText(getContext().getString(StringIds.incomingEndedAction));
                }else{
                    viewHolder.getNote().setText(getContext().getString(StringIds.outgoingEndedStatus));
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.endedStatusColor));
                    viewHolder.getName().setText(getContext().getString(StringIds.outgoingEndedAction));
                    viewHolder.getSubtitle().setVisibility(View.VISIBLE);
                    
                    Boolean evaluate = booking.getBoolean(VideoBooking.VideoBookingField.evaluate);
                    // A missing evaluate flag counts as not yet evaluated, so the evaluate button
                    // stays active.
                    if(evaluate != null && evaluate){
                        viewHolder.getSubtitle().setText(getContext().getString(StringIds.evaluatedAction));
                        viewHolder.getSubtitle().setBackground(getContext().getDrawable(ImageIds.inactiveButtonBackground));
                        viewHolder.getSubtitle().setTextColor(getContext().getResources().getColor(ColorIds.inactiveButtonTextColor));
                        viewHolder.getSubtitle().setOnClickListener(null);
                    }else{
                        viewHolder.getSubtitle().setText(getContext().getString(StringIds.evaluateAction));
                        viewHolder.getSubtitle().setBackground(getContext().getDrawable(ImageIds.activeButtonBackground));
                        viewHolder.getSubtitle().setTextColor(getContext().getResources().getColor(ColorIds.activeButtonTextColor));
                        viewHolder.getSubtitle().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the evaluation screen through an implicit intent action.
                                // It passes evaluateType 1, the booking id as targetId and the
                                // toId field as companyId, all read from the booking at tap time.
                                Intent intent = new Intent("yt.co.app.app.evaluate");
                                intent.putExtra("evaluateType", 1);
                                intent.putExtra("targetId",booking.getLong(VideoBooking.VideoBookingField.id));
                                intent.putExtra("companyId",booking.getLong(VideoBooking.VideoBookingField.toId));
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Applied after the role branch, so both roles end with an inactive, icon-free
                // name button with no handler.
                viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.inactiveButtonBackground));
                viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.inactiveButtonTextColor));
                viewHolder.getName().setCompoundDrawables(null,null,null,null);
                viewHolder.getName().setOnClickListener(null);

                break;
            case 6:
                // Same as status 5 but without the evaluation button; the subtitle stays hidden
                // from the reset above.
                viewHolder.getAvatarView().setImageResource(ImageIds.statusEndedIcon);
                viewHolder.getContainer().setVisibility(View.VISIBLE);
                if(role == 1){
                    viewHolder.getNote().setText(getContext().getString(StringIds.incomingEndedStatus));
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.endedStatusColor));
                    viewHolder.getName().setText(getContext().getString(StringIds.incomingEndedAction));
                }else{
                    viewHolder.getNote().setText(getContext().getString(StringIds.outgoingEndedStatus));
                    viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.endedStatusColor));
                    viewHolder.getName().setText(getContext().getString(StringIds.outgoingEndedAction));
                }
                viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.inactiveButtonBackground));
                viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.inactiveButtonTextColor));
                viewHolder.getName().setCompoundDrawables(null,null,null,null);
                viewHolder.getName().setOnClickListener(null);

                break;
            case 7:
                // A cancelled booking hides the container and shows an inactive button for both
                // roles.
                viewHolder.getAvatarView().setImageResource(ImageIds.statusEndedIcon);
                viewHolder.getContainer().setVisibility(View.GONE);
                viewHolder.getNote().setText(getContext().getString(StringIds.cancelledStatus));
                viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.normalStatusColor));
                viewHolder.getName().setText(getContext().getString(StringIds.cancelledAction));
                viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.inactiveButtonBackground));
                viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.inactiveButtonTextColor));
                viewHolder.getName().setCompoundDrawables(null,null,null,null);
                viewHolder.getName().setOnClickListener(null);

                break;
            case 8:
                // Status 8 is the only ended-style state with an active button; a tap reports
                // onDismiss, which the adapted listener forwards to onRemove.
                viewHolder.getAvatarView().setImageResource(ImageIds.statusEndedIcon);
                viewHolder.getContainer().setVisibility(View.GONE);
                viewHolder.getNote().setText(getContext().getString(StringIds.revokedStatus));
                viewHolder.getNote().setTextColor(getContext().getResources().getColor(ColorIds.normalStatusColor));
                viewHolder.getName().setText(getContext().getString(StringIds.dismissAction));
                viewHolder.getName().setBackground(getContext().getDrawable(ImageIds.activeButtonBackground));
                viewHolder.getName().setTextColor(getContext().getResources().getColor(ColorIds.activeButtonTextColor));
                viewHolder.getName().setCompoundDrawables(null,null,null,null);
                viewHolder.getName().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)listener.onDismiss(booking);
                    }
                });
                break;
        }

    }

    /**
     * Replaces any previous listener; null makes every button tap do nothing except show the
     * remind toast.
     */
    public void setListener(BookingActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets a listener in the form the booking list fragments implement: join and rebook enter the
     * room, accept sets the time, dismiss removes the row, remind goes to onMore and detail to
     * onShowExtra. Null disables all callbacks.
     */
    public void setOnBookingActionListener(final OnBookingActionListener l) {
        setListener(l == null ? null : new BookingActionListener() {
            public void onAccept(VideoBooking b) { l.onSetTime(b); }
            public void onRebook(VideoBooking b) { l.onEnterRoom(b); }
            public void onCancel(VideoBooking b) { l.onCancel(b); }
            public void onRemind(VideoBooking b) { l.onMore(b); }
            public void onJoin(VideoBooking b) { l.onEnterRoom(b); }
            public void onDetail(VideoBooking b) { l.onShowExtra(b); }
            public void onDismiss(VideoBooking b) { l.onRemove(b); }
        });
    }

    /**
     * Booking actions as the booking list fragments handle them.
     */
    public interface OnBookingActionListener {
        void onCancel(VideoBooking item);
        void onEnterRoom(VideoBooking item);
        void onSetTime(VideoBooking item);
        void onRemove(VideoBooking item);
        void onRefuse(VideoBooking item);
        void onMore(VideoBooking item);
        void onShowExtra(VideoBooking item);
    }

    /**
     * Callbacks fired by the row buttons. Status 1 fires onJoin and onCancel for role 2, and
     * onAccept for other roles. onRebook comes from status 3 for role 1 and from status 4 for any
     * role, onRemind from status 3 for other roles, and onDismiss from status 8.
     */
    public interface BookingActionListener{
        void onAccept(VideoBooking booking);
        void onRebook(VideoBooking booking);
        void onCancel(VideoBooking booking);
        void onRemind(VideoBooking booking);
        void onJoin(VideoBooking booking);
        void onDetail(VideoBooking booking);
        void onDismiss(VideoBooking booking);
    }
}
