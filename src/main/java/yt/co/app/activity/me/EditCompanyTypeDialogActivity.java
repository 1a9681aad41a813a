/*
 * Dialog that lists the company types from the global config and returns the chosen one to the
 * caller. initData reads the preselected type id from the intent and wraps it in a Cu holding only
 * that id. initViews gives that Cu to the adapter as the selection, then adds the types. Tapping a
 * row returns that type under "mType" with RESULT_OK and closes the dialog at once.
 */
package yt.co.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import lib.ut.activity.base.BaseDialogActivity;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ys.model.ModelList;

import yt.co.app.R;
import yt.co.app.adapter.CompanyTypeAdapter;

public class EditCompanyTypeDialogActivity extends BaseDialogActivity {
    ListView listView;
    CompanyTypeAdapter adapter;
    ModelList companyTypes = null;
    Cu selectedType = null;
    Cu initialType = null;


    @Override
    public void initListeners() {
        setClick(R.id.dialog_iv_close);
        setClick(R.id.dialog_confirm);
    }

    @Override
    public void initData() {
        companyTypes = GlConfig.getInstance().getObject(GlConfig.ConfigKey.company);
        // An id of 0 means nothing is preselected, so the adapter gets no selection.
        int initialTypeId = getIntent().getIntExtra("cuId", 0);
        if(initialTypeId != 0){
            initialType = new Cu();
            initialType.set(Cu.ConfigField.id, initialTypeId);
        }
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.company_type_list);
        adapter = new CompanyTypeAdapter();
        if(initialType != null) {
            adapter.setSelectedItem(initialType);
        }
        adapter.addAll(companyTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                adapter.selectItem(position);
                // The row position indexes companyTypes directly, the same list that was added to
                // the adapter.
                selectedType = (Cu) companyTypes.get(position);
                Intent intent = new Intent();
                intent.putExtra("mType", selectedType);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_iv_close:
                // Close finishes without setResult, so the caller receives Android's default
                // canceled result.
                finish();
                break;
            case R.id.dialog_confirm:
                // Confirm returns selectedType as it stands; only a row tap sets it, so it is null
                // unless a row was tapped.
                Intent intent = new Intent();
                intent.putExtra("mType", selectedType);
                setResult(Activity.RESULT_OK, intent);
                finish();
        }
    }

    @Override
    public
    @LayoutRes
    int getContentViewId() {
        return R.layout.activity_company_type_list;
    }
}
