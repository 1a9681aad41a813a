package yt.co.app;

import app.push2.PushManager;
import lib.base.AppConfig;
import lib.ut.AppUT;
import lib.ut.api.ApiUrls;
import lib.ut.im.ImManager;

/**
 * The client app (user type "customer"). Start-up sets the server addresses; the SDKs that need
 * the user's consent start in initConfig, which the splash calls once the privacy agreement is
 * accepted.
 */
public class App extends AppUT {

    private static App instance;

    /**
     * Whether the main screen opens the ad splash once per process; splashShown latches it.
     */
    public static boolean showSplash = false;
    public static int splashShown = 0;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance already works during base-class start-up.
        instance = this;
        super.onCreate();
    }

    @Override
    protected void initComponents() {
        // Every base URL is set here, before the first request and before the IM login service loads.
        ApiUrls.setProduction(true);
        // Debug is set before the base components start, and isDebug reads it back in initConfig.
        setDebug(AppConfig.DEBUG);
        super.initComponents();
        // Ready is raised only after the base components have been set up.
        setReady(true);
    }

    @Override
    public void initConfig() {
        // This class's start-up does not call this; push and IM start only once initConfig runs.
        PushManager.getInstance().init(isDebug());
        ImManager.getInstance().init3(this);
    }

    @Override
    protected String getChannel() {
        return "official";
    }

    @Override
    protected String getAppKey() {
        return UserType.CUSTOMER;
    }

    @Override
    public boolean isDemoMode() {
        return false;
    }
}
