/*
 * Splash base whose only added work is making sure the configuration is loaded during initState.
 */
package lib.ut.activity.base.other;

import lib.ut.model.config.ConfigRefresher;
import lib.ys.activity.SimpleSplashActivityEx;

public abstract class BaseSplashActivity extends SimpleSplashActivityEx {

    @Override
    public void initState() {
        ConfigRefresher.ensureLoaded();
    }
}
