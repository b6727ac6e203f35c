/*
 * Opens a phone settings screen chosen by device maker, so the user can allow the app to start on
 * its own. The method reads the maker name, walks an if/else-if chain of decoded maker names, and
 * fills one Intent with either an explicit component or a generic action. It then starts that
 * Intent and shows a toast. If anything in the try block throws, a second Intent built from a
 * decoded action is started instead. All strings, tags and targets come from ByteDecoder at run
 * time.
 */
package com.syvetor.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import com.syvetor.vipgift.ByteDecoder;

/**
 * 按手机厂商跳转到对应的设置页面
 */
public class AutoStartUtils {

    /**
     * Reads Build.MANUFACTURER on each call, so every branch of the chain below fetches it again
     * rather than caching it.
     */
    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 按手机厂商跳转到对应的设置页面，失败时跳转到备用页面
     */
    public static void openAutoStartSettings(Context context) {


        // Declared before the try so the catch block can replace it with its own Intent.
        Intent intent = new Intent();
        try {
            // Needed because the caller may pass a non-Activity Context; starting an activity from
            // one without this flag throws, which would land in the catch block.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Logs the raw maker name at error level so the matched branch can be checked in
            // logcat.
            Log.e(ByteDecoder.decode(new byte[]{}, new byte[]{}),
            ByteDecoder.decode(new byte[]{ 46 ,26 ,46 ,26 ,46 ,26 ,46 ,26 ,46 ,26 ,46 ,26 ,46 ,26 ,46 ,26 ,46 ,26 ,-31 ,-115 ,-105 ,-43 ,-115 ,-67 ,-30 ,-71 ,-113 ,-42 ,-104 ,-118 ,-31 ,-82 ,-113 ,-43 ,-117 ,-121 ,-32 ,-120 ,-66 ,-33 ,-72 ,-86 }
            ,new byte[]{})+getManufacturer());
            // Branches are tested in order, the first match wins, and String.equals is
            // case-sensitive, so the maker name must match exactly.
            if (getManufacturer().equals(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}))) {

                // Targets one activity directly by package name and class name, so resolution does
                // not depend on intent filters.
                ComponentName componentName = new ComponentName(ByteDecoder.decode(new byte[]{ -95 ,79 ,-81 ,14 ,-81 ,73 ,-73 ,73 ,-20 ,83 ,-89 ,67 ,-73 ,82 ,-85 ,84 ,-69 ,67 ,-89 ,78 ,-74 ,69 ,-80 }
                ,new byte[]{}), ByteDecoder.decode(new byte[]{ 24 ,-127 ,22 ,-64 ,22 ,-121 ,14 ,-121 ,85 ,-98 ,30 ,-100 ,22 ,-115 ,30 ,-128 ,15 ,-117 ,9 ,-64 ,26 ,-101 ,15 ,-127 ,8 ,-102 ,26 ,-100 ,15 ,-64 ,58 ,-101 ,15 ,-127 ,40 ,-102 ,26 ,-100 ,15 ,-93 ,26 ,-128 ,26 ,-119 ,30 ,-125 ,30 ,-128 ,15 ,-81 ,24 ,-102 ,18 ,-104 ,18 ,-102 ,2 }
                ,new byte[]{}));
                intent.setComponent(componentName);
            } else if (getManufacturer().equals(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}))){

                // This branch resolves by action instead of by a fixed class, and clearing the
                // component makes sure only the action is matched.
                intent.setAction(ByteDecoder.decode(new byte[]{ -81 ,116 ,-95 ,53 ,-96 ,126 ,-72 ,109 ,-30 ,122 ,-94 ,127 ,-66 ,116 ,-91 ,127 ,-30 ,107 ,-87 ,105 ,-95 ,114 ,-65 ,104 ,-91 ,116 ,-94 ,122 ,-71 ,111 ,-93 ,121 ,-93 ,116 ,-72 }
                ,new byte[]{}));
                intent.setComponent(null);
            } else if(getManufacturer().equals(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}))){

                // unflattenFromString expects the "package/class" form; if the decoded string has
                // no '/', it returns null and the Intent is left with no target.
                ComponentName componentName = ComponentName.unflattenFromString(ByteDecoder.decode(new byte[]{ -27 ,112 ,-21 ,49 ,-11 ,126 ,-21 ,108 ,-13 ,113 ,-31 ,49 ,-25 ,113 ,-30 ,109 ,-23 ,118 ,-30 ,49 ,-11 ,114 ,-87 ,49 ,-25 ,111 ,-10 ,49 ,-30 ,126 ,-11 ,119 ,-28 ,112 ,-25 ,109 ,-30 ,49 ,-43 ,114 ,-25 ,109 ,-14 ,82 ,-25 ,113 ,-25 ,120 ,-29 ,109 ,-62 ,126 ,-11 ,119 ,-60 ,112 ,-25 ,109 ,-30 ,94 ,-27 ,107 ,-17 ,105 ,-17 ,107 ,-1 }
                ,new byte[]{}));
                intent.setComponent(componentName);
            } else if(getManufacturer().equals(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}))){

                ComponentName componentName = ComponentName.unflattenFromString(ByteDecoder.decode(new byte[]{ 100 ,64 ,106 ,1 ,111 ,90 ,102 ,88 ,98 ,70 ,41 ,92 ,126 ,92 ,115 ,74 ,106 ,66 ,102 ,65 ,102 ,72 ,98 ,93 ,40 ,1 ,116 ,91 ,102 ,93 ,115 ,90 ,119 ,66 ,96 ,93 ,41 ,90 ,110 ,1 ,84 ,91 ,102 ,93 ,115 ,90 ,119 ,97 ,104 ,93 ,106 ,78 ,107 ,110 ,119 ,95 ,75 ,70 ,116 ,91 ,70 ,76 ,115 ,70 ,113 ,70 ,115 ,86 }
                ,new byte[]{}));
                intent.setComponent(componentName);
            } else if(getManufacturer().equals(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}))){

                ComponentName componentName = ComponentName.unflattenFromString(ByteDecoder.decode(new byte[]{ 85 ,-94 ,91 ,-29 ,64 ,-92 ,64 ,-94 ,24 ,-67 ,83 ,-65 ,91 ,-92 ,69 ,-66 ,95 ,-94 ,88 ,-96 ,87 ,-93 ,87 ,-86 ,83 ,-65 ,25 ,-29 ,87 ,-82 ,66 ,-92 ,64 ,-92 ,66 ,-76 ,24 ,-113 ,81 ,-98 ,66 ,-84 ,68 ,-71 ,99 ,-67 ,123 ,-84 ,88 ,-84 ,81 ,-88 ,68 ,-116 ,85 ,-71 ,95 ,-69 ,95 ,-71 ,79 }
                ,new byte[]{}));
                intent.setComponent(componentName);
            } else if(getManufacturer().equals(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}))){

                ComponentName componentName = ComponentName.unflattenFromString(ByteDecoder.decode(new byte[]{ -28 ,39 ,-22 ,102 ,-22 ,45 ,-18 ,50 ,-14 ,102 ,-12 ,41 ,-31 ,45 ,-88 ,102 ,-9 ,45 ,-11 ,37 ,-18 ,59 ,-12 ,33 ,-24 ,38 ,-87 ,27 ,-22 ,41 ,-11 ,60 ,-59 ,15 ,-58 ,43 ,-13 ,33 ,-15 ,33 ,-13 ,49 }
                ,new byte[]{}));
                intent.setComponent(componentName);
            } else if(getManufacturer().equals(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}))){

                ComponentName componentName = ComponentName.unflattenFromString(ByteDecoder.decode(new byte[]{ 102 ,-113 ,104 ,-50 ,102 ,-113 ,105 ,-113 ,119 ,-113 ,118 ,-50 ,118 ,-127 ,99 ,-123 ,102 ,-123 ,107 ,-108 ,96 ,-110 ,42 ,-50 ,118 ,-108 ,100 ,-110 ,113 ,-107 ,117 ,-127 ,117 ,-112 ,43 ,-77 ,113 ,-127 ,119 ,-108 ,112 ,-112 ,68 ,-112 ,117 ,-84 ,108 ,-109 ,113 ,-95 ,102 ,-108 ,108 ,-106 ,108 ,-108 ,124 }
                ,new byte[]{}));
                intent.setComponent(componentName);
            } else if(getManufacturer().equals(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}))){

                // Builds the component from two decoded parts, a package and a class name, rather
                // than from one flattened string.
                ComponentName componentName = new ComponentName(ByteDecoder.decode(new byte[]{ -56 ,3 ,-58 ,66 ,-46 ,25 ,-57 ,3 ,-59 ,11 ,-123 ,13 ,-59 ,8 ,-39 ,3 ,-62 ,8 ,-123 ,15 ,-60 ,3 ,-57 ,31 ,-54 ,10 ,-50 }
                ,new byte[]{}), ByteDecoder.decode(new byte[]{}
                ,new byte[]{}));
                intent.setComponent(componentName);
            } else {
                // Reached only when no maker name above matched; it logs before falling back to a
                // general settings screen.
                Log.e(ByteDecoder.decode(new byte[]{ 109 ,-66 ,116 ,-83 ,118 ,-122 ,87 ,-121 ,66 ,-107 ,73 ,-105 }
                ,new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // Uses a generic action and attaches this app's package below, so the screen opens
                // for this app rather than for the device as a whole.
                intent.setAction(ByteDecoder.decode(new byte[]{ 26 ,-74 ,31 ,-86 ,20 ,-79 ,31 ,-10 ,8 ,-67 ,15 ,-84 ,18 ,-74 ,28 ,-85 ,85 ,-103 ,43 ,-120 ,55 ,-111 ,56 ,-103 ,47 ,-111 ,52 ,-106 ,36 ,-100 ,62 ,-116 ,58 ,-111 ,55 ,-117 ,36 ,-117 ,62 ,-116 ,47 ,-111 ,53 ,-97 ,40 }
                ,new byte[]{}));
                // Uri.fromParts builds a URI of the form scheme:packageName, using the decoded
                // scheme and this app's own package name.
                intent.setData(Uri.fromParts(ByteDecoder.decode(new byte[]{}
                ,new byte[]{}),context.getPackageName(), null));
                intent.setComponent(null);
            }
            // Throws if no installed activity matches the Intent, and control then jumps to the
            // catch block.
            context.startActivity(intent);
            // The toast shows only after startActivity returns without throwing.
            CustomToastUtils.showToast(context, ByteDecoder.decode(new byte[]{ 117 ,112 ,46 ,18 ,16 ,114 ,118 ,114 ,3 ,30 ,44 ,123 ,120 ,124 ,58 ,30 ,0 ,84 ,117 ,113 ,56 ,-123 }
            ,new byte[]{}));
        } catch (Exception e) {
            Log.e(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}),e.getLocalizedMessage());
            // The fallback Intent is built from a decoded action alone; this second startActivity
            // is not guarded, so a failure here propagates to the caller.
            intent = new Intent(ByteDecoder.decode(new byte[]{}
            ,new byte[]{}));
            context.startActivity(intent);
        }

    }
}
