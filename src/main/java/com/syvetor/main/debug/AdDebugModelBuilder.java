/*
 * Builds the ad debug panel with three items: a button that requests one fixed ad id, an edit
 * field that requests whatever ad id is typed into it, and a button that opens the ad config
 * display. Each ad request creates its own AdWorker, attaches a listener and then calls load.
 * Showing happens only inside the onAdLoaded callback, so nothing appears until loading succeeds.
 * A worker and its listener live only for that one request and are never reused between clicks.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;

import unnamed.NoOpAdListener;

public class AdDebugModelBuilder {
    public DebugModel createDebugModel(Activity activity) {

        // The worker here is bound to the activity passed to createDebugModel, not to the click
        // context, so the ad shows over that captured screen.
        DebugModelItem forceADDebugModelItem = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                String adId = ByteDecoder.decode(new byte[]{}, new byte[]{});
                AdWorker adWorker = new AdWorker(activity, new SceneAdRequest(adId));
                // The listener is attached before load so that the loaded callback, which calls
                // show, cannot be missed.
                adWorker.setAdListener(new NoOpAdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();

                        adWorker.show(activity);

                    }
                });
                adWorker.load();
            }
        });

        // The four decoded strings configure the edit field, and defaultValue supplies its initial
        // text.
        DebugModelItem jumpTestItem = DebugModelItemEditFac.create(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public String defaultValue() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public boolean onChangeValue(Context context, String value) {

                // Null or empty input gets a toast and returns false, so no worker is created.
                if (TextUtils.isEmpty(value)) {
                    CustomToastUtils.makeToast(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    return false;

                }
                // The host activity is resolved from the edit's own context, so the ad shows over
                // whichever screen currently hosts the panel.
                Activity hostActivity = ActivityUtils.getActivityByContext(context);
                AdWorker adWorker = new AdWorker(hostActivity, new SceneAdRequest(value));

                // This toast appears as soon as the request starts, before any load callback
                // arrives.
                CustomToastUtils.makeToast(hostActivity, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                adWorker.setAdListener(new NoOpAdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        CustomToastUtils.makeToast(hostActivity, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();


                        adWorker.show(hostActivity);


                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        super.onAdFailed(errorMsg);
                        // The failure text from the SDK is toasted on the application context
                        // rather than the host activity.
                        CustomToastUtils.makeToast(AppHelper.getApplication(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
                adWorker.load();

                // Returning true only means a load was started; success or failure is reported
                // later through the listener.
                return true;
            }
        });

        DebugModelItem showAdDebugModelItem = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                AdConfigManager.showConfig(activity);
            }

        });

        // Items appear in append order: edit field first, then the fixed-id button, then the
        // config button.
        return DebugModel.newDebugModel(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{})).appendItem(jumpTestItem).appendItem(forceADDebugModelItem).appendItem(showAdDebugModelItem);
    }


}
