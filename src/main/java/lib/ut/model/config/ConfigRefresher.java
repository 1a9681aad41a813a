/*
 * Loads six cached configs once and reloads them after a SharedNotifier broadcast. ensureLoaded
 * builds the single instance, whose constructor runs the loaders in a fixed order and then
 * subscribes. update only drops the instance, so loading happens again on the next ensureLoaded
 * call, not at the moment of the broadcast.
 */
package lib.ut.model.config;

import java.util.Observable;

import lib.ut.model.config.cache.AttTagConfig;
import lib.ut.model.config.cache.CityForeignConfig;
import lib.ut.model.config.cache.CityConfig;
import lib.ut.model.config.cache.GlConfig2;
import lib.ut.model.config.cache.NationTagConfig;
import lib.ut.model.config.cache.SubscribeConfig;
import lib.ys.inst.SharedNotifier;
import lib.ys.observer.Observer;

/**
 * 加载各项 config, 收到通知后重置
 */
public class ConfigRefresher implements Observer {

    private static ConfigRefresher instance = null;

    private ConfigRefresher() {

        new GlConfig2().loadConfig();
        new NationTagConfig().loadConfig();

        new CityConfig().loadConfig();
        new CityForeignConfig().loadConfig();

        new AttTagConfig().loadConfig();
        new SubscribeConfig().loadConfig();

        SharedNotifier.getInstance().addObserver( this );
    }

    public static void ensureLoaded() {

        if ( instance == null) {

            instance = new ConfigRefresher();
        }
    }

    @Override
    public void update(Observable observable, Object o) {

        instance = null;
    }

}
