/*
 * Holds string constants in a nested interface. Each value is produced by ByteDecoder.decode from
 * a pair of byte arrays when ResourceKeys is initialised, so the text exists only at run time.
 */
package unnamed;

/**
 * 字符串常量
 */
interface ResourceStrings {

    /**
     * Interface fields are implicitly public, static and final, so each key is decoded once, on
     * first use of ResourceKeys.
     */
    interface ResourceKeys {
        String KEY_A = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-70,-47,85,7,-110,-9,-86,60,93,17}, new byte[]{-80,-65,-32,22,-9,-50,-49,72});
        String KEY_B = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-46,1,-3,-28,-74,50,11,-40,88,25}, new byte[]{23,-76,-83,-114,-43,79,89,-95});
        String KEY_C = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-19,-13,72,108,-87,-32,120,-28}, new byte[]{74,-105,44,1,-63,-107,12,-103});
        String KEY_D = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{110,5,107,21,-22,120,34,66}, new byte[]{25,106,31,58,-125,28,71,43});
        String KEY_E = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{22,-7,100,80,29,83,-128,-20}, new byte[]{120,-120,14,46,98,49,-16,-127});
        String KEY_F = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-22,15,-85,14,-64,10,60,44}, new byte[]{-105,100,-56,102,-77,103,72,69});
        String KEY_G = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-92,49,-5,-7,121,-45,36,-34}, new byte[]{-55,79,-99,-53,10,-66,81,-81});
    }


}
