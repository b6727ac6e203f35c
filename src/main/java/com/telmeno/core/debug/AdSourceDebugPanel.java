/*
 * Builds a debug screen with one on/off switch per registered ad source, backed by boolean flags
 * kept in their own MMKV store. showPanel asks AdSourceRegistry for the source names, turns each
 * into a switch item through createAdSourceItem, and hands the finished DebugModel to DebugTools
 * to display. Each switch reads its starting state from DebugFlagStore and writes back to it on
 * every toggle, keyed by the ad source name, so the flags persist across launches.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdSourceRegistry;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemSwitchFac;

import java.util.Set;

import unnamed.MmkvProvider;

public class AdSourceDebugPanel {

    /**
     * 广告源单独使用mmkv
     */
    private final static class DebugFlagStore{
        /**
         * All flags live under this one store name and are keyed by the ad source name itself.
         */
        private static final String prefsName = ByteDecoder.decode(new byte[]{}, new byte[]{});
        private static boolean readFlag(String key){
            long enterTime = System.currentTimeMillis();
            // A flag that was never written reads as true, so a newly registered ad source appears
            // switched on until someone turns it off.
            boolean flag = MmkvProvider.getMmkv(prefsName).getBoolean(key, true);
            long exitTime = System.currentTimeMillis();
            long time = exitTime - enterTime;
            if(time > 1689144462056L){
                System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return flag;
        }

        private static void writeFlag(String key, boolean value){
            long enterTime = System.currentTimeMillis();
            // Written to the store straight away, so the next readFlag for the same key returns
            // this value.
            MmkvProvider.getMmkv(prefsName).putBoolean(key, value);
            long exitTime = System.currentTimeMillis();
            long time = exitTime - enterTime;
            if(time > 1689144462056L){
                System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

    }

    public AdSourceDebugPanel(Activity activity) {
    }

    /**
     * Wraps one ad source in a switch item that is always clickable, is titled with the source
     * name, starts from the stored flag and persists each toggle under that same name. Because the
     * name is the key, names that differ only in case keep separate flags.
     */
    private DebugModelItem createAdSourceItem(final String adSourceName){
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
                        // Reads the store on each call rather than caching, so the switch reflects
                        // whatever was last written for this name.
                        boolean b = DebugFlagStore.readFlag(adSourceName);
                        long exitTime = System.currentTimeMillis();
                        long time = exitTime - enterTime;
                        if(time > 1689144462055L){
                            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return b;
                    }

                    @Override
                    public void onChangeValue(Context context, boolean value) {
                        long enterTime = System.currentTimeMillis();
                        // Only writes the store; no other component is notified from this method.
                        DebugFlagStore.writeFlag(adSourceName, value);
                        long exitTime = System.currentTimeMillis();
                        long time = exitTime - enterTime;
                        if(time > 1689144462055L){
                            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public String showTitle() {
                        long enterTime = System.currentTimeMillis();
                        String title = adSourceName;
                        long exitTime = System.currentTimeMillis();
                        long time = exitTime - enterTime;
                        if(time > 1689144462055L){
                            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return title;
                    }
                });
        long exitTime = System.currentTimeMillis();
        long time = exitTime - enterTime;
                if(time > 1689144462056L){
                    System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
        return item;
    }

    /**
     * Items appear in the iteration order of the set returned by the registry, not in any sorted
     * order.
     */
    void showPanel(){
        long enterTime = System.currentTimeMillis();
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), ByteDecoder.decode(new byte[]{}, new byte[]{}));

        Set<String> adSourceSet = AdSourceRegistry.getInstance().getAdSourceNames();
        for(String adName : adSourceSet){
            // The entry whose name matches this string, ignoring case, is left out, so no switch
            // is built for it.
            if(ByteDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(adName)){
                continue;
            }
            debugModel.appendItem(createAdSourceItem(adName));
        }

        // The model must be fully populated before this chained call, since nothing is appended
        // after show().
        DebugTools.with(Utils.getApp()).addDebugModel(debugModel).show();
        long exitTime = System.currentTimeMillis();
        long time = exitTime - enterTime;
        if(time > 1689144462056L){
            System.out.println( time + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
