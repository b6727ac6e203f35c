/*
 * Builds a debug panel of six editable entries for an Activity. Two jump-test entries write a
 * device-derived value or the typed value to the debug log. Four edit entries cover channel,
 * version, user id and app version code. Each entry is an anonymous callback object: defaultValue
 * supplies the initial text, onChangeValue checks and applies an edit and reports acceptance as a
 * boolean, and the label methods return fixed strings from ByteDecoder. Building the model reads
 * only the unique device id; everything else happens when the panel invokes the callbacks.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac.DebugModelItemEdit;

import unnamed.AppLog;
import unnamed.DeviceInfo;

public class EditableDebugModelFactory {

    /**
     * Creates all six entries first, then appends them to a new model in this order: androidId,
     * buildAd, channel, version, userId, testON.
     */
    public static DebugModel buildDebugModel(final Activity activity) {
        long startTime = System.currentTimeMillis();
        // Read once here and passed as the first argument of both jump-test entries. They receive
        // the id as it was at build time, and later changes are not picked up.
        String uniqueId = DeviceInfo.getUniqueId(AdConfigManager.getContext());
        // Each JumpTestISettingEdit gets the id plus three fixed strings from ByteDecoder; only
        // onChangeValue is overridden.
        DebugModelItem androidIdItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEdit.JumpTestISettingEdit(uniqueId, ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public boolean onChangeValue(final Context context, String value) {
                long startTime = System.currentTimeMillis();
                // Typing the fixed marker string logs the Android ID in place of the text. Any
                // other input, empty included, is logged as typed. The method always returns true,
                // so no input is rejected.
                DebugLogWriter.appendLog(ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(value) ? DeviceInfo.getAndroidId(context) : value);
                ToastUtils.showShort(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // This elapsed-time check recurs in every callback below. It reads the clock twice
                // and prints only when the difference exceeds the constant. It never changes the
                // returned value.
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });
        // Built the same way as the first entry, but its onChangeValue also fills in empty input.
        DebugModelItem buildAdItem = DebugModelItemEditFac.createJumpTestItem(new DebugModelItemEdit.JumpTestISettingEdit(uniqueId, ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})) {

            @Override
            public boolean onChangeValue(final Context context, String value) {
                long startTime = System.currentTimeMillis();
                // The marker is checked before emptiness, so the marker always yields the Android
                // ID. Empty or null input becomes a fixed prefix followed by the current
                // millisecond count, which differs on every edit. Other input is logged unchanged,
                // and the entry always returns true.
                if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(value)) {
                    value = DeviceInfo.getAndroidId(context);
                } else if (TextUtils.isEmpty(value)) {
                    value = ByteDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
                }
                DebugLogWriter.appendLog(value);
                ToastUtils.showShort(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });

        // Channel entry: it starts from AdConfigManager's channel and saves integer input to
        // FilePropertyStore.
        DebugModelItem channelItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                String output = AdConfigManager.getChannel();

                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return output;
            }

            @Override
            public boolean onChangeValue(Context context, String input) {
                long startTime = System.currentTimeMillis();
                try {
                    // Parsing first makes this a numeric filter. "12" or "-5" pass and are saved.
                    // "abc", an empty string, null or "99999999999" (beyond int range) throw
                    // NumberFormatException and return false without saving. The parsed number is
                    // discarded, so "007" is stored as "007", exactly as typed.
                    Integer.parseInt(input);
                    if(!TextUtils.isEmpty(input)) {
                        // Input equal to the marker string is saved as an empty string in place of
                        // the marker.
                        if(ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(input)){
                            input = "";
                        }

                        // Writes under a fixed ByteDecoder key and then confirms with a toast. The
                        // last entry saves through the same store.
                        FilePropertyStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), input);
                        ToastUtils.showShort(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689144462062L){
                            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1689144462062L){
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                long startTime = System.currentTimeMillis();
                // Each of the three label methods returns one fixed ByteDecoder string. They do
                // nothing else apart from the timing print.
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }

            @Override
            public String editDialogTitleShow() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;

            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;

            }
        });

        // Version entry: it shows the formatted log tag and checks whether an edit can be
        // formatted.
        DebugModelItem versionItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                // The initial text passes the log tag through formatVersion, the same conversion
                // applied to edits below.
                String input = AdConfigManager.formatVersion(AdConfigManager.getLogTag());
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return input;
            }

            @Override
            public boolean onChangeValue(Context context, String input) {
                long startTime = System.currentTimeMillis();
                try {
                    // formatVersion acts as the validator. If it throws NumberFormatException, the
                    // edit is rejected with a toast and false. On success, the formatted value
                    // appears in a toast and is logged beside the raw input, and true is returned.
                    // This method itself only reports the result.
                    String tmp = AdConfigManager.formatVersion(input);
                    ToastUtils.showShort(ByteDecoder.decode(new byte[]{}, new byte[]{}) + tmp);
                    AppLog.logInfo(null, ByteDecoder.decode(new byte[]{}, new byte[]{}) + input + ByteDecoder.decode(new byte[]{}, new byte[]{}) + tmp);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1689144462062L){
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }

            @Override
            public String rightButtonShow() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }

            @Override
            public String editDialogTitleShow() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462062L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }
        });
        // User id entry: it edits the id directly on AdConfigManager's user info object.
        DebugModelItem userIdItem = new DebugModelItemEditFac().createEditItem(new DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                // Needs getUserInfo() to return an object. An empty or null id falls back to the
                // Android ID for display only; the fallback is never written back to the user
                // info.
                String userId = AdConfigManager.getUserInfo().getUserId();
                if (TextUtils.isEmpty(userId)) {
                    userId = DeviceInfo.getAndroidId(AdConfigManager.getContext());
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1689144462063L){
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return userId;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return userId;
            }

            @Override
            public boolean onChangeValue(Context context, String input) {
                long startTime = System.currentTimeMillis();
                // Any non-empty text is accepted without format checks and set as the user id.
                // Empty input shows a toast, returns false and leaves the id unchanged.
                if (!TextUtils.isEmpty(input)) {
                    AdConfigManager.getUserInfo().setUserId(input);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1689144462063L){
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return true;
                } else {
                    ToastUtils.showShort(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }

            @Override
            public String editDialogTitleShow() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }
        });
        // App version code entry: it shows the code reported by the module service and saves
        // integer edits to FilePropertyStore.
        DebugModelItem testON = new DebugModelItemEditFac().createEditItem(new DebugModelItemEdit.ISettingEdit() {
            @Override
            public String defaultValue() {
                long startTime = System.currentTimeMillis();
                // Concatenating with "" turns the int into text. ServiceLocator.get returns null
                // for an unregistered interface, so IModuleSceneAdService must be registered
                // before the panel asks for this value, or this line throws NullPointerException.
                String sTmp = "" + ServiceLocator.get(IModuleSceneAdService.class).getAppVersionCode();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return sTmp;
            }

            @Override
            public boolean onChangeValue(Context context, String input) {
                long startTime = System.currentTimeMillis();
                try {
                    // Same numeric filter as the channel entry, without the marker replacement.
                    // "120" is saved as typed and returns true, while "1.2" throws and returns
                    // false.
                    Integer.parseInt(input);
                    if(!TextUtils.isEmpty(input)) {
                        FilePropertyStore.getInstance().saveProperty(ByteDecoder.decode(new byte[]{}, new byte[]{}), input);
                        ToastUtils.showShort(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1689144462063L){
                            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1689144462063L){
                        System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return false;
            }

            @Override
            public String rightButtonShow() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;
            }

            @Override
            public String editDialogTitleShow() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;

            }

            @Override
            public String showTitle() {
                long startTime = System.currentTimeMillis();
                String result = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689144462063L){
                    System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return result;

            }
        });

        // The model gets a fixed ByteDecoder title, and the entries are chained on with appendItem
        // before the model is returned.
        DebugModel debugModel = DebugModel.newDebugModel(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(androidIdItem).appendItem(buildAdItem)
                .appendItem(channelItem)
                .appendItem(versionItem).appendItem(userIdItem).appendItem(testON);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689144462063L){
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return debugModel;
    }

}
