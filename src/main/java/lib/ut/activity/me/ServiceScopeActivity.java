/*
 * Lists the service types a user offers as a form, with one tappable row per type that opens that
 * type's detail screen. The comma-separated type ids come from the "sTypeStr" extra or, when that
 * is empty, from the shared profile. initForm splits that string, so initState must have run
 * first. Providers also get an edit action that hands off to a separate editing screen.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.demand.ServiceTypeInfoActivity;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;

public class ServiceScopeActivity extends BaseFormActivity {
    private String serviceType ;
    @Override
    public void initNavBar() {
        getNavBar().setTitleRes(AppResources.StringIds.service_scope);
        setFormBackClick();
        if(AppUT.getUserType().equals("provider")){
            setFormRightClick(AppResources.StringIds.edit,new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Opens the editor through an action string rather than a class, then finishes
                    // this screen so it is not left behind under the editor.
                    Intent intent=new Intent("ut.biz.app.service_scope_edit");
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void initState() {
        super.initState();
        serviceType = getIntent().getStringExtra("sTypeStr");
        if(TextUtils.isEmpty(serviceType)){
            serviceType = Profile.getInstance().getString(Profile.ProfileProperty.service_type);
        }
    }

    @Override
    protected void initForm() {
        final String[] serviceTypeIds = serviceType.split(",");
        // Names are looked up for the ids and read by the same index below, so row i pairs
        // serviceTypeIds[i] with filterServiceType[i]. For example, "3,7" yields two rows.
        final String[] filterServiceType = GlConfig.getInstance().getServiceTypeNames(serviceTypeIds);
        Profile mProfile = (Profile) getIntent().getSerializableExtra("mProfile");
        // one form row per service type, opening its detail page
        int i=0,size = serviceTypeIds.length;
        while(i<size){
            String sId = serviceTypeIds[i];
            String sName = filterServiceType[i];
            i++;
            Intent intent=new Intent(ServiceScopeActivity.this,ServiceTypeInfoActivity.class);
            intent.putExtra("service_type_id",""+sId);
            intent.putExtra("uid",""+mProfile.getUid());
            intent.putExtra("service_type_name",""+sName);
            intent.putExtra("mProfile",mProfile);
            addFormItem(createFormItem(21).text(sName).intent(intent).enable(true));
        }
    }
}
