/*
 * Shows a paged list of success cases for one user, parsed from the "data" array of each response.
 * The user id comes from the "uid" extra, or, for a provider opened without that extra, from the
 * provider's own profile. Every fetch uses request code 0 and that id. Providers get an add action
 * that opens the case editor.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.view.View;

import app.net.request.Request;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.SuccessCaseAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.SuccessCase;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.StringUtils;

import org.json.JSONException;

public class SuccessCaseListActivity extends BaseSRListActivity<SuccessCase> {
    private String uid="10008";

    @Override
    public void setViews() {
        super.setViews();
    }

    @Override
    public ListResponse<SuccessCase> parseListResponse(int requestCode, String respBody) throws JSONException {
        return ResponseParser.parseList(respBody, SuccessCase.class, "data");
    }

    @Override
    public ItemAdapter2<SuccessCase, ? extends BaseViewHolder> createAdapter() {
        return new SuccessCaseAdapter();
    }

    @Override
    protected int getHeaderLayoutId() {
        return  AppResources.HeaderLayoutIds.success_case_header;
    }

    @Override
    protected int getFooterLayoutId() {
        return AppResources.StringIds.list_footer;
    }


    @Override
    public void initNavBar() {
        setListBackClick();
        getNavBar().setTitleRes(AppResources.StringIds.success_case);
        if(AppUT.getUserType().equals("provider")){
            getNavBar().addTextRight(AppResources.StringIds.add, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent("ut.biz.app.success_case_content_edit");
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void initState() {
        // Always replaces the field's initial value. When the extra is missing and the user is not
        // a provider, uid stays null or empty and is sent that way.
        uid=getIntent().getStringExtra("uid");
        if(StringUtils.isEmpty(uid)){
            if(AppUT.getUserType().equals("provider")){
                uid=Profile.getInstance().getUid();
            }
        }
    }

    @Override
    public void onLoadComplete() {
        // Fetches starting at the current list offset.
        Request request = ApiRequests.getSuccessCaseList(uid,getOffset());
        executeRequest(0, request);
    }

    @Override
    public void onItemClick3(View view, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from offset 0 on every resume, so the list is fetched fresh when the user comes
        // back from the add screen.
        Request request = ApiRequests.getSuccessCaseList(uid,0);
        executeRequest(0, request);
    }
}
