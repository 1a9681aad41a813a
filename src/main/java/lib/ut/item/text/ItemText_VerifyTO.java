/*
 * Form row that shows its text attribute in the fourth label and, when tapped, launches the intent
 * held in its intent attribute. The intent's own "startActivityForResult" int extra decides
 * between a result-returning launch, which uses that value as the request code, and a plain
 * launch.
 */
package lib.ut.item.text;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public class ItemText_VerifyTO extends FormItem{
    @Override
    protected void onBindHolder(ConfigHolder h){
        super.onBindHolder(h);
        setTextSafe(h. getLabel4(), getString(FormItemEx.Attr.text));
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.FORM_TEXT_VERIFY_TO;
    }
    @Override
    public boolean onInterceptItemClick(Object o, View view){
        Intent intent = getObject(FormItemEx.Attr.intent);
        if(intent != null)
        {
            // a non-zero request code means the intent expects a result
            int rid = intent.getIntExtra("startActivityForResult", 0);
            // Example: an extra of 5 starts the intent for a result with request code 5, while a
            // missing extra reads as 0 and gives a plain start.
            if(rid != 0) {
                startIntentForResult(intent, rid);
            }
            else {
                startIntent(intent);
            }
            return true;
        }
        // Without an intent the method returns false, so this row does not intercept the click.
        return false;
    }
    @Override
    public  boolean isEditable(){
        return true;
    }

    @Override
    public int getViewId(){return 73;}}
