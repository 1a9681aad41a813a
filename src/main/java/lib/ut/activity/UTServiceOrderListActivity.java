/*
 * Lists the user's service orders page by page from getUserOrders, parsed from the "data" array.
 * ServiceOrderAdapter reports row actions back through onAction, which shows a contact
 * confirmation dialog. Event 32 closes the screen after the base class has handled it.
 */
package lib.ut.activity;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.ServiceOrderAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.model.ServiceOrderModel;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.layout.ResultCallbacks;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

public class UTServiceOrderListActivity extends BaseSRListActivity<ServiceOrderModel> implements ServiceOrderAdapter.OnActionListener {

    private int listRequestCode = 102;
    private String uid = "";

    @Override
    protected int getHeaderLayoutId() {
        return AppResources.ViewIds.list_header;
    }

    @Override
    protected int getFooterLayoutId() {
        return AppResources.StringIds.list_footer;
    }


    @Override
    public void setupViews() {
        super.setupViews();
    }

    @Override
    public ListResponse<ServiceOrderModel> parseListResponse(int requestCode, String responseStr) throws JSONException {
                 return ResponseParser.parseList(responseStr, ServiceOrderModel.class, "data");

    }

    @Override
    public void setupToolbar() {
        setBackClick();
        getToolbar2().setTitleRes(AppResources.StringIds.service_orders_title);
    }

    @Override
    public void readExtras() {
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    public void handle(int event, Object extra) {
        // The base handler runs first, so events shared with the parent still reach it before
        // event 32 finishes this screen.
        super.handle(event, extra);

        switch (event) {
            case 32:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.list_content;
    }


    @Override
    public void onLoadComplete() {
        // Ten orders per page, at the page index the base list keeps.
        executeRequest(listRequestCode, ApiRequests.getUserOrders(getPageIndex(), 10));
    }

    @Override
    public ItemAdapter2<ServiceOrderModel, ? extends BaseViewHolder> createAdapter() {
         // The adapter gets this activity as its OnActionListener, which is how onAction is
         // reached.
         return new ServiceOrderAdapter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAction() {
        ConfirmDialog confirmDialog = new ConfirmDialog(UTServiceOrderListActivity.this);
        confirmDialog.setMainTextRes(AppResources.StringIds.service_order_message);
        confirmDialog.setSubText(AppResources.StringIds.contact_dialog_sub);
        confirmDialog.setTitleResId(AppResources.StringIds.contact_dialog_title);
        confirmDialog.setCallback(new ResultCallbacks.OnResultCallback() {
            // The callback is empty, so confirming triggers no further work here.
            @Override
            public void onResult(Object... args) {
            }
        });
        confirmDialog.showDialog();
    }
}
