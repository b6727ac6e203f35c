/*
 * Implements StringCipher by decrypting the input with an RSA private key through
 * RSAUtils.decryptByPrivate, the counterpart of RsaEncryptor.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.encode.RSAUtils;

public class RsaDecryptor  implements  StringCipher{
    @Override
    public String convert(String text) {
        long st = System.currentTimeMillis();
        // The key string is built by ByteDecoder on each call rather than kept in a field.
        String result = RSAUtils.decryptByPrivate(text,  ByteDecoder.decode(new byte[]{}, new byte[]{}) );
        long cost = System.currentTimeMillis() - st ;
        if(cost > 1689144462497L){
            System.out.println(cost + ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }
}
