/*
 * Persists which log categories are enabled as a set of enum names in SharedPreferences and offers
 * a debug screen of switches to change them. loadEnabledLogConfigs turns the stored names into
 * LogConfigE values, seeding three defaults the first time nothing is stored; it is public and
 * static and needs no panel instance. showPanel builds one switch per listed category through
 * createLogConfigItem. Each switch shows the live state from LogSwitchManager and, when toggled,
 * rewrites the stored set and pushes the reloaded list back into LogSwitchManager so logging
 * changes at once.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogSwitchManager;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LogConfigDebugPanel {

    /**
     * Preference file name and the key of the string set inside it; only loadEnabledLogConfigs
     * uses these fields.
     */
    private static final String prefsName = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String tagSetKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

    //没有保存过时默认打开 USER_TAG AD_LOAD AD_SOURCE这三个
    public static LogConfigE[] loadEnabledLogConfigs() {
        long enterTime = System.currentTimeMillis();
        Set<String> configs_set = SPUtils.getInstance(prefsName).getStringSet(tagSetKey, null);
        // Seeding happens only when the key is absent (null); a saved empty set stays empty and
        // yields an empty array, so turning every switch off is remembered.
        if (configs_set == null) {
            configs_set = new HashSet<>();
            configs_set.add(LogConfigE.USER_TAG.name());
            configs_set.add(LogConfigE.AD_LOAD.name());
            configs_set.add(LogConfigE.AD_SOURCE.name());
            // The third argument makes SPUtils commit synchronously, so the defaults are stored
            // before the method returns.
            SPUtils.getInstance(prefsName).put(tagSetKey, configs_set, true);
        }
        List<LogConfigE> arr = new ArrayList<>();
        for (String name : configs_set) {
            LogConfigE config = null;
            // Names that no longer match a constant throw IllegalArgumentException and are
            // dropped; for example a stored set of AD_LOAD plus an unknown name returns an array
            // holding only AD_LOAD. The stored set itself is left as it is.
            try {
                config = LogConfigE.valueOf(name);
            } catch (IllegalArgumentException ignore) {
            }
            if (config != null) {
                arr.add(config);
            }
        }
        // The result follows the set's iteration order, not the enum's declaration order.
        LogConfigE[] enables = arr.toArray(new LogConfigE[0]);
        long exitTime = System.currentTimeMillis();
        long time = exitTime - enterTime;
        if(time > 1689144462055L){
            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return enables;
    }

    public LogConfigDebugPanel(Activity activity) {
    }

    /**
     * Builds one switch for a log category. Its starting state comes from LogSwitchManager rather
     * than from the stored set, so it shows what logging is doing right now; toggling updates both
     * the store and LogSwitchManager.
     */
    private DebugModelItem createLogConfigItem(final LogConfigE config) {
        long enterTime = System.currentTimeMillis();
        DebugModelItem item = new DebugModelItemSwitchFac()
                .createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
                    @Override
                    public boolean canClick() {
                        long enterTime = System.currentTimeMillis();
                        long exitTime = System.currentTimeMillis();
                        long time = exitTime - enterTime;
                        if(time > 1689144462055L){
                            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return true;
                    }

                    @Override
                    public boolean defaultValue() {
                        long enterTime = System.currentTimeMillis();
                        // LogSwitchManager is queried by config.getValue(), whereas the stored set
                        // holds config.name().
                        boolean enabled = !LogSwitchManager.getInstance().isDisabled(config.getValue());
                        long exitTime = System.currentTimeMillis();
                        long time = exitTime - enterTime;
                        if(time > 1689144462055L){
                            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return enabled;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean value) {
                        long enterTime = System.currentTimeMillis();
                        // A missing set is treated as empty here, so the first toggle with nothing
                        // stored produces a set holding just this config's name, or an empty set
                        // when switching off.
                        Set<String> configs_set = SPUtils.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{})).getStringSet(
                                ByteDecoder.decode(new byte[]{}, new byte[]{}), null);
                        if (configs_set == null) {
                            configs_set = new HashSet<>();
                        }
                        // Works on a copy because a set returned by SharedPreferences must not be
                        // modified in place; adding a name already present, or removing one that
                        // is absent, leaves the copy unchanged.
                        Set<String> newSet = new HashSet<>(configs_set);
                        if (value) {
                            newSet.add(config.name());
                        } else {
                            newSet.remove(config.name());
                        }
                        // Committed synchronously, before LogSwitchManager is updated below.
                        SPUtils.getInstance(ByteDecoder.decode(new byte[]{}, new byte[]{})).put(
                                ByteDecoder.decode(new byte[]{}, new byte[]{}), newSet, true);
                        // Pushes the freshly loaded list from loadEnabledLogConfigs into
                        // LogSwitchManager, which is what changes the live logging state rather
                        // than only the saved choice.
                        LogSwitchManager.getInstance().setEnabledConfigs(loadEnabledLogConfigs());
                        long exitTime = System.currentTimeMillis();
                        long time = exitTime - enterTime;
                        if(time > 1689144462055L){
                            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public String showTitle() {
                        long enterTime = System.currentTimeMillis();
                        // Two-line title: the enum constant name, then its description.
                        String text = config.name() + "\n" + config.getDesc();
                        long exitTime = System.currentTimeMillis();
                        long time = exitTime - enterTime;
                        if(time > 1689144462055L){
                            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return  text;
                    }
                });
        long exitTime = System.currentTimeMillis();
        long time = exitTime - enterTime;
        if(time > 1689144462055L){
            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return item;
    }

    /**
     * Only the fifteen categories listed below get switches, in this fixed order; a LogConfigE
     * constant that is not listed here never appears in the panel.
     */
    void showPanel() {
        long enterTime = System.currentTimeMillis();
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(createLogConfigItem(LogConfigE.USER_TAG))
                .appendItem(createLogConfigItem(LogConfigE.AD_LOAD))
                .appendItem(createLogConfigItem(LogConfigE.HIGH_ECPM))
                .appendItem(createLogConfigItem(LogConfigE.AD_SOURCE))
                .appendItem(createLogConfigItem(LogConfigE.NET_REQUEST))
                .appendItem(createLogConfigItem(LogConfigE.AD_STATIST_LOG))
                .appendItem(createLogConfigItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                .appendItem(createLogConfigItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                .appendItem(createLogConfigItem(LogConfigE.INNER_SENSORS_DATA))
                .appendItem(createLogConfigItem(LogConfigE.WIND_CONTROL))
                .appendItem(createLogConfigItem(LogConfigE.PUSH))
                .appendItem(createLogConfigItem(LogConfigE.BEHAVIOR))
                .appendItem(createLogConfigItem(LogConfigE.AD_LOADER_INTERCEPT))
                .appendItem(createLogConfigItem(LogConfigE.AD_CACHE_NOTIFY))
                .appendItem(createLogConfigItem(LogConfigE.AD_CACHE_POOL))
                ;
        // The model is complete at this point, since every item was appended in the chain above
        // before it is shown.
        DebugTools.with(Utils.getApp()).addDebugModel(debugModel).show();
        long exitTime = System.currentTimeMillis();
        long time = exitTime - enterTime;
        if(time > 1689144462055L){
            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
