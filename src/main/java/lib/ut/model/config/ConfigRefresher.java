package lib.ut.model.config;

import java.util.Observable;

import lib.ut.model.config.cache.AttTagConfig;
import lib.ut.model.config.cache.CityForeignConfig;
import lib.ut.model.config.loader.CityListConfig;
import lib.ut.model.config.loader.GlConfigLoader;
import lib.ut.model.config.cache.NationTagConfig;
import lib.ut.model.config.cache.SubscribeConfig;
import lib.ys.inst.SharedNotifier;
import lib.ys.listener.NotifierObserver;

/**
 * 加载各项 config, 收到通知后重置
 */
public class ConfigRefresher implements NotifierObserver {

    private static ConfigRefresher instance = null;

    /**
     * Runs all six loaders in this order, then registers for notifications.
     */
    private ConfigRefresher() {

        new GlConfigLoader().load();
        new NationTagConfig().load();

        new CityListConfig().load();
        new CityForeignConfig().load();

        new AttTagConfig().load();
        new SubscribeConfig().load();

        SharedNotifier.getInstance().addObserver( this );
    }

    public static void ensureLoaded() {

        if ( instance == null) {

            instance = new ConfigRefresher();
        }
    }

    @Override
    public void update(Observable observable, Object o) {

        // Dropping the instance makes the next ensureLoaded reload everything; loaded data is not
        // cleared here.
        instance = null;
    }

}
