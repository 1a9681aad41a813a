/*
 * Lazy city-config singleton. The first getInstance assigns the instance, then runs the same-named
 * CityConfig loader from the cache package, written out in full to tell the two apart.
 */
package lib.ut.model.config;


/**
 * 城市配置
 */
public class CityConfig extends ConfigBase {


    private static CityConfig instance = null;

    private CityConfig() {



    }

    public static CityConfig getInstance() {

        if (instance == null) {

            instance = new CityConfig();
                new lib.ut.model.config.cache.CityConfig().loadConfig();

        }

        return instance;
    }
}
