/*
 * Builds a debug menu of three buttons and five switches and returns them as one DebugModel in a
 * fixed order. The buttons run one action per click: register the device and restart the process,
 * clear the default preferences, or send a request and toast a field of its reply. Each switch
 * reads its shown state from PropertiesStore when asked and writes a new value back on toggle, so
 * the store is the state shared between the menu and any code reading the same keys. All labels,
 * keys and stored values come from ByteDecoder.decode.
 */
package com.syvetor.main.debug;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.business.utils.PropertiesStore;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import unnamed.AccountRequestManager;
import unnamed.VipGiftRequest;

/**
 * 构建调试菜单模型
 */
public class DebugMenuBuilder {

    /**
     * 创建 DebugModel
     */
    public static DebugModel createDebugModel() {
        // The first button toasts, then asks AccountRequestManager to register the device; in the
        // first callback it toasts and restarts the process, and in the second it only toasts.
        DebugModelItem buttonMain = new DebugModelItemButtonFac().
                a(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{},new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        // Exceptions from the callbacks reach this catch only if they run before
                        // registerDevice returns.
                        try {
                            CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},new byte[]{}));

                            AccountRequestManager.getInstance().registerDevice(res -> {
                                CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},new byte[]{}));

                                // ProcessPhoenix.triggerRebirth restarts the app process, so all
                                // in-memory state, singletons included, starts fresh afterwards.
                                ProcessPhoenix.triggerRebirth(context);

                            }, error -> {
                                CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},new byte[]{}));

                            });

                        } catch (Exception e) {
                            // Failures are only printed, so the user sees no toast about them.
                            e.printStackTrace();
                        }
                    }
                });

        // The second button clears the default preferences between two toasts.
        DebugModelItem buttonTestId = new DebugModelItemButtonFac().
                a(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{},new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try {

                            CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},new byte[]{}));


                            // The preferences come from the application context, not the clicked
                            // one; the second toast shows only if this call returns without
                            // throwing.
                            PreferenceHelper.getDefaultPrefs(AppHelper.getApplication()).clear();

                            CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},new byte[]{}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // The first switch stores its state as a boolean string. Boolean.parseBoolean gives true
        // only for "true" in any letter case, and false for null or any other text. Writing
        // newValue + "" stores "true" or "false", so a toggle reads back as the same state the
        // next time the menu asks.
        DebugModelItem switchMain = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        String run = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        // Example: a stored "TRUE" shows the switch on, while "1" or null shows it
                        // off.
                        return Boolean.parseBoolean(run);
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Saves "true" or "false", matching what parseBoolean above expects.
                        PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), newValue + "");

                    }

                    @Override
                    public boolean canClick() {
                        return true; // 返回 true: 表示可点击; 反之不可点击
                    }
                });

        // The third button sends a request through VipGiftRequest without a session and toasts the
        // result with the application context, not the clicked one.
        DebugModelItem buttonOaid = new DebugModelItemButtonFac().
                a(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{},new byte[]{})) {
                    @Override
                    public void onClick(Context context) {
                        try {


                            VipGiftRequest.getInstance().sendRequestWithoutSession(res -> {
                                // optString tolerates a missing field instead of throwing, so a
                                // reply without it still produces a toast.
                                String message = res.optString(ByteDecoder.decode(new byte[]{},new byte[]{}));
                                CustomToastUtils.showToast(AppHelper.getApplication(), message);

                            }, error -> {
                                // An error without a message passes null to showToast.
                                CustomToastUtils.showToast(AppHelper.getApplication(), error.getMessage());
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // This switch and the three after it share one pattern. Their state is on only when the
        // stored string equals one decoded value, and toggling writes one of two decoded values.
        // TextUtils.equals is null-safe, so a missing value shows off unless the compared value is
        // also null.
        DebugModelItem switchManual = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        String run = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        // Example: if the stored string equals the compared value, the switch
                        // shows on; any other stored text, including null, shows off.
                        return TextUtils.equals(run, ByteDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        // Turning the switch on writes the first value and turning it off writes
                        // the second. The switch reopens as on only if the value written here
                        // equals the one compared in defaultValue.
                        if (newValue) {
                            PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        } else {
                            PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public boolean canClick() {
                        return true; // 返回 true: 表示可点击; 反之不可点击
                    }
                });

        // The switch follows the same compare-and-write pattern as the one above, with its own key
        // and values.
        DebugModelItem switchProxy = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        String run = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        // The on-state is again true only for an exact, case-sensitive match.
                        return TextUtils.equals(run, ByteDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        if (newValue) {
                            // The same rule holds here: the value written for on must match the
                            // compared value, or the switch shows off when reopened.
                            PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        } else {
                            PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));

                        }
                    }

                    @Override
                    public boolean canClick() {
                        return true; // 返回 true: 表示可点击; 反之不可点击
                    }
                });

        // The switch follows the same pattern again, with its own decoded key and values.
        DebugModelItem switchStatic = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        String run = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        return TextUtils.equals(run, ByteDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        if (newValue) {
                            PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        } else {
                            PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));

                        }
                    }

                    @Override
                    public boolean canClick() {
                        return true; // 返回 true: 表示可点击; 反之不可点击
                    }
                });

        // The last switch uses the same pattern with its own decoded key and values.
        DebugModelItem switchTest = new DebugModelItemSwitchFac().b(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},new byte[]{});
                    }

                    @Override
                    public boolean defaultValue() {
                        String run = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        return TextUtils.equals(run, ByteDecoder.decode(new byte[]{},new byte[]{}));
                    }

                    @Override
                    public void onChangeValue(Context context, boolean newValue) {
                        if (newValue) {
                            // Switching on and then off leaves the second value stored; the switch
                            // reads off afterwards unless that value equals the compared one.
                            PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
                        } else {
                            PropertiesStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));

                        }
                    }

                    @Override
                    public boolean canClick() {
                        return true; // 返回 true: 表示可点击; 反之不可点击
                    }
                });

        // Items appear in the order they are appended, with buttons and switches interleaved; the
        // model is created with the application context and a decoded title.
        return DebugModel.newDebugModel(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{},new byte[]{})).
                appendItem(buttonMain).
                appendItem(buttonTestId).
                appendItem(switchMain)
                .appendItem(buttonOaid)
                .appendItem(switchManual)
                .appendItem(switchProxy)
                .appendItem(switchStatic)
                .appendItem(switchTest);
    }
}
