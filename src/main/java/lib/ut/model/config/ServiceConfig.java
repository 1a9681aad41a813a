/*
 * Lazy config singleton. Its first getInstance assigns the instance and then runs AttTagConfig's
 * loadConfig.
 */
package lib.ut.model.config;

import lib.ut.model.config.cache.AttTagConfig;

public class ServiceConfig extends ConfigBase {



    private static ServiceConfig instance = null;

    private ServiceConfig() {



    }

    public static ServiceConfig getInstance() {

        if (instance == null) {

            instance = new ServiceConfig();
                new AttTagConfig().loadConfig();

        }

        return instance;
    }
}
