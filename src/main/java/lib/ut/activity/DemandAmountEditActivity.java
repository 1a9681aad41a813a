/*
 * Collects an amount and a currency and returns them to the caller, along with the currency's text
 * and unit. Tapping the currency row starts the currency picker for a result. onActivityResult
 * first maps the returned country id to a currency name through GlConfig. It then scans the
 * selectable-currency list for entries with the same country id to take a code and a unit in the
 * current language. Confirm requires the typed amount and a currency id, and sends content,
 * currencyId, currencyText and unit back as result extras.
 */
package lib.ut.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Iterator;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseActivity;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.util.ToastUtils;

public class DemandAmountEditActivity extends BaseActivity {
    private String title;
    private TextView currencyView;
    private TextView unitView;
    private EditText amountEdit;
    private int requestCode = 100;
    /**
     * currencyId holds the country id returned by the picker, which is also the key matched
     * against the selectable-currency list; unit stays null when no entry matches.
     */
    private String currencyId, currencyText, unit;



    @Override
    public void initViews() {
        findView(ResIds.amountCurrency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The currency picker is reached by an implicit action and gets the profile
                // country under "data"; it answers with the picked currency's country id in "data".
                Intent i = new Intent("yt.co.app.app.currency_select").
                        putExtra("data", Profile.getInstance().getCountry());
                startActivityForResult(i, requestCode);
            }
        });
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitleText(title);
        setRightClick(StringIds.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                String content = amountEdit.getEditableText().toString();
                // Only emptiness is checked, so any typed text passes as the amount; an empty
                // amount is reported before a missing currency.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(StringIds.amountEmpty);
                    return;
                }
                if (TextUtils.isEmpty(currencyId)) {
                    ToastUtils.show(StringIds.currencyEmpty);
                    return;
                }
                intent.putExtra("content", content);
                intent.putExtra("currencyId", currencyId);
                intent.putExtra("currencyText", currencyText);
                intent.putExtra("unit", unit);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
    }

    @Override
    public int getContentViewId() {
        return LayoutIds.demandAmountEdit;
    }

    @Override
    public void findViews() {
        amountEdit = (EditText) findView(ResIds.amountInput);
        currencyView = (TextView) findView(ResIds.amountCurrency);
        unitView = (TextView) findView(ResIds.amountUnit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            currencyId = data.getStringExtra("data");
            // The view shows this name, but if a list entry matches below, currencyText is
            // replaced by that entry's code, so the screen keeps showing the name while the
            // returned "currencyText" extra carries the code.
            currencyText = GlConfig.getInstance().getCurrencyName(currencyId);
            currencyView.setText(currencyText);
            Iterator iterator = GlConfig.getInstance().getList(GlConfig.ConfigKey.can_select_currency).iterator();

            // The loop does not stop at the first match, so if several entries share the country
            // id the last one decides the code and unit.
            while (iterator.hasNext()) {
                Cu item = (Cu) iterator.next();
                if (item.getString(Cu.ConfigField.country_id).equals(currencyId)) {
                    currencyText = item.getString(Cu.ConfigField.code);
                    // The Chinese unit field is used when the app language is Chinese, unit_en
                    // otherwise.
                    unit = item.getString(ConfigPrefs.getInstance().isChineseLanguage() ?
                            Cu.ConfigField.unit :
                            Cu.ConfigField.unit_en);
                    unitView.setText(unit);
                }
            }
        }
    }

}
