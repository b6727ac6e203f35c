/*
 * Stored form of one tracked ad click: the package name, the click time and the ad's statistics
 * bean as JSON, kept by Gson inside AdInstallTracker's persisted map.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.syvetor.vipgift.ByteDecoder;

public class ClickRecord {

    /**
     * Serialized under the key adAppPackageName rather than the field name, so stored JSON uses
     * that key.
     */
    @SerializedName("adAppPackageName")
    private String packageName;

    @SerializedName("clickTime")
    private long clickTime;

    /**
     * Has no SerializedName, so Gson uses the field name; it holds the bean as a JSON string
     * rather than the bean object.
     */
    private String beanJson;

    public String getPackageName() {
        long start=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        long start=System.currentTimeMillis();
        this.packageName = packageName;
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public long getClickTime() {
        long start=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        long start=System.currentTimeMillis();
        this.clickTime = clickTime;
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public String getBeanJson() {
        long start=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return beanJson;
    }

    public void setBeanJson(String beanJson) {
        long start=System.currentTimeMillis();
        this.beanJson = beanJson;
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Compares now with clickTime in milliseconds. 72 * 60 * 60 * 1000 is 259,200,000, which fits
     * in an int, so a click at time T counts as expired from T + 259,200,000 on, inclusive. A
     * stored record with no clickTime keeps the default 0 and expires at once.
     */
    public boolean isExpired() {
        long start=System.currentTimeMillis();
        // a click counts for 72 hours
        boolean result= System.currentTimeMillis() - clickTime >= 72 * 60 * 60 * 1000;
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Omits beanJson, so debug logs of the map show only the package and the click time.
     */
    @Override
    public String toString() {
        long start=System.currentTimeMillis();
        String result=ByteDecoder.decode(new byte[]{},new byte[]{}) + packageName + '\'' +
                ByteDecoder.decode(new byte[]{},new byte[]{}) + clickTime +
                '}';
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }
}
