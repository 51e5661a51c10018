/*
 * Holds the SDK settings: an app id and an int compliance popup switch. Values can be set directly
 * or collected in Builder, whose build copies both into a new config.
 */
package com.syrirel.api.ad.beans.config;

/**
 * SDK 配置数据
 */
public class LinguAdConfig {

    private String appId;
    private int compliancePopupSwitch;

    public String getAppId() {
        return appId;
    }

    public int getCompliancePopupSwitch() {
        return compliancePopupSwitch;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCompliancePopupSwitch(int compliancePopupSwitch) {
        this.compliancePopupSwitch = compliancePopupSwitch;
    }

    public static class Builder {
        private String appId;
        private int  compliancePopupSwitch;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Each call returns a fresh instance, so one Builder can be reused. Fields never set stay
         * as Java defaults: appId null and compliancePopupSwitch 0.
         */
        public LinguAdConfig build() {
            LinguAdConfig adConfig = new LinguAdConfig();
            adConfig.setAppId(this.appId);
            adConfig.setCompliancePopupSwitch(this.compliancePopupSwitch);
            return adConfig;
        }

        public Builder compliancePopupSwitch(int compliancePopupSwitch) {
            this.compliancePopupSwitch = compliancePopupSwitch;
            return this;
        }
    }
}
