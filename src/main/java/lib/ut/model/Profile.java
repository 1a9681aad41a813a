/*
 * Holds the signed-in user's profile as one shared ConfigBase keyed by ProfileProperty, loaded
 * from UserPrefs on the first getInstance and written back by save. updateFrom merges a newer
 * Profile into this one, drops the two vip caches and persists the result. Vips are derived
 * lazily: getVips flattens the GroupVip lists under vips into a map by id, getVipMap filters that
 * to active ones, and isVipActive and getPagerTitles read from it. Dispatcher code 4 logs out and
 * code 14 rebuilds the caches; update detaches the instance so the next getInstance loads it
 * again.
 */
package lib.ut.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import lib.ut.AppResources;
import lib.ut.events.Dispatcher;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.prefs.UserPrefs;
import lib.ut.prefs2.SharedPrefStore;
import lib.ut.util.PicListHelper;
import lib.base.AppEx;
import lib.ys.inst.PagerTitle;
import lib.ys.observer.Observer;
import lib.ys.model.ConfigBase;
import lib.ys.model.ConfigMap;
import lib.ys.model.annotation.ClassBind;
import lib.ys.annotation.ClassDefault;
import lib.ys.util.StringUtils;

/**
 * Profile
 */
public class Profile extends ConfigBase<Profile.ProfileProperty> implements Observer, Dispatcher.Handler2 {

    public enum ProfileProperty {
        uid,
        mobile_country_id,
        mobile,
        header_url,
        real_name,
        name,
        name_en,
        city,
        country,
        nation,
        step,
        access_token,
        user_sig,
        main_uid,
        main_id,
        main_mobile,
        user_type,
        ename,
        cname,
        registcode,
        investtype,
        corporation,
        addr,
        email,
        invite_code,
        company_type,
        user_name,
        service_type,
        p_service_type,
        currency,
        service_language,
        service_language_en,
        user_profile,
        detail_url,
        user_profile_en,
        user_profile_url,
        state,


        /**
         * vips, tag_list, suc_case_list and self_intro carry ClassDefault and are the four list
         * properties updateFrom copies through getList; getVips reads vips as a list of GroupVip.
         */
        @ClassDefault(GroupVip.class)
        vips,

        language,
        language_en,
        reg_url,
        slogen,
        slogen_en,
        open_time,
        open_time_en,
        end_time,
        time_zone,
        time_zone_en,
        time_zone_id,
        reg_url_json,

        service_provider_uid,
        company_name,
        company_email,
        logo_url,
        card_url,

        company_slogan,
        fee_scale,
        fee_scale_en,

        @ClassDefault(CompanyTag.class)
        tag_list,
        @ClassDefault(SuccessCase.class)
        suc_case_list,
        is_favorite,

        tax_no,
        telephone,
        job,
        position,
        fans,
        attention,
        company_under,
        like_sev,
        @ClassDefault(CustomEVal.class)
        self_intro,

        /**
         * government_detail, ds_detail and park_detail carry ClassBind and are the three
         * properties updateFrom copies as whole objects through getObject.
         */
        @ClassBind(Government.class)
        government_detail,

        @ClassBind(Government.class)
        ds_detail,

        @ClassBind(Park.class)
        park_detail,

        website,
        investment_demand,
        account,
        zb_country_id,
        zb_city_id,
        zb_address,
        info,
        demand_id,
        group_id,
        master_name,
        master_id,
        owner_url,
        owner_name,
        owner_id,
        level,
        is_config,
        vip_start_time,
        vip_end_time,
        isExpert,
    }

    /**
     * Single instance support
     */
    private static Profile instance = null;

    /**
     * Uses the saved copy from UserPrefs if there is one, otherwise a new profile with user_type 0
     * so hasUserType is false; Dispatcher registration happens only here, when the shared
     * reference is empty, and update undoes it.
     */
    public static Profile getInstance() {
        if (instance == null) {
            if ((instance = UserPrefs.getInstance().getObject(Profile.class)) == null) {
                instance = new Profile();
                instance.put(ProfileProperty.user_type, 0);
            }
            // listen for dispatcher events
            Dispatcher.getInstance().register(instance);
        }

        return instance;
    }

    /**
     * All vips by id, built by getVips; null means not built yet.
     */
    private ConfigMap<String, Vip> vipsById;
    /**
     * Only vips with state 1, built by getVipMap.
     */
    private ConfigMap<String, Vip> activeVipsById;
    /**
     * Vip checked by checkVipValid; isVipActive parses it with Integer.valueOf, so it must hold a
     * number.
     */
    private String vipId = "-1";

    /**
     * Nulls both caches so the next getVips or getVipMap rebuilds them from the current vips list.
     */
    private void clearVipCaches() {
        if (this.vipsById != null) {
            this.vipsById.clear();
            this.vipsById = null;
        }
        if (this.activeVipsById != null) {
            this.activeVipsById.clear();
            this.activeVipsById = null;
        }
    }

    /**
     * Tests the vip chosen through setVipId; when it is not active a toast with the string rm from
     * AppResources is shown and false is returned.
     */
    public boolean checkVipValid() {
        if (!isVipActive(vipId)) {
            AppEx.showToastRes(AppResources.StringIds.rm);
            return false;
        }
        return true;
    }

    /**
     * user_type 0 is what getInstance and logout store, so this stays false until another type is
     * put.
     */
    public boolean hasUserType() {
        return getUserType() != 0;
    }


    public boolean isRegistcodeEmpty() {
        return getString(ProfileProperty.registcode).isEmpty();
    }

    public boolean isHeaderUrlEmpty() {
        return getString(ProfileProperty.header_url).isEmpty();
    }

    public boolean hasNoVips() {
        return !hasVips();
    }

    public boolean hasVips() {
        return getList(ProfileProperty.vips) != null &&
                !getList(ProfileProperty.vips).isEmpty();
    }

    /**
     * A vip counts as active when PicListHelper treats its numeric id as free, or when the first
     * entry from getVips with the same id has state 1; an id not in the list gives false, and a
     * non-numeric id makes Integer.valueOf throw NumberFormatException.
     */
    public boolean isVipActive(String vipId) {
        if (PicListHelper.isFreeVip(Integer.valueOf(vipId))) {
            return true;
        }

        List<Vip> vips = getVips();
        if (vips != null && !vips.isEmpty()) {
            for (Vip vip : vips) {
                if (vip.getString(Vip.VipField.id).equals(vipId))
                    return vip.getInt(Vip.VipField.state) == 1;
            }
        }

        return false;
    }

    public boolean isActive() {
        return getInt(ProfileProperty.state) == 1;
    }

    // logout
    public void logout() {
        // After reset, user_type is put back to 0 so hasUserType reports no type; vipId is not
        // changed.
        reset();
        put(ProfileProperty.user_type, 0);
        clearVipCaches();

        // Both preference stores are wiped, so a later load from UserPrefs finds no saved profile.
        UserPrefs.getInstance().clear();
        SharedPrefStore.getInstance().clear();
    }

    // save
    public boolean save() {
        return UserPrefs.getInstance().put(this);
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    /**
     * Merges other without clearing anything: list properties are copied only when non-empty, the
     * three object properties only when non-null, and every other property only when its string is
     * non-empty, so an other with an empty mobile keeps the stored mobile. The vip caches are then
     * dropped and the profile saved; only a successful save records the current time under
     * last_user_update in ConfigPrefs.
     */
    public synchronized boolean updateFrom(Profile other) {
        ProfileProperty[] properties = ProfileProperty.values();
        ProfileProperty property;

        for (int i = 0; i < properties.length; i++) {
            property = properties[i];
            if (property.equals(ProfileProperty.vips) || property.equals(ProfileProperty.tag_list) || property.equals(ProfileProperty.suc_case_list) || property.equals(ProfileProperty.self_intro)) {
                List<?> list = other.getList(property);
                if (list != null && !list.isEmpty()) {
                    put(property, list);
                }
            } else if (property.equals(ProfileProperty.government_detail) || property.equals(ProfileProperty.park_detail) || property.equals(ProfileProperty.ds_detail)) {
                Object detail = other.getObject(property);
                if (detail != null)
                    put(property, detail);
            } else {
                // Every remaining property is read through getString, so it is stored back as a
                // string.
                String value = other.getString(property);
                if (StringUtils.isNotEmpty(value))
                    put(property, value);
            }
        }

        clearVipCaches();
        boolean saved = save();

        if (saved)
            ConfigPrefs.getInstance().put("last_user_update", System.currentTimeMillis());
        return saved;
    }

    /**
     * Same merge as the one-argument updateFrom, except that with fromNet true each plain property
     * is overwritten by other's string even when empty, so blank values clear stored ones; with
     * fromNet false it behaves exactly like the one-argument form.
     */
    public synchronized boolean updateFrom(Profile other, boolean fromNet) {
        ProfileProperty[] properties = ProfileProperty.values();
        ProfileProperty property;

        for (int i = 0; i < properties.length; i++) {
            property = properties[i];
            if (property.equals(ProfileProperty.vips) || property.equals(ProfileProperty.tag_list) || property.equals(ProfileProperty.suc_case_list) || property.equals(ProfileProperty.self_intro)) {
                List<?> list = other.getList(property);
                if (list != null && !list.isEmpty()) {
                    put(property, list);
                }
            } else if (property.equals(ProfileProperty.government_detail) || property.equals(ProfileProperty.park_detail) || property.equals(ProfileProperty.ds_detail)) {
                Object detail = other.getObject(property);
                if (detail != null)
                    put(property, detail);
            } else {
                String value = other.getString(property);
                if (fromNet) {
                    put(property, value);
                } else {
                    if (StringUtils.isNotEmpty(value))
                        put(property, value);
                }
            }
        }

        clearVipCaches();
        boolean saved = save();

        if (saved)
            ConfigPrefs.getInstance().put("last_user_update", System.currentTimeMillis());
        return saved;
    }

    /**
     * For code 14 both caches are emptied and nulled, then getVips rebuilds vipsById at once while
     * activeVipsById waits for the next getVipMap; other codes are ignored.
     */
    @Override
    public void handle(int code, Object extra) {
        // 4 triggers logout, 14 rebuilds the vip caches
        if (code == 4) {
            logout();
        } else if (code == 14) {
            if (this.vipsById != null) {
                this.vipsById.clear();
                this.vipsById = null;
            }
            if (this.activeVipsById != null) {
                this.activeVipsById.clear();
                this.activeVipsById = null;
            }
            getVips();
        }
    }

    public String getAccessToken() {
        return getString(ProfileProperty.access_token);

    }

    public String getHeaderUrl() {
        return getString(ProfileProperty.header_url);
    }

    public String getCountry() {
        return getString(ProfileProperty.country);
    }

    //pager titles
    public List<PagerTitle> getPagerTitles() {
        // Builds one PagerTitle per vip that GlConfig can name, carrying the vip's id and that
        // name; vips whose getVipName is null are skipped, and with no vips list the result is an
        // empty list, not null.
        List<PagerTitle> pagerTitleList = new ArrayList<>();
        List<Vip> vipList = getVips();
        if (vipList == null) return pagerTitleList;

        for (ConfigBase vip : vipList) {
            String name = GlConfig.getInstance().getVipName(vip.getString(Vip.VipField.id));
            if (name != null) {
                PagerTitle pagerTitle = (PagerTitle) new PagerTitle()
                        .put(PagerTitle.TitleKey.id, vip.getString(Vip.VipField.id))
                        .put(PagerTitle.TitleKey.name, name);
                pagerTitleList.add(pagerTitle);
            }
        }

        return pagerTitleList;
    }

    public String getVipId() {
        return vipId;
    }

    public String getCurrency() {
        return getString(ProfileProperty.currency);
    }

    public String getCurrencySign() {
        return PicListHelper.getCurrencySign(getCurrency());
    }

    //getVipMap
    public List<Vip> getVipMap() {
        // Built once from getVips, keeping vips with state 1 keyed by id, and cached until
        // clearVipCaches or Dispatcher code 14 nulls it.
        if (activeVipsById == null) {
            activeVipsById = new ConfigMap<>();

            List<Vip> vips = getVips();
            if (vips != null && !vips.isEmpty()) {
                for (Vip vip : vips) {
                    if (vip.getInt(Vip.VipField.state) == 1) {
                        activeVipsById.put(vip.getString(Vip.VipField.id), vip);
                    }
                }
            }

            // fallback entry when no vip is active
            if (activeVipsById.isEmpty()) {
                // When no vip has state 1, or there are none, one Vip with id 999999 is added, so
                // the returned collection is never empty.
                Vip vip = new Vip();
                vip.put(Vip.VipField.id, 999999);
                activeVipsById.put(vip.getString(Vip.VipField.id), vip);
            }
        }

        return activeVipsById;
    }

    public String getMobile() {
        return getString(ProfileProperty.mobile);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Unregisters from the Dispatcher, drops the caches and clears the shared reference, so
        // the next getInstance loads a fresh Profile from UserPrefs and registers that one.
        Dispatcher.getInstance().unregister(this);

        clearVipCaches();
        instance = null;
    }

    public String getRealName() {
        return getString(ProfileProperty.real_name);
    }

    public String getUid() {
        return getString(ProfileProperty.uid);
    }

    public String getUserName() {
        return getString(ProfileProperty.user_name);
    }

    public int getUserType() {
        return getInt(ProfileProperty.user_type);
    }

    /**
     * On the first call walks each GroupVip's children in order and stores a clone of the first
     * Vip seen for each id; when vips is absent it returns null and tries again on the next call.
     */
    public List<Vip> getVips() {
        if (vipsById == null) {
            List<GroupVip> vipGroups = (List<GroupVip>) getList(ProfileProperty.vips);
            if (vipGroups != null) {
                vipsById = new ConfigMap<>();

                for (GroupVip groupVip : vipGroups) {
                    List<Vip> vips = groupVip.getChildren();

                    for (Vip vip : vips) {
                        String vipId = vip.getString(Vip.VipField.id);
                        Vip oldVip = vipsById.getByKey(vipId);
                        if (oldVip == null) {
                            vipsById.put(vipId, (Vip) vip.clone());
                        } else {
                            // merge the state flags of duplicate entries
                            Vip.VipField state = Vip.VipField.state;
                            // Later entries with the same id OR their state into the stored one,
                            // so an id seen with states 0 and 1 ends with state 1, active if any
                            // copy is.
                            oldVip.put(state, oldVip.getInt(state) | vip.getInt(state));
                        }
                    }
                }
            }
        }

        return vipsById;
    }
}
