/*
 * Two connectivity checks. The first asks ConnectivityManager whether the active network is
 * available; the second scans network interface names for either of two fixed names. Neither
 * throws: a missing piece or an error makes it return false. Both time themselves and print the
 * duration only past a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.ByteDecoder;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkStateUtils {

    /**
     * Returns false for a null context, a missing ConnectivityManager or no active network;
     * otherwise the active network's isAvailable() decides the result.
     */
    public static boolean isNetworkAvailable(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            final long processTime = System.currentTimeMillis() - startTime;
            if (processTime > 1689144461737L) {
                System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        if (connectivityManager == null) {
            final long processTime = System.currentTimeMillis() - startTime;
            if (processTime > 1689144461737L) {
                System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            final long processTime = System.currentTimeMillis() - startTime;
            if (processTime > 1689144461737L) {
                System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        boolean ret = info.isAvailable();
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461737L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Returns true on the first interface whose name equals either fixed name, and the scan stops
     * there.
     */
    public static boolean isVpnActive() {
        long startTime = System.currentTimeMillis();
        try {
            // A failure to list interfaces, including a null enumeration passed to
            // Collections.list, is caught below, printed, and reported as false, the same as no
            // match.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                        || networkInterface.getName().equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                    final long processTime = System.currentTimeMillis() - startTime;
                    if (processTime > 1689144461737L) {
                        System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        final long processTime = System.currentTimeMillis() - startTime;
        if (processTime > 1689144461737L) {
            System.out.println(processTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

}
