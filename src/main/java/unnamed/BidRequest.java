/*
 * Describes the bid request body that BidRequester fills in and serializes with fastjson; each
 * @JSONField name sets the JSON key on the wire, not the Java field name. The top level holds a
 * request id, a list of impressions, app and device sections, an auction type, a test flag and an
 * SDK token, and DeviceInfo nests a Geo section. Fields are public and have no logic, so the
 * sender sets them directly. Int fields default to 0 and are always written, while String and
 * object fields left null are omitted under fastjson's default settings.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import com.syvetor.vipgift.ByteDecoder;

import java.util.List;

public class BidRequest {
    /**
     * BidRequester does not set this, so it stays null and is omitted from the output.
     */
    @JSONField(name = "id")
    public String requestId;
    @JSONField(name = "imp")
    public List<Impression> impressions;

    @JSONField(name = "app")
    public AppInfo app;

    @JSONField(name = "device")
    public DeviceInfo device;

    /**
     * BidRequester sets neither auctionType nor test, so both go out as 0.
     */
    @JSONField(name = "at")
    public int auctionType;
    @JSONField(name = "test")
    public int test;
    @JSONField(name = "sdktoken")
    public String sdkToken;

    /**
     * One entry per ad slot; BidRequester sends a list holding exactly one impression, for the
     * requested placement.
     */
    public static class Impression {
        @JSONField(name = "id")
        public String impId;
        @JSONField(name = "placementid")
        public String placementId;
        @JSONField(name = "displaymanager")
        public String displayManager;
        @JSONField(name = "displaymanagerver")
        public String displayManagerVersion;
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
    }

    public static class AppInfo {
        @JSONField(name = "id")
        public String appId;

        @JSONField(name = "ver")
        public String appVersion;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "orientation")
        public int orientation;

        @JSONField(name = "name")
        public String appName;
    }

    public static class DeviceInfo {
        @JSONField(name = "ua")
        public String userAgent;

        @JSONField(name = "devicetype")
        public int deviceType;

        @JSONField(name = "make")
        public String make;

        @JSONField(name = "brand")
        public String brand;

        @JSONField(name = "model")
        public String model;

        /**
         * Starts from a ByteDecoder value; BidRequester assigns os again from ByteDecoder after
         * construction.
         */
        @JSONField(name = "os")
        public String os = ByteDecoder.decode(new byte[]{}, new byte[]{});

        @JSONField(name = "osv")
        public String osVersion;

        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "ip")
        public String ip;

        @JSONField(name = "ipv6")
        public String ipv6;

        @JSONField(name = "language")
        public String language;

        @JSONField(name = "mccmnc")
        public String mccMnc;

        @JSONField(name = "connectiontype")
        public int connectionType;
        @JSONField(name = "ifa")
        public String ifa;
        @JSONField(name = "imei")
        public String imei;
        @JSONField(name = "imeimd5")
        public String imeiMd5;
        @JSONField(name = "oaid")
        public String oaid;
        @JSONField(name = "oaidmd5")
        public String oaidMd5;

        @JSONField(name = "dpid")
        public String dpid;
        @JSONField(name = "dpidmd5")
        public String dpidMd5;

        @JSONField(name = "geo")
        public Geo geo;

        @JSONField(name = "timezone")
        public String timezone;

        @JSONField(name = "screenheight")
        public int screenHeight;

        /**
         * The wire key is exactly the annotation string, so editing it changes what the server
         * receives.
         */
        @JSONField(name = "scrennwidth")
        public int screenWidth;

        /**
         * Coordinates and accuracy are carried as strings; BidRequester leaves geo null, so this
         * section is omitted.
         */
        public static class Geo {
            @JSONField(name = "accuracy")
            public String accuracy;

            @JSONField(name = "lat")
            public String latitude;

            @JSONField(name = "lon")
            public String longitude;
        }
    }
}
