package yt.co.app.payment.alipay.util.config;

/**
 * Alipay account settings of this app.
 */
public final class AlipayConfig {

    /** Application id given by the Alipay open platform. */
    public static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    /**
     * This class only holds constants, so it cannot be instantiated.
     */
    private AlipayConfig() {
    }
}
