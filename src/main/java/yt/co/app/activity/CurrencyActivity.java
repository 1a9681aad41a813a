/*
 * Dialog that lists selectable currencies and returns the chosen one's country id. setViews marks
 * the currency whose country_id equals the country passed in the data extra, assigns a flag
 * drawable for a set of country ids, and adds each currency to the adapter. A row tap and the
 * adapter's selection callback both end the dialog with RESULT_OK and the id under data.
 */
package yt.co.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import lib.ut.activity.base.BaseDialogActivity;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;

import yt.co.app.R;
import yt.co.app.adapter.CurrencyAdapter;

/**
 * 选择货币弹窗
 */

public class CurrencyActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener, CurrencyAdapter.OnCurrencySelectedListener {
    private String selectedCountry;
    private ListView listView;
    private CurrencyAdapter adapter;
    List<Cu> currencies;
    @Override
    public void initData() {
        // Must be non-null, because setViews calls equals on it.
        selectedCountry = getIntent().getStringExtra("data");
        currencies = GlConfig.getInstance().getList(GlConfig.ConfigKey.can_select_currency);
        adapter = new CurrencyAdapter();
    }

    @Override
    public void findViews() {
        listView = (ListView) findView(R.id.dialog_currencies_lv);
    }

    @Override
    public void setViews() {
        configureDialog();
        for (Cu currency : currencies) {
            // Cleared first so that only a currency whose id matches stays selected. Example: with
            // data "86", the currency with country_id 86 becomes true and all others false.
            currency.put(Cu.ConfigField.selected, Boolean.FALSE);
            int countryId = currency.getInt(Cu.ConfigField.country_id);
            // The int id is turned into a string before comparing, because the extra arrives as a
            // string.
            if (selectedCountry.equals(String.valueOf(countryId))) {
                currency.put(Cu.ConfigField.selected, Boolean.TRUE);
            }
            // Ten listed ids all receive the same drawable, and any other id gets no flag value
            // set here.
            switch (countryId){
                case 65:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 1:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 10000:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 86:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 852:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 41:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 44:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 43:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 81:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;
                case 64:
                    currency.put(Cu.ConfigField.flag, R.drawable.ic_chinese_flag);
                    break;


            }
            // Every currency is added, whether or not its id has a case in the switch.
            adapter.add(currency);
        }
        adapter.setOnCurrencySelectedListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);


    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_currencies;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The row's country_id is read back as a string for the result.
        intent.putExtra("data", adapter.getItem(position).getString(Cu.ConfigField.country_id));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCurrencySelected(String id) {
        Intent intent = new Intent();
        // Returns the id that the adapter passes, rather than reading the row.
        intent.putExtra("data", id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
