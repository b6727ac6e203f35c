/*
 * Gathers app, account, device and network facts and shows each one as a copyable item in one
 * DebugModel. createDeviceInfoModel reads each value from its own source, puts decoded defaults in
 * place of some missing values, and wraps each string with createCopyItem. Each item keeps the
 * strings it was built with, so the values do not refresh until a new model is built.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.utils.FeatureChecker;
import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.MdidInfo;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

import unnamed.AppConfigKeys;
import unnamed.ServiceRouter;
import unnamed.UserInfo;

class DeviceInfoMenu {
    static DebugModel createDeviceInfoModel(Activity activity) {
        DebugModelItem appNameItem = createCopyItem(AppPackageUtils.getAppLabel(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()), ByteDecoder.decode(new byte[]{},new byte[]{}));
        String accountId = NetRequestParams.getAccountId();
        // TextUtils.isEmpty is true for both null and "", so a missing account id shows a decoded
        // placeholder instead.
        DebugModelItem userIdItem22 = createCopyItem(TextUtils.isEmpty(accountId)?ByteDecoder.decode(new byte[]{},new byte[]{}):accountId, ByteDecoder.decode(new byte[]{},new byte[]{}));
        // The decoded default remains unless both userInfo and its userId are non-null.
        String userIdStr = ByteDecoder.decode(new byte[]{},new byte[]{});
        UserInfo userInfo = ServiceRouter.getInstance().getAccountService().getUserInfo();
        if (userInfo != null) {
            if (userInfo.userId != null) {
                userIdStr = userInfo.userId;
            }
        }
        DebugModelItem userIdItem = createCopyItem(userIdStr, ByteDecoder.decode(new byte[]{},new byte[]{}));
        String idType;
        // Chooses between two decoded titles by whether the two ids are equal; getAndroidId must
        // not return null, or equals throws.
        if (DeviceInfo.getAndroidId(AppHelper.getApplication()).equals(NetRequestParams.getDeviceImei(AppHelper.getApplication()))) {
            idType = ByteDecoder.decode(new byte[]{},new byte[]{});
        } else {
            idType = ByteDecoder.decode(new byte[]{},new byte[]{});
        }

        DebugModelItem deviceIdItem = createCopyItem(NetRequestParams.getDeviceImei(AppHelper.getApplication()), idType);
        // The saved int is turned into text with + "".
        DebugModelItem installTimeItem = createCopyItem(AppPrefsManager.getInstance().getSavedInt() + "", ByteDecoder.decode(new byte[]{},new byte[]{}));

        DebugModelItem versionItem = createCopyItem(AppPackageUtils.getVersionCode(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()) + "", ByteDecoder.decode(new byte[]{},new byte[]{}));

        DebugModelItem ipItem = createCopyItem(NetworkUtils.getIPAddress(true), ByteDecoder.decode(new byte[]{},new byte[]{}));
        String idType1 = "";
        // The braceless outer if owns the inner one, so the value stays "" when either the MDID
        // info or its OAID is null.
        MdidInfo mdidInfo = com.telmeno.core.adcore.core.SceneAdSdk.getMdidInfo();
        if (mdidInfo != null)
            if (mdidInfo.getOaid() != null) {
                idType1 = mdidInfo.getOaid();
            }

        DebugModelItem oaidId = createCopyItem(idType1, ByteDecoder.decode(new byte[]{},new byte[]{}));

        // Unlike accountId above, this value gets no empty check, so a null passes straight into
        // the item.
        String accountId_ = ServiceRouter.getInstance().getAccountService().getAccountId();
        DebugModelItem innerAccountId = createCopyItem(accountId_, ByteDecoder.decode(new byte[]{},new byte[]{}));

        DebugModelItem appId = createCopyItem(AppConfigKeys.configAi, ByteDecoder.decode(new byte[]{},new byte[]{}));

        Context context = AppHelper.getApplication();

        // The base request parameters are shown as the text from their toString.
        String headerStr = NetRequestParams.buildBaseParams(context).toString();
        DebugModelItem headerParams = createCopyItem(headerStr, ByteDecoder.decode(new byte[]{},new byte[]{}));

        String supportedStr;
        // The text is chosen from two decoded byte arrays by the result of
        // FeatureChecker.isSupported.
        boolean isSupported = FeatureChecker.isSupported();
        if (isSupported) {
            supportedStr = ByteDecoder.decode(new byte[]{-52, -18, 30, 103, 119},new byte[]{});
        } else {
            supportedStr = ByteDecoder.decode(new byte[]{-69, 0, 108, -113, 5},new byte[]{});
        }
        DebugModelItem mCopyDemo = createCopyItem(supportedStr, ByteDecoder.decode(new byte[]{},new byte[]{}));
        // The display order differs from the build order: the app id and support status come first
        // and the header parameters come last.
        return DebugModel.newDebugModel(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{},new byte[]{})).
                appendItem(appId).
                appendItem(mCopyDemo).
                appendItem(appNameItem).
                appendItem(innerAccountId).
                appendItem(installTimeItem).
                appendItem(versionItem).
                appendItem(userIdItem22).
                appendItem(userIdItem).
                appendItem(deviceIdItem).
                appendItem(oaidId).
                appendItem(ipItem).
                appendItem(headerParams);
    }

    /**
     * Both strings are captured by the anonymous class, so the item always returns the same value
     * and title; a null copyString is passed through unchanged.
     */
    private static DebugModelItem createCopyItem(String copyString, String title) {
        return new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return copyString;
            }

            @Override
            public String showTitle() {
                return title;
            }
        });
    }
}
