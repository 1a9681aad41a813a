/*
 * Lazily builds and caches a map from order-status codes to OsUnit display entries. Statuses 3 and
 * 4 get different text and icons depending on the current user type. getInstance and getUnit both
 * create the single instance on first use. clear, or an observer update, drops both the map and
 * the instance, so the next lookup rebuilds them with freshly read strings and user type.
 */
package lib.ut.model.order;

import android.support.annotation.DrawableRes;

import java.util.HashMap;
import java.util.Observable;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ys.observer.Observer;
import lib.ys.resource.ResourceUtil;

public class OsUnitRegistry implements Observer {

    /**
     * Shared singleton; set back to null by clear and update so it can be rebuilt.
     */
    private static OsUnitRegistry instance;
    private  HashMap<Integer, OsUnit> units = new HashMap<>();


    private OsUnitRegistry() {
        // The map key is the status code and the stored id is a separate value: key 1 holds id 0,
        // key 2 id 1, key 4 id 2 and key 3 id 4.
        units.put(1,createUnit(0,  ResourceUtil.getString(AppResources.StringIds.order_status_1), AppResources.DrawableIds.ic_order_status_default));
        units.put(2,createUnit(1,  ResourceUtil.getString(AppResources.StringIds.order_status_2), AppResources.DrawableIds.ic_order_status_2));
        // 客户端与其他用户类型的状态3、4显示不同的文字和图标
        if(AppUT.getUserType().equals("customer")){
            units.put(4,createUnit(2, ResourceUtil.getString(AppResources.StringIds.order_status_4_customer), AppResources.DrawableIds.ic_order_status_default));
            units.put(3,createUnit(4,  ResourceUtil.getString(AppResources.StringIds.order_status_3_customer), AppResources.DrawableIds.ic_order_status_3_customer));
        }else {
            units.put(4,createUnit(2, ResourceUtil.getString(AppResources.StringIds.order_status_4_provider), AppResources.DrawableIds.ic_order_status_default));
            units.put(3,createUnit(4,  ResourceUtil.getString(AppResources.StringIds.order_status_3_provider), AppResources.DrawableIds.ic_order_status_3_provider));
        }
    }


    public static OsUnitRegistry getInstance() {
        if (instance == null) {
            instance = new OsUnitRegistry();
        }
        return instance;
    }

    /**
     * Static lookup that builds the registry if needed. Only codes 1 to 4 are present, so any
     * other code returns null.
     */
    public static OsUnit getUnit(int unitId){
        if (instance == null) {
            instance = new OsUnitRegistry();
        }
        return instance.units.get(unitId);
    }

    /**
     * Builds a fresh OsUnit holding the given id, already-resolved text and drawable resource id.
     */
    private OsUnit createUnit(int id,String text,@DrawableRes int drebleId){
        OsUnit unit = new OsUnit();
        unit.put(OsUnit.OsUnitField.id,id);
        unit.put(OsUnit.OsUnitField.text,text);
        unit.put(OsUnit.OsUnitField.drawable_id,drebleId);
        return unit;
    }

    /**
     * Empties the map and drops the singleton, so the next getInstance or getUnit re-runs the
     * constructor and re-reads the user type.
     */
    public void clear(){
        units.clear();
        instance = null;
    }

    @Override
    public void update(Observable o, Object data) {
        // Any observed change triggers the same reset as clear; the observable and the data are
        // ignored.
        units.clear();
        instance = null;
    }
}
