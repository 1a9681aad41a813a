/*
 * Lazy config singleton. Its first getInstance sets the instance and then runs NationTagConfig's
 * loadConfig, so a getInstance call made during loading returns this same object.
 */
package lib.ut.model.config;

import lib.ut.model.config.cache.NationTagConfig;

public class ConfigManager extends ConfigBase {


    private static ConfigManager instance = null;

    private ConfigManager() {



    }

    public static ConfigManager getInstance() {

        if (instance == null) {

            instance = new ConfigManager();
                new NationTagConfig().loadConfig();

        }

        return instance;
    }
}
