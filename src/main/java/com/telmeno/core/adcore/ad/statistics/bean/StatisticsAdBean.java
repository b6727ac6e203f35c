/*
 * Holds the statistics of one loader's ad request; RewardOrderAdCache stores it under a reward
 * order id. Most fields are private with getters only, and a smaller set covering request timing,
 * ad content, placement, eCPM and limits also has setters. Unset numbers read 0 and unset strings
 * and lists read null. The three Boolean flags stay null until their setters run, and after that
 * they can't be null again because the setters take a primitive boolean.
 */
package com.telmeno.core.adcore.ad.statistics.bean;


import java.util.List;
import org.json.JSONObject;

/**
 * 一个加载器 (一次广告请求) 的统计信息
 */
public class StatisticsAdBean {
    private String adAppDeveloperName;
    private String adAppName;
    private String adAppPackageName;
    /**
     * The fields ending in Take are long values with getters only; each reads 0 until it holds a
     * value.
     */
    private long adClickTake;
    private long adCloseTake;
    private String adDesc;
    /**
     * A double, so a fractional eCPM survives. trueEcpm is a separate double with its own setter,
     * so setting one never changes the other.
     */
    private double adEcpm;
    /**
     * Unlike adEcpm this is a String, so nothing here gives it a numeric meaning.
     */
    private String adEcpmReveal;
    private String adFromId;
    private long adImpressingTake;
    private long adImpressionTake;
    private String adMode;
    private String adModule;
    private String adModuleName;
    /**
     * The cache, adPool cache and current placement eCPMs are three independent doubles, each read
     * through its own getter.
     */
    private double adPoolCachePlacementEcpm;
    private String adPosDbId;
    private String adPosId;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String adReflectionAbnormalClassName;
    private long adRequestTake;
    private long adRewardCloseTake;
    private long adRewardTake;
    /**
     * The SDK version code and name are held apart; neither updates the other.
     */
    private int adSdkVersionCode;
    private String adSdkVersionName;
    private int adStyle;
    private String adStyleName;
    private String adTitle;
    private int adType;
    private String aderIds;
    private String adpoolAdposId;
    private String advertiser;
    private String autoStrategyType;
    private String autoStrategyVersion;
    private String bidLevel;
    /**
     * bidPrice, bidLevel and bidRange are strings, so comparing bid prices as numbers means
     * parsing them and handling null first.
     */
    private String bidPrice;
    private String bidRange;
    private String bidSourceId;
    private double cachePlacementEcpm;
    private String cachePlacementId;
    private String cachePlacementPriority;
    /**
     * A single string, so any structure inside it belongs to the code that writes and reads it.
     */
    private String cachePoolStrWhenAdShow;
    private String cacheSourceId;
    private long cacheTake;
    private String configResultCode;
    private String configResultMessage;
    private String crowdId;
    private String csjRequestId;
    private double currentPlacementEcpm;
    private String currentPlacementId;
    private String currentPlacementPriority;
    private String currentSourceId;
    private String ecpmLimit;
    /**
     * An org.json JSONObject, which is mutable; the getter hands back this same object.
     */
    private JSONObject eventDataJsonObject;
    private String fillAdpos;
    /**
     * An int, so an unset count and a real count of 0 read the same.
     */
    private int fillCount;
    private String fillType;
    private long finishRequestTime;
    private int impressionOrder;
    private String impressionType;
    /**
     * Boxed Boolean, so null (not checked) can be told apart from false.
     */
    private Boolean isCilckSame;
    private Boolean isSameResource;
    private Boolean isShowWithView;
    /**
     * Lists are stored by reference, so later changes to a list passed to setLimitAdId or
     * setLimitPlatform show up in this bean.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private String limitStg;
    private int limitType;
    private String loadMode;
    /**
     * Four separate session ids are kept (mSessionId, reqSessionId, sessionId, sourceSessionId);
     * this class derives none of them from another.
     */
    private String mSessionId;
    private String mediation;
    private String mediationId;
    private String placementId;
    private String placementRequestId;
    private String positionId;
    private String predictEcpm;
    private String predictId;
    private String preloadType;
    private int priority;
    private String promotionPrdEcpm;
    private String reqSessionId;
    private long s2SRequestMaterialTake;
    private long s2SRequestPriceTake;
    private String sessionId;
    private String showLimit;
    private String sourceId;
    private String sourceSessionId;
    private long startRequestTime;
    private String stgId;
    private String stgName;
    private String stgType;
    private long stratifyBestWaiting;
    /**
     * An int hash code, so two different targets can share the same value.
     */
    private int targetAdWorkerHashCode;
    /**
     * Today's and total impression counts are independent ints; nothing here keeps today at or
     * below total.
     */
    private int todayImpTimes;
    private int totalImpTimes;
    private double trueEcpm;
    private int unitRequestNum;
    private String unitRequestType;
    private String weight;
    private String wtfLevel;
    private String wtfRange;
    private String vAdPosId;
    private String vAdPosName;
    /**
     * Primitive flags default to false; of these, only install has a setter.
     */
    private boolean install;
    private boolean openShare;
    private boolean predict;
    private boolean sourceRequestUpload;
    private boolean useLocalStg;

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public long getAdClickTake() {
        return adClickTake;
    }

    public long getAdCloseTake() {
        return adCloseTake;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public String getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public String getAdFromId() {
        return adFromId;
    }

    public long getAdImpressingTake() {
        return adImpressingTake;
    }

    public long getAdImpressionTake() {
        return adImpressionTake;
    }

    public String getAdMode() {
        return adMode;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public long getAdRequestTake() {
        return adRequestTake;
    }

    public long getAdRewardCloseTake() {
        return adRewardCloseTake;
    }

    public long getAdRewardTake() {
        return adRewardTake;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public int getAdType() {
        return adType;
    }

    public String getAderIds() {
        return aderIds;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAutoStrategyType() {
        return autoStrategyType;
    }

    public String getAutoStrategyVersion() {
        return autoStrategyVersion;
    }

    public String getBidLevel() {
        return bidLevel;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public String getBidRange() {
        return bidRange;
    }

    public String getBidSourceId() {
        return bidSourceId;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public String getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public String getConfigResultCode() {
        return configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public String getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public String getEcpmLimit() {
        return ecpmLimit;
    }

    /**
     * Returns the stored object itself, so changes made through it alter this bean's data.
     */
    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public String getFillAdpos() {
        return fillAdpos;
    }

    public int getFillCount() {
        return fillCount;
    }

    public String getFillType() {
        return fillType;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public String getImpressionType() {
        return impressionType;
    }

    /**
     * Returns null until setIsCilckSame runs, so assigning the result to a primitive boolean
     * before then throws NullPointerException on unboxing; the same holds for getIsSameResource
     * and getIsShowWithView.
     */
    public Boolean getIsCilckSame() {
        return isCilckSame;
    }

    public Boolean getIsSameResource() {
        return isSameResource;
    }

    public Boolean getIsShowWithView() {
        return isShowWithView;
    }

    /**
     * Returns the stored list, not a copy, or null when none was set.
     */
    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public int getLimitType() {
        return limitType;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public String getMSessionId() {
        return mSessionId;
    }

    public String getMediation() {
        return mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPredictEcpm() {
        return predictEcpm;
    }

    public String getPredictId() {
        return predictId;
    }

    public String getPreloadType() {
        return preloadType;
    }

    public int getPriority() {
        return priority;
    }

    public String getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    public long getS2SRequestMaterialTake() {
        return s2SRequestMaterialTake;
    }

    public long getS2SRequestPriceTake() {
        return s2SRequestPriceTake;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getShowLimit() {
        return showLimit;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getStgType() {
        return stgType;
    }

    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public int getTargetAdWorkerHashCode() {
        return targetAdWorkerHashCode;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    /**
     * Read separately from getAdEcpm; the two can differ because each has its own setter.
     */
    public double getTrueEcpm() {
        return trueEcpm;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public String getWeight() {
        return weight;
    }

    public String getWtfLevel() {
        return wtfLevel;
    }

    public String getWtfRange() {
        return wtfRange;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public boolean isInstall() {
        return install;
    }

    public boolean isOpenShare() {
        return openShare;
    }

    public boolean isPredict() {
        return predict;
    }

    public boolean isSourceRequestUpload() {
        return sourceRequestUpload;
    }

    public boolean isUseLocalStg() {
        return useLocalStg;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    /**
     * Overwrites only adEcpm; adEcpmReveal and trueEcpm keep their values.
     */
    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    /**
     * adPositionTypeName has no setter, so setting the code leaves the name unchanged.
     */
    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    /**
     * Stored as given; null is accepted.
     */
    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    /**
     * Only the start and finish times are stored. This class derives no duration from them, and
     * neither setter fills adRequestTake.
     */
    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    /**
     * Takes a primitive, so after this call getIsCilckSame is never null; the boolean from
     * AdActionControl.isClickSame fits here directly.
     */
    public void setIsCilckSame(boolean isCilckSame) {
        this.isCilckSame = isCilckSame;
    }

    /**
     * Also takes a primitive; AdActionControl.saveResuourceId returns a matching boolean for
     * whether a material id repeats.
     */
    public void setIsSameResource(boolean isSameResource) {
        this.isSameResource = isSameResource;
    }

    /**
     * Same rule as the two setters above: once called, getIsShowWithView returns a non-null value.
     */
    public void setIsShowWithView(boolean isShowWithView) {
        this.isShowWithView = isShowWithView;
    }

    /**
     * setPlacementId and setPlacementRequestId are independent; setting a new placement id does
     * not clear an older request id.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    /**
     * Stored as given with no range check, so a negative priority is kept.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Any long is accepted; nothing here checks that the start comes before the finish.
     */
    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public void setTrueEcpm(double trueEcpm) {
        this.trueEcpm = trueEcpm;
    }

    /**
     * Keeps the caller's list instance; pass a copy if the caller will keep changing it.
     */
    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    /**
     * The limit type and the limitAdId, limitPlatform and limitStg details are set independently
     * and may be left in any combination.
     */
    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    /**
     * Among the primitive flags, install is the only one this class can change; the others stay
     * false here.
     */
    public void setInstall(boolean install) {
        this.install = install;
    }
}
