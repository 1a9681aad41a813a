/*
 * Shows the user's invitations in a pull-to-refresh list and handles the reply to a request sent
 * with code 0. The list itself is fetched with request code 1 from onLoadComplete. Those replies
 * fall through to the base class, and each list is parsed by parseInvites and bound by
 * InviteAdapter. A code 0 reply is parsed as an invite result: a non-negative errono shows a
 * deletion toast and calls showLoading(0), and any failure is passed to onError as a NetException.
 * The title bar's right button opens InviteActivity.
 */
package yt.co.app.activity.me;

import android.view.View;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiListResult;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.InviteAdapter;
import yt.co.app.model.Invite;
import yt.co.app.model.InviteResult;
import yt.co.app.parser.AppResponseParser;

public class MyInviteActivity extends BaseSRListActivity<Invite> {

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Only request code 0 gets the invite-result parser. Every other code, including the list
     * request 1, is handed to the base implementation.
     */
    @Override
    public Object parseResponse(int requestCode, Response resp) throws Exception {
        if (requestCode == 0) {
            return AppResponseParser.parseInviteResult(resp.getMessage());
        }
        return super.parseResponse(requestCode, resp);
    }

    /**
     * Parses the raw message as an invite list whatever the request code is.
     */
    @Override
    public ListResponse<Invite> parseResponse(int requestCode, String message) throws JSONException {
        return AppResponseParser.parseInvites(message);
    }

    @Override
    public void initTitle() {
        setBackClick();
        getTitleBar().setTitle(R.string.title_invited);
        getTitleBar().setRightButton(R.string.title_invited_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPage(InviteActivity.class);
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == 0) {
            ApiListResult<InviteResult> resp = (ApiListResult<InviteResult>) data;
            if (resp.isSuccess()) {
                // Any errono of 0 or more counts as success, so 0 shows the toast. A value such as
                // -1 wraps the reply's msg field in a NetException and sends it to onError with
                // request code 0.
                if (resp.getData().getIntField(InviteResult.InviteResultColumn.errono) >= 0) {
                    showToast(R.string.toast_delete_invite_success);
                    showLoading(0);
                } else {
                    onError(requestCode, new NetException(resp.getData().getField(InviteResult.InviteResultColumn.msg)));
                }
            } else {
                // The request itself failed, so the error text from the result is reported instead
                // of a field from the data.
                onError(requestCode, new NetException(resp.getError()));
            }
        } else {
            // Codes other than 0, such as the list request 1, keep the base handling.
            super.onSuccess(requestCode, data);
        }
    }


    /**
     * Long clicks are enabled in isLongClickEnabled, but this handler does nothing with them.
     */
    @Override
    public void onItemLongClick(View view, final int position) {
    }

    @Override
    protected int getHeaderLayoutId() {
        // The empty list's icon: the base class takes a drawable id here, not a layout.
        return R.mipmap.ic_empty_my_invite;
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    protected int getFooterLayoutId() {
        // The empty list's text: the base class takes a string id here, not a layout.
        return R.string.empty_tip_invite_list;
    }

    @Override
    public void onLoadComplete() {
        // Sent with code 1, which is not 0, so its reply is handled by the base parseResponse and
        // onSuccess paths.
        sendRequest(1, ApiRequests.getMyInvite());
    }

    @Override
    public void initState() {
    }

    @Override
    public ItemAdapter2<Invite, ? extends BaseViewHolder> createAdapter() {
        return new InviteAdapter();
    }
}
