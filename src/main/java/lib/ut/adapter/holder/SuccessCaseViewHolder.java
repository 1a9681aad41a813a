package lib.ut.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.adapter.BaseViewHolder;

/**
 * Row of a success case: its detail, the service and the country.
 */
public class SuccessCaseViewHolder extends BaseViewHolder {

    public SuccessCaseViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getDetailView() {
        return findCachedView(R.id.success_case_tv_detail);
    }

    /**
     * Reads success_case_tv_sev, the view that shows the service.
     */
    public TextView getSeverityView() {
        return findCachedView(R.id.success_case_tv_sev);
    }

    public TextView getCountryView() {
        return findCachedView(R.id.success_case_tv_country);
    }
}
