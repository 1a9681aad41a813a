/*
 * Lists countries in a full-height popup and reports the id of the tapped one. initData creates
 * the CountryAdapter and findViews binds the ListView; both must run before setViews, which
 * attaches the adapter, loads the current countries and installs the click handler. setCountries
 * can replace the list later, and it updates both the field read by the click handler and the
 * adapter, so it also needs initData to have run.
 */
package app.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import lib.ut.model.Vip;
import lib.ys.ex.BasePopup;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.adapter.CountryAdapter;

public class CountryListPopup extends BasePopup {
    private boolean checked;
    private OnCountrySelectListener listener;

    public CountryListPopup(@NonNull Context context, OnCountrySelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }


    private List<Vip> countries;
    private ListView listView;
    private CountryAdapter adapter;

    @Override
    public void setViews() {
        listView.setAdapter(adapter);
        adapter.setData(countries);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The id is read from the countries field at the clicked position, so that
                    // list must be the one the adapter displays; with no listener, a tap does
                    // nothing and the popup stays open.
                    listener.onCountrySelected(countries.get(position).getString(Vip.VipField.id));
                    dismiss();
                }
            }
        });
        adapter.notifyDataSetChanged();
    }

    public void setCountries(List<Vip> countries) {
        this.countries = countries;
        adapter.setData(countries);
        adapter.notifyDataSetChanged();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.popup_country_list;
    }


    @Override
    public void initData() {
        adapter = new CountryAdapter();
    }

    @Override
    public void findViews() {
        listView = (ListView) findView(R.id.list);
    }

    @Override
    public int getWindowWidth() {
        return LayoutParamsFactory.WRAP_CONTENT;
    }

    @Override
    public int getWindowHeight() {
        return LayoutParamsFactory.MATCH_PARENT;
    }

    public interface OnCountrySelectListener {
        void onCountrySelected(String countryId);
    }
}
