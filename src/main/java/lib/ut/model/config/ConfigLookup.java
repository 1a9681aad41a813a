package lib.ut.model.config;

/**
 * Looks a configured type id (such as a demand's new_s_type) up in ServiceConfig; null for
 * unknown ids.
 */
public class ConfigLookup {

    private static ConfigLookup instance = null;

    public static ConfigLookup getInstance() {

        if (instance == null) {

            instance = new ConfigLookup();
        }

        return instance;
    }

    /**
     * Holds no state, so each call reads ServiceConfig as it is at that moment.
     */
    public String lookup(String id) {

        return ServiceConfig.getInstance().getName(id);
    }
}
