/*
 * Parses the app's global config into an EnumModel keyed by ConfigKey and builds lookup maps from
 * it. Each load method walks one part of the data and fills its own maps. loadChildData fills
 * names, currency codes and prices by child id; loadServiceConfig fills first- and second-level
 * service names; loadChildNames and loadGroupNames fill plain name maps. The getters read these
 * maps or the raw lists through getObject, so a lookup finds nothing until its load method has
 * run. One instance exists, created on the first getInstance by the holder class, and the long
 * tail of methods are other names for the same lookups.
 */
package lib.ut.model.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.ut.model.ContactUs;
import lib.ut.model.CuL2;
import lib.ut.model.config.cache.GlConfig2;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ys.model.EnumModel;
import lib.ys.model.ModelList;
import lib.ys.annotation.ClassBound;

public class GlConfig extends EnumModel<GlConfig.ConfigKey> {

    /**
     * names, currencyCodes, selectableCurrencyCodes and youmiPrices all use child ids as keys and
     * are filled together by loadChildData.
     */
    private HashMap<String, String> names = new HashMap<>();

    private HashMap<String, String> currencyCodes = new HashMap<>();

    private HashMap<String, String> selectableCurrencyCodes = new HashMap<>();

    private HashMap<String, Float> youmiPrices = new HashMap<>();

    /**
     * Service names are split by level: getServiceName tries the first-level map, then the second.
     */
    private HashMap<String, String> serviceNames = new HashMap<>();
    private HashMap<String, String> subServiceNames = new HashMap<>();

    private HashMap<String, String> childNames = new HashMap<>();
    private HashMap<String, String> groupNames = new HashMap<>();

    /**
     * Each constant names a top-level entry of the config, and getObject casts its value to
     * ModelList.
     */
    public enum ConfigKey {

        company,
        invest,
        demand,

        service,

        continent,

        continent_free,

        // 单个配置项
        @ClassBound( ContactUs.class)
        contact_us,

        country_unit_price,

        // 行业列表
        industry_config,

        can_select_currency, // 是否可以选择对应国家的货币码

        service_type_group,

        park_type,      // 园区类型

        att_tags,        // 关注标签

        register_tags    // 注册标签
    }

    public String getChildName( String childId ){

        return childNames.get(childId);

    }

    /**
     * Adds to the map without clearing it, so a later call keeps earlier ids and overwrites any
     * that repeat.
     */
    public void loadChildNames(List<Group> groups) {

        for (Group group : groups) {

            for (int i = 0; i < group.getSize(); i++) {

                Child item = group.getChild(i);

                String key = item.getString(Child.ChildField.id);
                String value = item.getString(Child.ChildField.name);

                childNames.put(key, value);
            }
        }
    }

    public void loadChildData( List<Group> groups ) {

        for( Group group : groups  ) {

            for( int i=0; i < group.getSize(); i++ ){

                Child item = group.getChild(i);

                // key
                String key = item.getString( Child.ChildField.id );

                // 名称
                String name = item.getString(Child.ChildField.name );


                // 名称
                names.put( key, name );

                // 货币
                String currencyCode = item.getString(Child.ChildField.currency_code );
                currencyCodes.put( key, currencyCode );

                // 对应国家货币码
                String selectableCurrencyCodes = item.getString(Child.ChildField.selectable_currency_codes );
                this.selectableCurrencyCodes.put( key, selectableCurrencyCodes );

                // 游米
                float youMiPrice = item.getFloat( Child.ChildField.youmi_price );
                // getFloat's result is boxed into the map, and getYoumiPrice later unboxes it for
                // this key.
                youmiPrices.put( key, youMiPrice );
            }
        }
    }

    /**
     * The service entry must be present. Otherwise getObject returns null and the for loop throws
     * NullPointerException.
     */
    public void loadServiceConfig() {

        ModelList children = getObject(ConfigKey.service);

        for ( Object item : children ) {

            // Every item of the service list must be a Cu, or the cast throws ClassCastException.
            Cu category = (Cu) item;

            // 分类
            String categoryId = category.getString(Cu.ConfigField.id);
            String categoryName = category.getString(Cu.ConfigField.name);

            serviceNames.put(categoryId, categoryName);

            List<CuL2> ll = category.getObject(Cu.ConfigField.lower_level);

            // A category with no lower_level adds only its own name.
            if( ll != null ){

                for ( CuL2 subCategory : ll) {

                    // 二级分类
                    String subId   = subCategory.getString(CuL2.CuL2Field.id);
                    String subName = subCategory.getString(CuL2.CuL2Field.name);

                    subServiceNames.put(subId, subName);
                }
            }
        }
    }

    public void loadGroupNames(List<Group> groups) {

        for (Group group : groups) {

            for (int i = 0; i < group.getSize(); i++) {

                Child item = group.getChild(i);

                String key = item.getString(Child.ChildField.id);
                String value = item.getString(Child.ChildField.name);

                groupNames.put(key, value);
            }
        }
    }

    //获得name通过ID
    public String getCompanyName(String id) {
        String name = "";
        ModelList map = getObject(ConfigKey.company);
        if (map != null) {
            // findById returning null leaves the empty-string default, as a missing company list
            // does.
            Cu config = (Cu) map.findById(id);
            if (config != null) {
                name = config.getString(Cu.ConfigField.name);
            }
        }

        return name;
    }

    public String getName( String key ){

        String name = names.get(key);

        // An absent or empty name becomes "", so callers can show it without a null check. An id
        // with a real name returns that name.
        if( TextUtils.isEmpty( name ) ){

            name = "";
        }

        return name;
    }

    public String getSelectableCurrencyCodes( String countryId ){

        return selectableCurrencyCodes.get( countryId );
    }

    public String getCurrencyCode(String key) {
        return currencyCodes.get(key);
    }

    public String getServiceName(String categoryId) {

        // 先查一级, 再查二级
        String serviceName = serviceNames.get(categoryId);
        // Example: an id found only among second-level services misses serviceNames and is then
        // found in subServiceNames. An id in neither map gives null.
        if( serviceName == null ){

            serviceName = subServiceNames.get(categoryId);
        }

        return serviceName;
    }

    public float getYoumiPrice(String demandId) {
        // Unboxing the Float throws NullPointerException when demandId has no entry, so the id
        // must have been loaded by loadChildData.
        return youmiPrices.get(demandId);
    }

    public String[] getNames(String[] ids) {
        // Keeps positions: ids {a, b} with b unknown give {name of a, ""}. A null array throws on
        // ids.length.
        final int count = ids.length;

        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = getName(ids[i]);
        }

        return names;
    }

    public String[] getServiceNames( String[] ids ){

        final int count = ids.length;
        String[] names = new String[count];

        // Unlike getNames, an unknown id leaves null at its position.
        for (int i = 0; i < count; i++) {
            names[i] = getServiceName(ids[i]);
        }

        return names;
    }

    public ArrayList<Group> getIndustryConfigs() {
        return getObject(ConfigKey.industry_config);
    }

    public ArrayList<Group> getContinents() {
        return getObject( ConfigKey.continent );
    }

    @Override
    public ModelList getObject(ConfigKey key) {
        // Callers get a ModelList directly. A value of another type under the key makes the cast
        // throw ClassCastException.
        return (ModelList) super.getObject(key);
    }

    public ArrayList<Group> getServiceTypeGroups() {
        return getObject( ConfigKey.service_type_group );
    }

    private GlConfig() {

    }

    private static class InstanceHolder {
        /**
         * The holder class is initialized on the first getInstance, and class initialization runs
         * once, so every caller gets this one object.
         */
        private static GlConfig instance = new GlConfig();
    }

    public static GlConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Second-level services of the service category servId, or null for an unknown category.
     */
    public List<CuL2> getSubList(String servId) {
        ModelList services = getObject(ConfigKey.service);
        // Both a missing service list and an unknown servId give null, not an empty list.
        Cu category = services == null ? null : (Cu) services.findById(servId);
        return category == null ? null : category.<List<CuL2>>getObject(Cu.ConfigField.lower_level);
    }

    /**
     * Parses the stored init config again, then asks the server for a newer one.
     */
    public void reload() {
        // Runs GlConfig2's loadConfig; this method itself touches none of the lookup maps.
        new GlConfig2().loadConfig();
    }

    public ArrayList<Group> getForeignCountryData() {
        return getObject(ConfigKey.continent_free);
    }

    // other names the code uses for the lookups above
    public String getCountryName(String id) { return getName(id); }
    /**
     * getCountry through translate return "" for an unknown id, as getName does.
     */
    public String getCountry(String id) { return getName(id); }
    public String getVipName(String id) { return getName(id); }
    public String getNationName(String id) { return getName(id); }
    public String getDisplayName(String id) { return getName(id); }
    public String getDisplayText(String id) { return getName(id); }
    public String translate(String id) { return getName(id); }
    /**
     * These map whole arrays through getNames, leaving "" at unknown positions.
     */
    public String[] getCountryNames(String[] ids) { return getNames(ids); }
    public String[] getDisplayNames(String[] ids) { return getNames(ids); }
    public String[] translateAll(String[] ids) { return getNames(ids); }
    /**
     * These three return the company name, or "" as getCompanyName does.
     */
    public String getCompanyTypeName(String id) { return getCompanyName(id); }
    public String getCompanyType(String id) { return getCompanyName(id); }
    public String getNameById(String id) { return getCompanyName(id); }
    /**
     * These follow getChildName and give null for an unknown id.
     */
    public String getIndustryName(String id) { return getChildName(id); }
    public String getTradeName(String id) { return getChildName(id); }
    /**
     * All three return the currency code string, or null when the id is unknown.
     */
    public String getCurrencyName(String id) { return getCurrencyCode(id); }
    public String getMoneyName(String id) { return getCurrencyCode(id); }
    public String getMoneyUnit(String id) { return getCurrencyCode(id); }
    /**
     * Both carry getYoumiPrice's rule: an unknown id throws NullPointerException on unboxing.
     */
    public float getPrice(String id) { return getYoumiPrice(id); }
    public float getRate(String id) { return getYoumiPrice(id); }
    public String[] getServiceTypeNames(String[] ids) { return getServiceNames(ids); }
    /**
     * Every one of these returns the continent groups, the same list getContinents returns.
     */
    public ArrayList<Group> getCountries() { return getContinents(); }
    public ArrayList<Group> getCountryList() { return getContinents(); }
    public ArrayList<Group> getCountryGroups() { return getContinents(); }
    public ArrayList<Group> getCountryData() { return getContinents(); }
    public ArrayList<Group> getCountryCodes() { return getContinents(); }
    public ArrayList<Group> getAreas() { return getContinents(); }
    public ArrayList<Group> getGroups() { return getContinents(); }
    public ArrayList<Group> getOptions() { return getContinents(); }
    /**
     * Each of these returns the industry_config groups.
     */
    public ArrayList<Group> getIndustries() { return getIndustryConfigs(); }
    public ArrayList<Group> getIndustryGroups() { return getIndustryConfigs(); }
    public ArrayList<Group> getIndustryList() { return getIndustryConfigs(); }
    public ArrayList<Group> getServices() { return getServiceTypeGroups(); }
}
