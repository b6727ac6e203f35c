package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 游戏配置
 */
public class GameConfig {

    // 游戏界面
    @JSONField(name = "gamePageUrl")
    public String gamePageUrl;

    // 协议头部
    @JSONField(name = "pageUrlArraignmentHead")
    public String pageUrlHead;

    // 延迟加载
    @JSONField(name = "isDelayLoad")
    public boolean delayLoad;

    // 关闭广告
    @JSONField(name = "isCloseAd")
    public boolean closeAd;

    // 返回广告时间间隔
    @JSONField(name = "backAdInterval")
    public int backAdInterval;

    // 首页开关
    @JSONField(name = "mainScreenSwitch")
    public boolean mainScreenSwitch;

    // 回调弹窗间隔秒数
    @JSONField(name = "callbackPopIntervalSec")
    public int callbackPopIntervalSec;
}
