/*
 * Picture grid row with ItemPics behavior and its own layout. After the normal grid binding, it
 * also passes the first label to attachClickListener.
 */
package lib.ut.item.upload;

import android.widget.AdapterView;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;

public class ItemLicenseSamplePics extends ItemPics implements AdapterView.OnItemClickListener{
    @Override
    protected void onBindHolder(ConfigHolder h) {
        super.onBindHolder(h);

        attachClickListener(h.getLabel1());
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.FORM_LICENSE_SAMPLE_PICS;
    }

    @Override
    public int getViewId(){return 53;}
}
