/*
 * Lists the signed-in user's custom self-introduction fields page by page and opens the field
 * editor for them. Tapping a row passes that entry as "mCustomEVal", so the editor opens in edit
 * mode, while the add action passes nothing and opens it in add mode. Pages are fetched for the
 * shared profile's uid with request code 0 and read from the "data" array of the response.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.view.View;

import app.net.request.Request;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.CustomEValKeyAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

/**
 * 自定义字段列表
 */
public class UserCustomFieldListActivity extends BaseSRListActivity<CustomEVal> {
    private String uid = "10008";

    @Override
    public void setViews() {
        super.setViews();
    }

    @Override
    public ListResponse<CustomEVal> parseListResponse(int requestCode, String respBody) throws JSONException {
        return ResponseParser.parseList(respBody, CustomEVal.class, "data");
    }

    @Override
    public ItemAdapter2<CustomEVal, ? extends BaseViewHolder> createAdapter() {
        return new CustomEValKeyAdapter();
    }

    @Override
    protected int getHeaderLayoutId() {
        return AppResources.HeaderLayoutIds.custom_field_header;
    }

    @Override
    protected int getFooterLayoutId() {
        return AppResources.StringIds.list_footer;
    }


    @Override
    public void initNavBar() {
        setListBackClick();
        setListRightClick(AppResources.StringIds.add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserCustomFieldListActivity.this, UserCustomFieldEditActivity.class);
                startActivity(intent);
            }
        });
        getNavBar().setTitleRes(AppResources.StringIds.custom_field);
    }

    @Override
    public void afterInit() {
        super.afterInit();

    }

    @Override
    public void initState() {
        // Always replaces the field's initial value with the shared profile's uid, so this list
        // shows only the signed-in user's fields.
        uid = Profile.getInstance().getUid();
    }

    @Override
    public void onItemClick3(View view, int position) {
        CustomEVal customEVal = getItem(position);
        final Intent intent = new Intent(UserCustomFieldListActivity.this, UserCustomFieldEditActivity.class);
        // The editor reads the entry back with getSerializableExtra under this same key, so the
        // entry must survive serialization into the intent.
        intent.putExtra("mCustomEVal", customEVal);
        startActivity(intent);
    }

    @Override
    public void onLoadComplete() {
        // Fetches starting at the current list offset.
        Request request = ApiRequests.getSelfIntro(uid, getOffset());
        executeRequest(0, request);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
