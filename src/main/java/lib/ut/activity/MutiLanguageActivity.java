/*
 * Shows a list of Language items in a BaseSRListActivity screen with header and footer layouts,
 * with each row built by LanguageAdapter. parseResponse checks the JSON reply against a fresh
 * ApiResult and turns its "uids_info" array into the list. start() launches the screen with an id
 * extra that initData stores in uid.
 */
package lib.ut.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import lib.ut.AppResources.LayoutIds2;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.LanguageAdapter;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiResult;
import lib.ut.model.Language;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.AbstractListResponse;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MutiLanguageActivity extends BaseSRListActivity<Language> {
    private String uid;

    /**
     * The given id travels as the "id" extra and is read back in initData.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MutiLanguageActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    @Override
    public ListResponse<Language> parseResponse(int reqType, String message) throws JSONException {
        AbstractListResponse<Language> response = new ApiResult<>();
        // The same response object passed to checkedJson is the one returned, so whatever
        // checkedJson records on it travels with the parsed list.
        JSONObject jo = ResponseParser.checkedJson(message, response);
        // optJSONArray yields null when "uids_info" is missing or not an array, and that null is
        // what reaches JsonUtils.parseList.
        JSONArray ja = jo.optJSONArray("uids_info");
        response.setList(JsonUtils.parseList(Language.class, ja));
        return response;
    }

    /**
     * Item clicks and load completion are left without any action.
     */
    @Override
    public void onItemClick3(View v, int position) {
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void initTitleBar() {
        findTextView(StringIds.multiLanguage);
        setBackIcon();
    }

    @Override
    public void initData() {
        uid = getIntent().getStringExtra("id");
    }

    @Override
    public ItemAdapter2<Language, ?> createAdapter() {
        return new LanguageAdapter();
    }

    @Override
    protected int getHeaderLayoutId() {
        return LayoutIds2.languageHeader;
    }

    @Override
    protected int getFooterLayoutId() {
        return StringIds.languageFooter;
    }
}
