/*
 * Supplies app configuration through IAppService on top of BaseApplicationDelegate. Most getters
 * return fixed constants. The configuration version comes from the installed version code, the
 * option is 0, and the storage directory name is fixed. Every platform id, key, secret and
 * lettered config getter returns the empty string, and the skip-ad channel is null.
 */
package com.syvetor.business.router.app;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

import unnamed.BaseApplicationDelegate;

/**
 * 应用的配置与 Application: 启动时由 VipgiftApplication 交给 ServiceRouter, AppConfigKeys 从这里读配置。
 * 产品在各平台的 id 与密钥不在此副本中, 这些配置为空串。
 */
public class AppDelegate extends BaseApplicationDelegate implements IAppService {

    /**
     * No setup is needed when the service is created.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * 配置版本: 应用的版本号
     */
    public int getConfigVersion() {
        // Reads the installed app's version code through AppUtils, so the value changes with every
        // release build.
        return AppUtils.getAppVersionCode();
    }

    /**
     * 默认渠道号
     */
    public int getConfigOption() {
        // A fixed 0 is returned; nothing here varies it.
        return 0;
    }

    /**
     * 应用在存储中的目录名
     */
    public String getPackageDirName() {
        // Fixed directory name used under external storage for this app's files.
        return "vipgift";
    }

    /**
     * This getter and all the string getters that follow, up to getWxMiniProgramId, return the
     * empty string, so callers receive empty ids, keys and secrets rather than null.
     */
    public String getConfigB() { return ""; }
    public String getConfigC() { return ""; }
    public String getConfigD() { return ""; }
    public String getConfigE() { return ""; }
    public String getConfigF() { return ""; }
    public String getConfigG() { return ""; }
    public String getConfigH() { return ""; }
    public String getConfigI() { return ""; }
    public String getConfigJ() { return ""; }
    public String getConfigK() { return ""; }
    public String getConfigL() { return ""; }
    public String getConfigM() { return ""; }
    public String getConfigN() { return ""; }
    public String getConfigO() { return ""; }
    public String getConfigP() { return ""; }
    public String getConfigX() { return ""; }
    public String getConfigY() { return ""; }
    public String getConfigZ() { return ""; }
    public String getConfigUpperB() { return ""; }
    public String getConfigUpperC() { return ""; }
    public String getConfigUpperD() { return ""; }
    public String getConfigUpperE() { return ""; }
    public String getConfigUpperF() { return ""; }
    public String getConfigUpperG() { return ""; }
    public String getConfigUpperH() { return ""; }
    public String getConfigUpperI() { return ""; }
    public String getConfigUpperJ() { return ""; }
    public String getConfigUpperK() { return ""; }
    public String getConfigUpperL() { return ""; }
    public String getConfigUpperM() { return ""; }
    public String getConfigUpperP() { return ""; }
    public String getConfigUpperQ() { return ""; }
    public String getConfigUpperR() { return ""; }
    public String getConfigUpperT() { return ""; }
    public String getConfigUpperU() { return ""; }
    public String getConfigUpperV() { return ""; }
    public String getConfigUpperW() { return ""; }
    public String getConfigUpperX() { return ""; }
    public String getConfigUpperY() { return ""; }
    public String getConfigUpperZ() { return ""; }
    public String getConfigAa() { return ""; }
    public String getConfigAb() { return ""; }
    public String getConfigAc() { return ""; }
    public String getConfigAd() { return ""; }
    public String getConfigAe() { return ""; }
    public String getConfigAf() { return ""; }
    public String getConfigAg() { return ""; }
    public String getConfigAh() { return ""; }
    public String getConfigAi() { return ""; }
    public String getWechatAppId() { return ""; }
    public String getWechatAppSecret() { return ""; }
    public String getQqAppId() { return ""; }
    public String getQqAppKey() { return ""; }
    public String getWeiboAppKey() { return ""; }
    public String getWeiboAppSecret() { return ""; }
    public String getWeiboRedirectUrl() { return ""; }
    public String getUmengPushSecret() { return ""; }
    public String getWxMiniProgramId() { return ""; }

    /**
     * 不展示广告的渠道: 没有
     */
    public String getSkipAdChannel() { return null; }
}
