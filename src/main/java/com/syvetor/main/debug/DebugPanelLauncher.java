/*
 * Requests one permission and, once granted, shows the debug tools with a device-info page
 * followed by an entry that hands off to DebugPanelHelper.showDebugPanel. A denial shows a
 * finishable dialog when any permission was refused for good, then a toast in every case.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

public class DebugPanelLauncher {

    public static void showDebugPanel(final Activity activity) {
        PermissionUtils.permission(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .rationale((transActivity, shouldRequest) -> requestAgain(transActivity, shouldRequest))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        final DebugModel indexPage = DeviceInfoMenu.createDeviceInfoModel(activity);
                        // openPanel is passed as a callback rather than run here; when it does
                        // run, DebugPanelHelper.showDebugPanel performs its own permission request
                        // before showing its pages.
                        final DebugModel debugPanel = DebugModel.newDebugModel(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}), () -> openPanel(activity));

                        // The device-info page is registered before the hand-off entry.
                        com.telmeno.core.debugtools.DebugTools.with(AppHelper.getApplication()).addDebugModel(indexPage).addDebugModel(debugPanel).show();
                    }

                    private void openPanel(final Activity activity) {
                        DebugPanelHelper.showDebugPanel(activity);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            // Only a permanent refusal raises this dialog, with false as its last
                            // argument; the toast below is still shown.
                            AppHelper.showFinishableDialog(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}), false);
                        }
                        CustomToastUtils.showToast(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).theme(ScreenUtils::setFullScreen).request();
    }

    // Always asks for the permission again after the rationale
    private static void requestAgain(final UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        shouldRequest.again(true);
    }
}
