/*
 * Shows a paged list of demands for one country, parsed with ResponseParser.parseDemands into
 * DemandAdapter rows under a padded header. Each load sends request 0 to ApiRequests.getDemandList
 * with the current offset, limit and the subclass's list type. Customers always send an empty
 * country filter, while other user types send the stored country id. setCountryId swaps that id
 * and reloads.
 */
package lib.ut.demand.fragment;

import android.view.View;

import lib.ut.AppUT;
import lib.ut.R;
import lib.ut.adapter.DemandAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.Demand;
import lib.ut.model.Profile;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.autosize.AutoSize;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.view.ViewUtils;

import org.json.JSONException;

public abstract class CountryDemandFragment extends EventBusLayoutFragment <Demand>{



	/**
	 * Subclasses supply the list category, passed unchanged as the third argument of every list
	 * request.
	 */
	protected abstract int getListType() ;

	/**
	 * Comes from the "country_id" argument in initData and can be replaced later through
	 * setCountryId.
	 */
	private String countryId ;


	@Override
	public void onSetup() {
		super.onSetup();
		setDividerHeight(0);
	}

	@Override
	public ListResponse<Demand> parseListResponse(int requestId, String response) throws JSONException{
		return ResponseParser.parseDemands(response);
	}
	
	@Override
	public void initData() {
		countryId = getArguments().getString("country_id");
	}
	@Override
	public ItemAdapter2 createAdapter() {
		return new DemandAdapter();
	}
	
	@Override
	public void onPrepareView() {
	}
	@Override
	public void onLoadComplete() {
		// Only fills in the id the first time it is found null. After that, the VIP id stays until
		// setCountryId replaces it.
		if (countryId == null) {
			//若初始国家ID为NULL,即为默认国家ID
			countryId=Profile.getInstance().getVipId();
		}
		// Customers get an unfiltered list. The VIP fallback above still runs, but its value is
		// ignored on this path.
		if(AppUT.getUserType().equals("customer"))
		{
			executeRequest(0, ApiRequests.getDemandList(getOffset(), getLimit(), getListType(), ""));
		}
		else
		{
			executeRequest(0, ApiRequests.getDemandList(getOffset(), getLimit(), getListType(), countryId));
		}
		
	}
	/**
	 * 设置当前页面的国家ID
	 * @param countryId 
	 */
	protected void setCountryId(String countryId)
	{
		this.countryId = countryId;
		// Reloading right away makes the next load request use the new country id.
		refresh();
	}
	
	@Override
	public View createHeaderView() {
		return ViewUtils.createPaddedView(AutoSize.resDimenToDesign(R.dimen.demand_list_header_space));
	}
}
