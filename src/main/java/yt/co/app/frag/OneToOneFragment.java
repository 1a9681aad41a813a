/*
 * Lists the service channels from one request and reacts to a tapped channel. An online channel
 * opens the expert list; any other opens a customer service web page. initLoad and loadData send
 * the request, handleRequest reads its data array as Channel models, and onRequestSuccess passes
 * them to showChannelList or sends failures to onRequestError. showChannelList sets the list and
 * adapter fields that toggleDraftItem needs to add or drop a trailing placeholder channel with id
 * -1.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.net.error.HttpException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiResult;
import lib.ut.fragment.base.RefreshFragment;
import lib.ut.model.Profile;
import lib.ut.model.order.Channel;
import lib.ut.view.CustomListView;
import lib.ys.model.ConfigBase;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import yt.co.app.activity.VideoConsultation.ExpertListActivity;
import yt.co.app.adapter.ChannelAdapter;

public class OneToOneFragment extends RefreshFragment {
    private static int requestId = 10002;
    private CustomListView oneToOneList;
    private ChannelAdapter adapter;
    /**
     * Builds the customer service URL from the stored profile's uid, name and logo_url, then opens
     * it in a web view.
     */
    private void openProfile() {
        ConfigBase p = Profile.getInstance();
        String uid = p.getString(Profile.ProfileProperty.uid);
        String name = p.getString(Profile.ProfileProperty.name);
        String url = p.getString(Profile.ProfileProperty.logo_url);
        Intent intent = WebViewActivity.buildIntent(getContext(), null, ApiUrls.getCustomerServiceUrl(uid,name,url),
                "60");
        startActivity(intent);
    }

    @Override
    public void initLoad() {
        super.initLoad();
        // The same request is sent again by loadData.
        requestData(requestId, ApiRequests.getServiceSectors());
    }

    @Override
    public Object handleRequest(int w, Response r) throws Exception {
        if (w == requestId) {
            // Reads the array under the reply's data key as a list of Channel models.
            return ResponseParser.parseList(r.getMessage(), Channel.class, "data");
        }
        return super.handleRequest(w, r);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object o) {
        if (requestCode == requestId) {
            ApiResult<Channel> rsp = (ApiResult<Channel>) o;
            if (rsp.isSuccess()) {
                showChannelList(rsp.getData());
            } else {
                onRequestError(requestCode, new HttpException(rsp.getError()));
            }
            // Refresh is stopped whether the reply reported success or failure.
            stopRefresh();
        }
    }

    /**
     * Adds a placeholder channel with id -1 when b is true and removes it when b is false. It
     * returns early until showChannelList has created the list and adapter.
     */
    public void toggleDraftItem(TextView tv, boolean b) {
        if (oneToOneList == null || adapter == null || tv == null) {
            return;
        }
        if (b) {
            Channel channel = new Channel();
            channel.put(Channel.ChannelField.id, -1);
            String txt = tv.getText().toString();
            // The placeholder's desc is the text after its first 150 characters. A 160-character
            // text gives its last 10 characters; a text of 150 characters or fewer gives an empty
            // string.
            if (!StringUtils.isEmpty(txt) && txt.length() > 150) {
                txt = txt.substring(150);
            } else {
                txt = "";
            }
            channel.put(Channel.ChannelField.desc, txt);
            // Each true call adds another placeholder to the end, while a false call removes at
            // most one.
            adapter.getData().add(channel);
        } else {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                // Only a last item whose id is -1 is removed, so a real channel at the end of the
                // list stays.
                if (adapter.getData().get(adapter.getData().size() - 1).getInt(Channel.ChannelField.id) == -1) {
                    adapter.getData().remove(adapter.getData().size() - 1);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void showChannelList(List<Channel> list) {
        if (getActivity() == null) return;
        // Assigns the fields that toggleDraftItem checks, with a new adapter for each reply.
        oneToOneList = (CustomListView) this.getRootView().findViewById(R.id.one_to_one_list);
        adapter = new ChannelAdapter();
        adapter.setListener(this);
        adapter.setData(list);
        oneToOneList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        oneToOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Channel channel = (Channel) parent.getAdapter().getItem(position);
                // Taps on a missing item or on a placeholder with id -1 are ignored.
                if (channel == null || channel.getInt(Channel.ChannelField.id) == -1) {
                    return;
                } else {
                    boolean onLine = channel.getBoolean(Channel.ChannelField.isOnLine);
                    // Online channels open the expert list; any other channel opens the customer
                    // service page through openProfile.
                    if (onLine) {
                        Intent intent = new Intent(getContext(), ExpertListActivity.class);
                        startActivity(intent);
                    } else {
                        openProfile();
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        requestData(requestId, ApiRequests.getServiceSectors());
    }

    @Override
    public void bindViews() {
        super.bindViews();
    }

    @Override
    protected void initFormItems() {
    }

    @Override
    protected View createContentView() {
        return inflateView(R.layout.frag_one_to_one_layout);
    }
}
