/*
 * Plain data holder for one ad position's configuration: the position id, the ordered source items
 * and the limit settings, each with a getter and setter. The nested PositionConfigItem holds
 * per-source settings, which AdLoader copies into its own fields when it is constructed. No field
 * gets a default beyond the Java one, so the lists are null until a setter or parser fills them.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * 广告位配置: 按顺序排列的广告源配置项, 以及限制策略
 */
public class PositionConfigBean {
    private String positionId;
    /**
     * Ordered source items. The field is null unless set, and no empty list is created in its
     * place.
     */
    private List<PositionConfigItem> adConfig;
    /**
     * The limit strategy and the ad ids and platforms it lists are stored as given. This class
     * does not interpret them.
     */
    private String limitStg;
    private List<String> limitAdId;
    private List<String> limitPlatform;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * 一个广告源配置项: 哪个联盟 (sourceType)、联盟的广告位 id (adId)、联盟内的加载方式 (adType)。
     * priority 相同的配置项为一层, 各层按 priority 从小到大依次加载; property 为 5 时是竞价位。
     */
    public static class PositionConfigItem {
        /**
         * Network key of the source. AdLoader writes it into statistics through the AdSource
         * rather than reading this field directly.
         */
        private String sourceType;
        /**
         * The network's own position id. AdLoader stores it as positionId and as the statistics
         * placement id.
         */
        private String adId;
        private int adType;
        /**
         * Copied into AdLoader.positionType. The layer's winner also uses it as the key when
         * BidRecordManager records the bid.
         */
        private int adPositionType;
        /**
         * Copied into AdLoader.adStyle and the statistics.
         */
        private int adStyle;
        private boolean useIcon;
        /**
         * Written into the loader's statistics as its priority.
         */
        private int priority;
        /**
         * The value 5, AdLoader.PROPERTY_BIDDING, makes isBiddingMode return true.
         */
        private int property;
        /**
         * Configured price in yuan. AdLoader.getEcpm uses it only while the network has reported
         * no price.
         */
        private double ecpm;
        /**
         * Wait time in milliseconds. AdLoader uses 5000 when this is zero or negative.
         */
        private long bestWaiting;
        /**
         * AdLoader treats 0 as network default, 1 as muted and any other value as with sound.
         */
        private int mutedConfig;

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public long getBestWaiting() {
            return bestWaiting;
        }

        public void setBestWaiting(long bestWaiting) {
            this.bestWaiting = bestWaiting;
        }

        public int getMutedConfig() {
            return mutedConfig;
        }

        public void setMutedConfig(int mutedConfig) {
            this.mutedConfig = mutedConfig;
        }
    }
}
