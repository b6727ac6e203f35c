/*
 * Checks whether the app may post notifications and opens a settings screen where the user can
 * change that. The check depends on the Android release: below KitKat it returns true, from KitKat
 * up to Nougat it reads the app-op mode through reflection on AppOpsManager, and from Nougat on it
 * asks NotificationManagerCompat. The settings intent is chosen first by device model and then by
 * release. Every method times itself and prints only past a fixed threshold.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.syvetor.vipgift.ByteDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionHelper {


    //获取是否开启通知
    public static boolean isNotificationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        // Releases before KitKat always get true without any lookup.
        if ( Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT){
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1689144462015L)
                System.out.println(cost+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // The reflected method name and field name come from the static fields below, which
            // are set when the class loads, before any call here.
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass;
            // Looks up the op mode via reflection; a mode of 0 means allowed
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // The method is looked up with (int, int, String) parameters, which match the op
                // value, uid and package name passed when it is invoked.
                Method modeMethod = appOpsClass.getMethod(methodName, Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opField = appOpsClass.getDeclaredField(fieldName);
                // The field's int value becomes the first argument of the reflected call.
                int value = (Integer) opField.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other returned mode gives false.
                boolean result = ((Integer) modeMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1689144462015L)
                    System.out.println(cost+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return result;
            } catch (Exception e) {
                e.printStackTrace();

            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1689144462015L)
                System.out.println(cost+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }else {
            boolean result = NotificationManagerCompat.from(context).areNotificationsEnabled();
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1689144462015L)
                System.out.println(cost+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        }
    }

    /**
     * Static and set at class load, so both are ready before isNotificationEnabled first runs.
     */
    private static final String methodName = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String fieldName = ByteDecoder.decode(new byte[]{}, new byte[]{});


    //跳转到通知栏设置页面  用户同意后手机能够接收到通知
    public static void openNotificationSettings(Context context) {
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A single device model takes its own path, which sets an action and a package URI instead
        // of the extras used below.
        if (isDeviceModelMatch()) {
            intent.setAction(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(ByteDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
        } else {
            // Oreo and later, and releases above Lollipop, each set their own action and pass the
            // package name and uid as extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName());
                intent.putExtra(ByteDecoder.decode(new byte[]{}, new byte[]{}), context.getApplicationInfo().uid);
            } else {
                intent.setAction(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setData(Uri.fromParts(ByteDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }
        }
        // Throws if no activity on the device handles the chosen intent; nothing in this method
        // catches it.
        context.startActivity(intent);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1689144462015L)
            System.out.println(cost+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isDeviceModelMatch() {
        long startTime = System.currentTimeMillis();
        // Compares one fixed model name with Build.MODEL exactly, so any difference in case or
        // suffix gives false.
        boolean result = ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(android.os.Build.MODEL);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1689144462015L)
            System.out.println(cost+ ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }


}
