/*
 * Builds and shows a debug page of device, account and activation details once a permission is
 * granted, together with a second entry whose callback opens the DebugEntry tool. buildDebugModel
 * gathers the values into items, most through createItem, which fixes a value and title at call
 * time; the IP item and the three activation items compute their value inside defaultValue
 * instead. Unlike the other launchers in this package, a denial here only shows a toast, with no
 * dialog.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;

import java.util.List;

import unnamed.DeviceInfo;

class DebugPanelHelper {

    static void showDebugPanel(final Activity activity) {
        PermissionUtils.permission(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((transActivity, shouldRequest) -> requestAgain(transActivity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // Both pages are registered against the ad SDK's application context; the
                        // first is filled now, while the second receives openPanel as a callback
                        // rather than calling it here.
                        com.telmeno.core.debugtools.DebugTools.with(com.telmeno.core.adcore.core.SceneAdSdk.getApplication())
                                .addDebugModel(buildDebugModel(activity))
                                .addDebugModel(DebugModel.newDebugModel(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}), () -> openPanel(activity)))
                                .show();
                    }

                    private void openPanel(final Activity activity) {
                        openDebugTools(activity);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        com.syvetor.base.utils.CustomToastUtils.showToast(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }

    // Always asks for the permission again after the rationale
    private static void requestAgain(final UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }

    /**
     * Any exception thrown while constructing or opening DebugEntry is printed and swallowed, so a
     * failure leaves the caller running.
     */
    private static void openDebugTools(final Activity activity) {
        try {
            DebugEntry debug = new DebugEntry(activity);
            debug.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items are created in one order but appended in another: unique id, IP, OAID, CDID, channel,
     * IMEI, the three activation fields, then user id.
     */
    static DebugModel buildDebugModel(final Activity activity) {
        final DebugModelItem debugChannel = createItem(com.telmeno.core.adcore.core.SceneAdSdk.getChannel(), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // The title depends on whether the unique id is the same as the Android id
        boolean andoidIdEqualUUIDId = DeviceInfo.getUniqueId(com.telmeno.core.adcore.core.SceneAdSdk.getApplication()).equals(DeviceInfo.getAndroidId(com.telmeno.core.adcore.core.SceneAdSdk.getApplication()));
        // getUniqueId is queried again on the next line for the shown value, so the title and the
        // value come from two separate calls.
        final String title4 = andoidIdEqualUUIDId ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : ByteDecoder.decode(new byte[]{}, new byte[]{});
        final DebugModelItem uuid = createItem(DeviceInfo.getUniqueId(com.telmeno.core.adcore.core.SceneAdSdk.getApplication()), title4);

        // Unlike createItem items, this value is read from the user service each time defaultValue
        // runs; with no login result it falls back to a fixed decoded text, otherwise it joins the
        // current IP and city with a line break between them.
        final DebugModelItem ip = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                WxUserLoginResult loginResult = com.telmeno.core.base.services.ServiceLocator.getService(IUserService.class).getWxUserInfo();
                if (loginResult == null) {
                    return ByteDecoder.decode(new byte[]{}, new byte[]{});
                }
                return loginResult.getCurrentIp() + "\n" + loginResult.getCurrentCity();
            }

            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        // OAID and CDID come from the same SDK device-id info object and, like the IMEI below, are
        // fixed when the model is built.
        final DebugModelItem oaid = createItem(com.telmeno.core.adcore.core.SceneAdSdk.getMdidInfo().getOaid(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        final DebugModelItem cdid = createItem(com.telmeno.core.adcore.core.SceneAdSdk.getMdidInfo().getCdid(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        final DebugModelItem imei = createItem(com.telmeno.core.adcore.core.SceneAdSdk.getDeviceImei((Context) activity), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // The activation bean is fetched once here and shared by the next three items; each checks
        // it for null and falls back to a decoded text, but reads the bean's fields only when its
        // value is requested.
        final DeviceActivateBean deviceActivateBean = com.telmeno.core.deviceActivate.DeviceActivateManager.getInstance().getActivateBean();
        final DebugModelItem channelInfo = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // The nature-channel field is turned into text with String.valueOf.
                return deviceActivateBean == null ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : String.valueOf(deviceActivateBean.isNatureChannel);
            }

            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        final DebugModelItem activityChannel = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return deviceActivateBean == null ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : deviceActivateBean.activityChannel;
            }

            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        final DebugModelItem idea = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return deviceActivateBean == null ? ByteDecoder.decode(new byte[]{}, new byte[]{}) : deviceActivateBean.winningIdea;
            }

            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }
        });

        // The SDK user id is converted with String.valueOf so createItem receives text.
        final DebugModelItem userId = createItem(String.valueOf(com.telmeno.core.adcore.core.SceneAdSdk.getUserId()), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        return DebugModel.newDebugModel(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(uuid)
                .appendItem(ip)
                .appendItem(oaid)
                .appendItem(cdid)
                .appendItem(debugChannel)
                .appendItem(imei)
                .appendItem(channelInfo)
                .appendItem(activityChannel)
                .appendItem(idea)
                .appendItem(userId);
    }

    /**
     * Wraps a value and title already computed by the caller in an ISettingCopy that returns them
     * unchanged; since both parameters are captured, later changes to their source are not seen.
     */
    private static DebugModelItem createItem(final String defaultValue, final String text22) {
        return new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                return defaultValue;
            }

            @Override
            public String showTitle() {
                return text22;
            }
        });
    }
}
