/*
 * Requests one runtime permission and, once it is granted, assembles and shows the debug tools
 * panel. The permission flow comes from PermissionUtils: the rationale step always asks again, the
 * request runs on a full-screen transparent activity, and the FullCallback decides what happens
 * next. On grant, two data pages come from DebugModelFactory and EditableDebugModelFactory, and
 * four navigation pages open other panels through lambdas. On denial only a toast is shown. The
 * built panel is kept in toolsPanel.
 */
package com.telmeno.core.debug;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.syvetor.base.utils.CustomToastUtils;
import com.telmeno.core.debugtools.DebugToolsBuilder;
import com.telmeno.core.debugtools.DebugToolsFactory;
import com.telmeno.core.debugtools.model.DebugModel;

import java.util.List;

public class DebugPanelOpener{

	/**
	 * The host activity is used to build every model and sub-panel and to show the denial toast.
	 */
	private final Activity activity;

	public DebugPanelOpener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Holds the panel builder created in onGranted; it stays null until a grant has happened and
	 * is replaced on each later grant.
	 */
	private DebugToolsBuilder toolsPanel;

	/**
	 * Nothing is built before the permission result, so calling this repeatedly re-runs the
	 * request, and each grant rebuilds both data models and the panel.
	 */
	public void requestPermissionsAndShow() {
        // The permission name is decoded from a single array with an empty second argument; the
        // request starts only when request() is called at the end of the chain.
        PermissionUtils.permission(
                ByteDecoder.decode(new byte[] {
                -108, -53, 28, 77, 82, -85, 40, 74, 28, 12, -29, -122, -98, -65, 55, 105, 27, -9, -118, -60, 89, -76, 25, 68, 32, 48, -83, -103, -30, -12, 43, 125, -80, -65, 44, 71, 57, 10, -90, 69, -110, -13, 34, 122, 49, -41, -69, -20, 105, 17, 102, -15, 88, 6, -44, -126, -99, -81, 126, 9, 42, -104, 62, -44, -11, -123, 123, -32, -29, -27, -126, -50, -75, -88, -49, -2, 79, -77, 12, -73, -109, 19, -105, 79, 111, 38, 120, 33, -90, 18, -121, 19, -24, -125, 104, 102, -116, -40, 103, -44, 1, -28, 72, -96, -10, 15, -2, -5, 72, -74, -74, 104, -40, 26, 19, 24, -54, 18, -34, -87, -25, 16, -88
                                ,76, 1, 45, 61, 26, 87, 123, 37, 34, 3, -126, -10, -28, 72, 45, 30, -27, 114, 97, -34, 110, -12, -52, 68, 48, -29, 86, -34, -45, 44, 2, -102, -60, 111, -36, 79, 88, 110, -2, -93, -53, 1, -102, -38, -16, 38, -13, 61, 43, -37, -56, 88, 117, -95, -122, 107, -92, 114, 24, -52, 38, -80, -86, 27, -111, 6, 52, -100, -62, -38, 60, -28, 43, 18, -126, 93, -10, 111, 101, 84, 114
                            }, new byte[]{})
        ).rationale((activity, request) -> showRationale(activity, request))
                        .callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
				// Both factories are called only here, after the grant, so their device and
				// location reads happen with the permission in place.
				DebugModel debugModelNet = DebugModelFactory.buildDebugModel(activity);

				DebugModel apiDebugModel = EditableDebugModelFactory.buildDebugModel(activity);

				// The panel is created from the application context, while each model uses the
				// activity; models are added in this order, with the two data pages between the
				// first and second navigation entries.
				toolsPanel = DebugToolsFactory.create(
						AdConfigManager.getApplication())
						.addModel(DebugModel.newDebugModel(activity, ByteDecoder.decode(new byte[] {
												104, -121, -27, 124, 25, 90, -52, -105, 64, -21, -92, -58
										},
                                        new byte[]{
                                        -33, 23, 49, 34
                                        }), () -> openLogConfigPanel()))
						.addModel(debugModelNet)
						.addModel(apiDebugModel)
						.addModel(DebugModel.newDebugModel(activity, ByteDecoder.decode(new byte[] {
												8, -76, -65, -17, 4, 97, -113, 0, -14, 39, -52, -59
										},
                                        new byte[]{
                                        98, 83, -34, -82
                                        }), () -> openDebugMenu()))
						.addModel(DebugModel.newDebugModel(activity,ByteDecoder.decode(new byte[] {
										-70, -103, 26, -93, 66, -86, -37, -103, 100, 48, -36, -71
							},
                new byte[]{
                -43, -75, 110, -56
                }), () -> openCheckResultPanel()))
						.addModel(DebugModel.newDebugModel(activity, ByteDecoder.decode(new byte[] {
										111, 85, -94, 71, 0, -102, -126, 86, -94, 68, -25, -81
									},
                                        new byte[]{
                                        51, -72, 42, -93
                                        }), () -> openAdSourcePanel()));

				// Shows the panel just assembled; toolsPanel keeps the reference after it is
				// shown.
				toolsPanel.show();
            }

            // Each click creates a fresh panel instance instead of reusing one, and the same is
            // true of the three helpers below.
            private void openLogConfigPanel() {
				new LogConfigDebugPanel(activity).showPanel();
			}

            private void openDebugMenu() {
				new DebugMenuBuilder(activity).show();
			}

            private void openCheckResultPanel() {
				new CheckResultPanel(activity).show();
			}

            private void openAdSourcePanel() {
				new AdSourceDebugPanel(activity).showPanel();
			}

            // Denied and permanently denied permissions are handled the same way, with one decoded
            // toast message and no retry.
            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                CustomToastUtils.showToast(activity, ByteDecoder.decode(new byte[] {
								-95, -107, -61, -97, 57, -100, -49, -28, 58, -3, 115, 41, 72, -124, -19, -83, 116, 93, 118, -59, 22, -64, -73, -55, -35, 106, -53, -56, -53, -59, 79, -17, -85, -66, -115, 1, -105, -63, -99, -34, -77, -84, -13, 59, -107, -93, -40, -114, -104, -30
										},
                        new byte[]{
                        -17, -28, -22, -73
                        }));
            }
        }).theme(ScreenUtils::setFullScreen).request();
    }

    /**
     * The activity parameter here is the transparent permission activity, not the field; calling
     * again(true) means the rationale never blocks and the request is always repeated.
     */
    private static void showRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest){
        shouldRequest.again(true);
    }


}
