/*
 * Reports a debug flag as on only when the stored property equals one decoded value;
 * Objects.equals is null-safe.
 */
package com.syvetor.main.debug;

import com.syvetor.business.utils.PropertiesStore;
import com.syvetor.vipgift.ByteDecoder;

import java.util.Objects;

public class DebugSettings {
    public static boolean isDebugEnabled() {
        String sdk = PropertiesStore.getInstance().getProperty(ByteDecoder.decode(new byte[]{},new byte[]{}), ByteDecoder.decode(new byte[]{},new byte[]{}));
        return Objects.equals(sdk, ByteDecoder.decode(new byte[]{},new byte[]{}));
    }

}
