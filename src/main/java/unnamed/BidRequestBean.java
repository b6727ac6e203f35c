package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import com.syvetor.vipgift.ByteDecoder;

import java.util.List;

/**
 * 广告请求请求模型类
 */
public class BidRequestBean {
    /**请求id*/
    @JSONField(name = "id")
    public String requestId;

    /**广告信息*/
    @JSONField(name = "imp")
    public List<Imp> impressions;

    /**app信息*/
    @JSONField(name = "app")
    public App app;

    /**设备信息*/
    @JSONField(name = "device")
    public Device device;

    /**货币信息*/
    @JSONField(name = "cur")
    public List<String> currencies;

    /**扩展信息*/
    @JSONField(name = "ext")
    public RequestExt ext;

    /**
     * 扩展信息类
     */
    public static class RequestExt {
        /**买方id*/
        @JSONField(name = "buyer_id")
        public String buyerId;

        /**opensdk版本号*/
        @JSONField(name = "opensdk_ver")
        public String opensdkVersion;

        /**是否支持h265*/
        @JSONField(name = "support_h265")
        public Boolean supportH265;

        /**是否支持开屏缩小*/
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;

        /**设备是否安装了微信*/
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;
    }

    /**
     * 设备类
     */
    public static class Device {
        /**客户端设备的浏览器user agent*/
        @JSONField(name = "ua")
        public String userAgent;

        /**IP 地址 (IPv4)*/
        @JSONField(name = "ip")
        public String ip;

        /**IPv6 地址*/
        @JSONField(name = "ipv6")
        public String ipv6;

        /**屏幕宽度*/
        @JSONField(name = "w")
        public int width;

        /**屏幕高度*/
        @JSONField(name = "h")
        public int height;

        /**网络连接类型*/
        @JSONField(name = "connectiontype")
        public int connectionType;

        /**设备标识符*/
        @JSONField(name = "ifa")
        public String ifa;

        /**地理位置*/
        @JSONField(name = "geo")
        public Geo geo;

        /**设备制造厂商*/
        @JSONField(name = "make")
        public String make;

        /**设备型号*/
        @JSONField(name = "model")
        public String model;

        /**操作系统版本号*/
        @JSONField(name = "osv")
        public String osVersion;

        /**操作系统*/
        @JSONField(name = "os")
        public String operatingSystem = ByteDecoder.decode(new byte[]{}, new byte[]{});

        /**设备类型*/
        @JSONField(name = "devicetype")
        public String deviceType;

        /**设备使用的语言*/
        @JSONField(name = "language")
        public String language;

        /**拓展字段*/
        @JSONField(name = "ext")
        public DeviceExt ext;

        /**
         * 扩展字段类
         */
        public static class DeviceExt {
            /**OAID*/
            @JSONField(name = "oaid")
            public String oaid;

            /**Android ID*/
            @JSONField(name = "android_id")
            public String androidId;

            /**时区*/
            @JSONField(name = "time_zone")
            public String timeZone;
        }

        /**
         * 地理位置类
         */
        public static class Geo {
            /**纬度*/
            @JSONField(name = "lat")
            public String latitude;

            /**经度*/
            @JSONField(name = "long")
            public String longitude;

            /**国家代码*/
            @JSONField(name = "country")
            public String country;
        }
    }

    /**
     * 应用类
     */
    public static class App {
        /**应用 ID*/
        @JSONField(name = "id")
        public String appId;

        /**应用程序包名*/
        @JSONField(name = "bundle")
        public String bundle;

        /**应用名称*/
        @JSONField(name = "name")
        public String appName;
    }

    /**
     * 广告信息类
     */
    public static class Imp {
        /**impression 的序号*/
        @JSONField(name = "id")
        public String impId;

        /**广告位置id*/
        @JSONField(name = "tagid")
        public String tagId;

        /**bid floor 的货币单位*/
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;

        /**视频的展现信息*/
        @JSONField(name = "video")
        public Video video;

        /**
         * 视频的展现信息类
         */
        public static class Video {
            /**视频宽度*/
            @JSONField(name = "w")
            public int width;

            /**视频高度*/
            @JSONField(name = "h")
            public int height;

            /**视频最小时长*/
            @JSONField(name = "minduration")
            public Integer minDuration;

            /**视频最大时长*/
            @JSONField(name = "maxduration")
            public Integer maxDuration;
        }
    }
}
