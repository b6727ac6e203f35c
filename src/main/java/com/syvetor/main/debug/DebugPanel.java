/*
 * Builds the in-app debug screen as a DebugModel of ten items. Each item gets its behaviour from
 * anonymous callbacks. Some callbacks read the current value from PropertiesStore,
 * NetRequestParams, AppPrefsManager or AppInfoProvider for display, and others validate and store
 * what the user picks or types. Several callbacks share persistValue, which saves a property,
 * rewrites one prefixed line of a text file in external storage and may send a VipGiftRequest.
 * Items that change the environment or a stored value then clear PreferenceHelper data, show a
 * toast and relaunch the process two seconds later. Titles, messages and property keys come from
 * ByteDecoder.decode calls.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.AppConfigManager;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.DeviceInfo;
import com.syvetor.business.utils.PreferenceHelper;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemChangeFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.telmeno.core.debugtools.model.subitem.ExpandItem;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigKeys;
import unnamed.AppInfoProvider;
import unnamed.MainThreadRunner;
import unnamed.Base32;
import unnamed.VipGiftRequest;

/**
 * Holds only static methods and no fields, so every item reads its state from the stores it calls
 * each time a callback runs.
 */
public class DebugPanel {
    // 创建环境选择item
    public static DebugModelItem createEnvironmentItem(Activity activity) {
        // The change item offers four fixed choices. The label for the current choice is derived
        // from NetRequestParams.getChannelId(true). Picking a different choice sets the host and
        // restarts the process.
        return new DebugModelItemChangeFac()
                .create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<String>() {
                    @Override
                    public String changePageTitle() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String defaultChange() {
                        // The label is one decoded name for whichever known value matches,
                        // followed by a newline and the raw value. If no branch matches, only the
                        // newline and the raw value are returned, so an unknown value still shows
                        // up in the label.
                        StringBuilder builder = new StringBuilder();
                        String value = NetRequestParams.getChannelId(true);
                        // The comparisons are written constant-first, so a null value matches no
                        // branch and StringBuilder appends it as the text null.
                        if (AppConfigKeys.configUpperQ.equals(value)) {
                            builder.append(ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        } else if (ByteDecoder.decode(new byte[]{},
                                new byte[]{}).equals(value)) {
                            builder.append(ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        } else if (ByteDecoder.decode(new byte[]{},
                                new byte[]{}).equals(value)) {
                            builder.append(ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        } else if (ByteDecoder.decode(new byte[]{},
                                new byte[]{}).equals(value)) {
                            builder.append(ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                        }
                        builder.append("\n")
                                .append(value);
                        return builder.toString();
                    }

                    @Override
                    public List<ExpandItem<String>> defaultValue() {
                        // The list order is the order the choices are given in. The data() of each
                        // entry is the exact string that onChangeValue receives and passes to
                        // setHost, and only the first entry uses AppConfigKeys.configUpperQ.
                        List<ExpandItem<String>> itemList = new ArrayList<>();
                        itemList.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return ByteDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }

                            @Override
                            public String data() {
                                return AppConfigKeys.configUpperQ;
                            }
                        });
                        itemList.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return ByteDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }

                            @Override
                            public String data() {
                                return ByteDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }
                        });
                        itemList.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return ByteDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }

                            @Override
                            public String data() {
                                return ByteDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }
                        });
                        itemList.add(new ExpandItem<String>() {
                            @Override
                            public String showTitle() {
                                return ByteDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }

                            @Override
                            public String data() {
                                return ByteDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }
                        });

                        return itemList;
                    }

                    @Override
                    public void onChangeValue(Context context, ExpandItem<String> expandItem) {
                        // Picking the value that is already active returns early, so there is no
                        // host change, no data wipe and no restart.
                        String data = expandItem.data();
                        if (NetRequestParams.getChannelId(true)
                                .equals(data)) {
                            return;
                        }
                        // The host is set before the wipe and restart so the new process starts
                        // with it. The callback uses the captured activity rather than its context
                        // parameter for the wipe, the toast and the relaunch.
                        AppConfigManager.getInstance()
                                .setHost(data);
                        PreferenceHelper.clearAllData(activity);

                        CustomToastUtils.makeToast(activity, ByteDecoder.decode(new byte[]{},
                                new byte[]{}), Toast.LENGTH_SHORT)
                                .show();
                        // The 2000 ms delay leaves the toast visible before the relaunch.
                        // MobclickAgent.onKillProcess lets the analytics SDK save its session data
                        // before ProcessPhoenix.triggerRebirth kills the process and starts it
                        // again.
                        MainThreadRunner.postDelayed(() -> {
                            MobclickAgent.onKillProcess(activity.getApplicationContext());
                            ProcessPhoenix.triggerRebirth(activity);
                        }, 2000L);
                    }

                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }
                });
    }

    /**
     * Builds all ten items in order, each bound to the given activity where it restarts the app,
     * and returns the model with them appended in the sequence shown at the end.
     */
    public static DebugModel createDebugModel(Activity activity) {
        DebugModelItem environmentItem = createEnvironmentItem(activity);

        // The edit item shows the stored property, or null when none is stored. It accepts only
        // text that parses as an int, or empty text.
        DebugModelItem editItemSetting = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        return PropertiesStore.getInstance()
                                .getProperty(ByteDecoder.decode(new byte[]{},
                                        new byte[]{}), null);
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        // Empty text skips the check and is saved as-is, which clears the
                        // property. Any other text is parsed only as a check and the parsed number
                        // is discarded. For example, "12" is saved as "12", while "1a" or
                        // "3000000000" (beyond int range) shows a toast and returns false without
                        // saving.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                return false;
                            }
                        }
                        // The original string is saved, not the parsed int, so input such as "007"
                        // is kept with its leading zeros.
                        PropertiesStore.getInstance()
                                .saveProperty(ByteDecoder.decode(new byte[]{},
                                        new byte[]{}), value);

                        CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));
                        return true;
                    }

                    @Override
                    public String rightButtonShow() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }
                });

        // The change item offers three Integer choices, 0, 1 and 2. Its label is derived from
        // which decoded markers the stored property contains.
        DebugModelItem activeCodeSetting = new DebugModelItemChangeFac()
                .create(new DebugModelItemChangeFac.DebugModelItemChange.ISettingChange<Integer>() {
                    @Override
                    public String changePageTitle() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String defaultChange() {
                        // The default "" makes an absent property fall through to the last label.
                        // A stored text yields one of the two inner labels only when it contains
                        // the first marker, chosen by whether it also contains the second.
                        String content = PropertiesStore.getInstance()
                                .getProperty(ByteDecoder.decode(new byte[]{},
                                        new byte[]{}), "");
                        if (content != null && content.contains(ByteDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            if (content.contains(ByteDecoder.decode(new byte[]{},
                                    new byte[]{})))
                                return ByteDecoder.decode(new byte[]{}, new byte[]{});
                            else return ByteDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        return ByteDecoder.decode(new byte[]{}, new byte[]{});
                    }

                    @Override
                    public List<ExpandItem<Integer>> defaultValue() {
                        // The data() numbers are the cases handled by onChangeValue's switch
                        // below, and the titles are only display text.
                        List<ExpandItem<Integer>> itemList = new ArrayList<>();
                        itemList.add(new ExpandItem<Integer>() {
                            @Override
                            public String showTitle() {
                                return ByteDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public Integer data() {
                                return 0;
                            }
                        });
                        itemList.add(new ExpandItem<Integer>() {
                            @Override
                            public String showTitle() {
                                return ByteDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public Integer data() {
                                return 1;
                            }
                        });
                        itemList.add(new ExpandItem<Integer>() {
                            @Override
                            public String showTitle() {
                                return ByteDecoder.decode(new byte[]{}, new byte[]{});
                            }

                            @Override
                            public Integer data() {
                                return 2;
                            }
                        });

                        return itemList;
                    }

                    @Override
                    public void onChangeValue(Context context, ExpandItem<Integer> expandItem) {
                        // Choice 0 persists an empty value, which clears it. Choices 1 and 2
                        // persist the device's Android id with a decoded suffix appended. An id
                        // outside 0 to 2 persists nothing but still goes through the wipe and
                        // restart below.
                        int id = expandItem.data();
                        switch (id) {
                            case 0:
                                persistValue("");
                                break;
                            case 1:
                                persistValue(DeviceInfo.getAndroidId(context) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                break;
                            case 2:
                                persistValue(DeviceInfo.getAndroidId(context) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                break;
                        }

                        // This uses the same wipe, toast and delayed restart sequence as the
                        // environment item, so the persisted value is read by a fresh process.
                        PreferenceHelper.clearAllData(activity);

                        CustomToastUtils.makeToast(activity, ByteDecoder.decode(new byte[]{},
                                new byte[]{}), Toast.LENGTH_SHORT)
                                .show();
                        MainThreadRunner.postDelayed(() -> {
                            MobclickAgent.onKillProcess(activity.getApplicationContext());
                            ProcessPhoenix.triggerRebirth(activity);
                        }, 2000L);
                    }

                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{}, new byte[]{});
                    }
                });
        // The jump-test item starts from getSavedValue() and writes through saveTestValue. It does
        // not restart the app or touch the file that persistValue writes.
        DebugModelItem testJumpAct = DebugModelItemEditFac.createJumpTest(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(getSavedValue(), ByteDecoder.decode(new byte[]{},
                new byte[]{}),
                ByteDecoder.decode(new byte[]{},
                        new byte[]{}),
                ByteDecoder.decode(new byte[]{},
                        new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // This uses the same int check as the edit item above: empty text is saved, and
                // text that cannot be parsed as an int is rejected with a toast.
                if (!TextUtils.isEmpty(value)) {
                    try {
                        Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},
                                new byte[]{}));
                        return false;
                    }
                }

                saveTestValue(value);
                return true;
            }
        });
        // The device identifier read here is the starting text for three items. It is
        // Base32-encoded for the sharedValue item and used as-is for fakeChannel and fromTime.
        String sharedChannel = NetRequestParams.getDeviceImei(AppHelper.getApplication());
        DebugModelItem sharedValue = DebugModelItemEditFac.createJumpTest(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(Base32.encodeString(sharedChannel), ByteDecoder.decode(new byte[]{},
                new byte[]{}),
                ByteDecoder.decode(new byte[]{},
                        new byte[]{}),
                ByteDecoder.decode(new byte[]{},
                        new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // The typed text is decoded from Base32. Text that decodes to an empty string is
                // rejected with a toast before anything is persisted, so only a non-empty decoded
                // value reaches persistValue and the restart.
                String decodeValue = Base32.decodeString(value);
                if (TextUtils.isEmpty(decodeValue)) {
                    CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},
                            new byte[]{}));
                    return false;
                }
                persistValue(decodeValue);
                PreferenceHelper.clearAllData(activity);

                CustomToastUtils.makeToast(activity, ByteDecoder.decode(new byte[]{},
                        new byte[]{}), Toast.LENGTH_SHORT)
                        .show();
                MainThreadRunner.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000L);
                return false;
            }
        });
        DebugModelItem fakeChannel = DebugModelItemEditFac.createJumpTest(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(sharedChannel,
                ByteDecoder.decode(new byte[]{},
                        new byte[]{}),
                ByteDecoder.decode(new byte[]{},
                        new byte[]{}),
                ByteDecoder.decode(new byte[]{},
                        new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // Typing the decoded sentinel string persists an empty value. Any other text,
                // including empty text, is persisted unchanged before the wipe and restart.
                String realValue = ByteDecoder.decode(new byte[]{},
                        new byte[]{}).equals(value) ? "" : value;
                persistValue(realValue);

                PreferenceHelper.clearAllData(activity);

                CustomToastUtils.makeToast(activity, ByteDecoder.decode(new byte[]{},
                        new byte[]{}), Toast.LENGTH_SHORT)
                        .show();
                MainThreadRunner.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000L);
                return false;
            }
        });

        DebugModelItem fromTime = DebugModelItemEditFac.createJumpTest(new DebugModelItemEditFac.DebugModelItemEdit.JumpTestISettingEdit(sharedChannel,
                ByteDecoder.decode(new byte[]{},
                        new byte[]{}),
                ByteDecoder.decode(new byte[]{},
                        new byte[]{}),
                ByteDecoder.decode(new byte[]{},
                        new byte[]{})) {
            @Override
            public boolean onChangeValue(Context context, String value) {
                // Three cases apply. The sentinel string becomes "". Empty text becomes the
                // current System.currentTimeMillis() value written in decimal. Any other text is
                // kept. The result then goes through persistValue and the same restart sequence.
                String realValue = value;
                if (ByteDecoder.decode(new byte[]{},
                        new byte[]{}).equals(value)) {
                    realValue = "";
                } else {
                    if (TextUtils.isEmpty(value)) {
                        realValue = String.valueOf(System.currentTimeMillis());
                    }
                }
                persistValue(realValue);

                PreferenceHelper.clearAllData(activity);

                CustomToastUtils.makeToast(activity, ByteDecoder.decode(new byte[]{},
                        new byte[]{}), Toast.LENGTH_SHORT)
                        .show();
                MainThreadRunner.postDelayed(() -> {
                    MobclickAgent.onKillProcess(activity.getApplicationContext());
                    ProcessPhoenix.triggerRebirth(activity);
                }, 2000L);
                return false;
            }
        });

        // The edit item shows the channel from AppInfoProvider. Empty input returns false with no
        // toast and nothing is saved. The sentinel string is stored as "", and any other text is
        // stored unchanged.
        DebugModelItem wallpaperSetting = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        return AppInfoProvider.getChannel(AppHelper.getApplication());
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        if (!TextUtils.isEmpty(value)) {
                            String s = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(value) ? "" : value;
                            PropertiesStore.getInstance()
                                    .saveProperty(ByteDecoder.decode(new byte[]{},
                                            new byte[]{}), s);
                            CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public String rightButtonShow() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }
                });

        // The edit item shows AppPrefsManager's saved int as text. Non-empty input must parse as
        // an int before it is stored with setSavedInt. Its toasts use the application context
        // rather than the context passed in.
        DebugModelItem adOrderSetting = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        return AppPrefsManager.getInstance().getSavedInt() + "";
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        if (!TextUtils.isEmpty(value)) {
                            int i;
                            try {
                                // Parsing here replaces the typed text with its int value, so "+5"
                                // is stored as 5 and "007" as 7. Text beyond int range, such as
                                // "3000000000", is rejected.
                                i = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                CustomToastUtils.showToast(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                return false;
                            }
                            AppPrefsManager.getInstance().setSavedInt(i);
                            CustomToastUtils.showToast(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public String rightButtonShow() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }
                });

        // The edit item shows the stored property, or "0" when it is absent. Accepted input is
        // stored as String.valueOf of the parsed int.
        DebugModelItem wallpaperIdSetting = new DebugModelItemEditFac()
                .create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit() {
                    @Override
                    public String defaultValue() {
                        return PropertiesStore.getInstance()
                                .getProperty(ByteDecoder.decode(new byte[]{},
                                        new byte[]{}), String.valueOf(0));
                    }

                    @Override
                    public boolean onChangeValue(Context context, String value) {
                        if (!TextUtils.isEmpty(value)) {
                            int i;
                            try {
                                // Because the parsed int is written back, the stored text is
                                // normalized. For example, "0042" is saved as "42".
                                i = Integer.parseInt(value);
                            } catch (NumberFormatException e) {
                                CustomToastUtils.showToast(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                return false;
                            }
                            PropertiesStore.getInstance()
                                    .saveProperty(ByteDecoder.decode(new byte[]{},
                                            new byte[]{}), String.valueOf(i));
                            CustomToastUtils.showToast(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public String rightButtonShow() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String editDialogTitleShow() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }

                    @Override
                    public String showTitle() {
                        return ByteDecoder.decode(new byte[]{},
                                new byte[]{});
                    }
                });

        // The model title is a decoded string, and the items are appended in the order built
        // above, ending with wallpaperIdSetting.
        return DebugModel.newDebugModel(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{},
                new byte[]{}))
                .appendItem(environmentItem)
                .appendItem(editItemSetting)
                .appendItem(activeCodeSetting)
                .appendItem(testJumpAct)
                .appendItem(sharedValue)
                .appendItem(fakeChannel)
                .appendItem(fromTime)
                .appendItem(wallpaperSetting)
                .appendItem(adOrderSetting)
                .appendItem(wallpaperIdSetting);
    }

    /**
     * Returns the stored value, or "" when none is stored, and it is the starting text for the
     * jump-test item. It reads the property that saveTestValue writes.
     */
    public static String getSavedValue() {
        return PropertiesStore.getInstance()
                .getProperty(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), "");
    }

    /**
     * Only saves the raw value to PropertiesStore. Unlike persistValue, it writes no file and
     * sends no request.
     */
    private static void saveTestValue(String value) {
        PropertiesStore.getInstance()
                .saveProperty(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), value);
    }

    /**
     * Saves the given value to PropertiesStore and then writes it into the file line that follows
     * AdConfigManager's prefix. Afterwards it may send a VipGiftRequest for a stored numeric type.
     */
    private static void persistValue(String as) {
        PropertiesStore.getInstance()
                .saveProperty(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), as);
        // Normalization happens after the property is saved. The sentinel string therefore stays
        // in PropertiesStore as typed, while the file line gets "" for both the sentinel and empty
        // input.
        if (TextUtils.isEmpty(as) || ByteDecoder.decode(new byte[]{},
                new byte[]{}).equals(as)) {
            as = "";
        }
        // The path is the external storage root followed by a decoded relative path. A missing
        // file is created, parent folders first. A creation failure is swallowed, and the read
        // below then fails inside its own catch.
        String dataPath = Environment.getExternalStorageDirectory().getPath() + ByteDecoder.decode(new byte[]{},
                new byte[]{});
        File file = new File(dataPath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        // keep every line except the one starting with the prefix, which is rewritten below
        StringBuilder builder = new StringBuilder();
        // Reads every line and drops any that start with the prefix, so repeated calls replace the
        // prefixed line instead of adding more. For example, lines "x", "<prefix>old" and "y"
        // become "x\ny\n" followed by the new prefixed line.
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (!line.startsWith(AdConfigManager.getPrefix())) {
                    builder.append(line);
                    builder.append("\n");
                }
            }
        } catch (Exception e) {
        }

        // The new prefixed line is always written last and has no trailing newline. It is the
        // prefix, then a decoded separator, then the normalized value.
        builder.append(AdConfigManager.getPrefix())
                .append(ByteDecoder.decode(new byte[]{},
                        new byte[]{}))
                .append(as);
        // Opening the FileWriter with append set to false truncates the file, so the builder's
        // full contents replace it in one write.
        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, false))) {
            bufferedWriter.write(builder.toString());
            bufferedWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate stored property decides whether a request is sent. Empty or missing skips it.
        // Numeric text is parsed and passed as the request type. Non-numeric text throws
        // NumberFormatException, which is caught and printed, so persistValue still returns
        // normally.
        String savedValue = PropertiesStore.getInstance()
                .getProperty(ByteDecoder.decode(new byte[]{},
                        new byte[]{}), null);
        if (!TextUtils.isEmpty(savedValue)) {
            try {
                VipGiftRequest.getInstance()
                        .sendRequestWithType(Integer.parseInt(savedValue), null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
