// Stand-in for the Tencent Cloud IM SDK (TIM): offline push text of one message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private boolean enabled;
    private String descr;
    private IOSSettings iosSettings = new IOSSettings();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public IOSSettings getIosSettings() {
        return iosSettings;
    }

    public void setIosSettings(IOSSettings iosSettings) {
        this.iosSettings = iosSettings;
    }

    public static class IOSSettings {
        private boolean badgeEnabled;
        private String sound;

        public void setBadgeEnabled(boolean badgeEnabled) {
            this.badgeEnabled = badgeEnabled;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }
    }
}
