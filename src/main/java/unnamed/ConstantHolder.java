/*
 * Groups two decoded strings in a nested interface, which is initialized on its own first access,
 * apart from the outer class.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

public class ConstantHolder {
    public interface NestedStrings {
        String nestedA = ByteDecoder.decode(new byte[]{}, new byte[]{-91, -5});
        String nestedB = ByteDecoder.decode(new byte[]{-92, 11}, new byte[]{-27, 57});
    }
}
