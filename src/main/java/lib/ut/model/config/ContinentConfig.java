/*
 * Lazy config singleton. Its first getInstance sets the instance and then runs CityForeignConfig's
 * loadConfig, so a getInstance call made during loading gets this same object.
 */
package lib.ut.model.config;

import lib.ut.model.config.cache.CityForeignConfig;

public class ContinentConfig extends ConfigBase {


    private static ContinentConfig instance = null;

    private ContinentConfig() {



    }

    public static ContinentConfig getInstance() {

        if (instance == null) {

            instance = new ContinentConfig();
                new CityForeignConfig().loadConfig();

        }

        return instance;
    }
}
