/*
 * Interface of string constants, each produced by ByteDecoder from a data array and a key array.
 * They are computed once, when the interface is first initialized, and are then shared by every
 * caller that reads them.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public interface ConfigKeys {

    String KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONFIG_A = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-56,-3,52,109,61,-18,-74}, new byte[]{-42,-65,24,64,103,-81,-36,-76});
    public static final String CONFIG_B = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{104,-15,-25,-98,103,-51,-97}, new byte[]{90,92,-115,-20,6,-85,-72,-2});
    public static final String CONFIG_C = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{14,-5,-58,-88,-74,-105,-107,-117}, new byte[]{59,114,-111,-59,-41,-2,-5,-32});
}
