/*
 * Holds the statistics of one ad display as private fields with getters only. This class has no
 * setters or constructor arguments, so each field reads 0, 0.0 or null unless given a value from
 * outside the class.
 */
package com.telmeno.core.adcore.ad.statistics.bean;


/**
 * 一次广告展示的明细统计
 */
public class DetailBean {
    /**
     * A double, so a fractional eCPM is kept; the other numeric fields are whole numbers.
     */
    private double adEcpm;
    private String adPosId;
    private String adPosName;
    /**
     * The int code and its readable name are separate fields, as in StatisticsAdBean.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String channel;
    /**
     * closeTime, finishTime, showTime, startTime and showTake are all long values; an unset one
     * reads 0.
     */
    private long closeTime;
    /**
     * Both status codes are ints, so an unset code and a real 0 look the same.
     */
    private int deliveryStatusCode;
    private String eventResult;
    private String eventType;
    private String extInfo;
    private long finishTime;
    private String lifecycle;
    private String loadMode;
    private String pageClassName;
    /**
     * placementId and placementRequestId mirror the same pair in StatisticsAdBean.
     */
    private String placementId;
    private String placementRequestId;
    private String positionId;
    private int serverStatusCode;
    private long showTake;
    private long showTime;
    private String sourceId;
    private long startTime;
    private String stgId;
    /**
     * The virtual position id and name sit beside adPosId and adPosName and have their own
     * getters.
     */
    private String virtualAdPosId;
    private String virtualAdPosName;

    public double getAdEcpm() {
        return adEcpm;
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

    public String getChannel() {
        return channel;
    }

    public long getCloseTime() {
        return closeTime;
    }

    public int getDeliveryStatusCode() {
        return deliveryStatusCode;
    }

    public String getEventResult() {
        return eventResult;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public String getLifecycle() {
        return lifecycle;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public String getPageClassName() {
        return pageClassName;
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

    public int getServerStatusCode() {
        return serverStatusCode;
    }

    public long getShowTake() {
        return showTake;
    }

    public long getShowTime() {
        return showTime;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStgId() {
        return stgId;
    }

    public String getVirtualAdPosId() {
        return virtualAdPosId;
    }

    public String getVirtualAdPosName() {
        return virtualAdPosName;
    }
}
