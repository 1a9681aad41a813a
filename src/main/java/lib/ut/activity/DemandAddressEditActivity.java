/*
 * Lets the user type a detailed address and pick a country, then returns both to the caller.
 * initData reads the title and any prefilled address from the launching intent, and initViews
 * needs that to have happened first, since it copies detailAddress into the edit field. Tapping
 * the country row opens SelectableListActivity for a result, and onActivityResult stores the
 * chosen country's name and id. The confirm button requires both the address text and a country id
 * before it hands back content, countryId and countryText as result extras.
 */
package lib.ut.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseActivity;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ys.util.ToastUtils;

public class DemandAddressEditActivity extends BaseActivity {
    private String title;
    private TextView countryView;
    private EditText contentEdit;
    /**
     * The same value is used to launch the country picker and to recognise its reply in
     * onActivityResult, so both uses must stay on this one field.
     */
    private int requestCode = 100;
    /**
     * Both stay null until a country is picked, so confirm is refused until onActivityResult has
     * run with RESULT_OK.
     */
    private String countryName, countryId;
    private String detailAddress;

    @Override
    public void initViews() {

        findView(ResIds.addressCountry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = SelectableListActivity.createFullIntent(GlConfig.getInstance().getCountries(), 0,
                        false, StringIds.selectCountry, GlConfig.getInstance().getObject(GlConfig.ConfigKey.continent_free));
                startActivityForResult(i, requestCode);
            }
        });
        // A missing or empty "mDetailAddress" extra leaves the field blank.
        if (!TextUtils.isEmpty(detailAddress)){
            contentEdit.setText(detailAddress);
        }
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitleText(title);
        setRightClick(StringIds.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                String content = contentEdit.getEditableText().toString();
                // The address is checked before the country, so when both are empty only the
                // address message appears.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(StringIds.addressEmpty);
                    return;
                }
                if (TextUtils.isEmpty(countryId)) {
                    ToastUtils.show(StringIds.countryEmpty);
                    return;
                }
                intent.putExtra("content",content);
                intent.putExtra("countryId",countryId);
                intent.putExtra("countryText", countryName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        detailAddress = intent.getStringExtra("mDetailAddress");
    }

    @Override
    public int getContentViewId() {
        return LayoutIds.demandAddressEdit;
    }

    @Override
    public void findViews() {
        contentEdit = (EditText) findView(ResIds.addressDetail);
        countryView = (TextView) findView(ResIds.addressCountry);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, so any earlier country choice stays in place.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // The picked entry arrives as a serializable Child under "selector_result", and its
            // name and id fields are read from it.
            Child child = (Child) data.getSerializableExtra("selector_result");
            countryName = child.getString(Child.ChildField.name);
            countryId = child.getString(Child.ChildField.id);
            countryView.setText(countryName);
        }
    }

}
