/*
 * Gives BaseRequest an RsaEncryptor for outgoing bodies and no decryptor, so replies are parsed as
 * plain JSON.
 */
package unnamed;

public class DefaultBaseRequest<T> extends BaseRequest<T> {
    /**
     * Each request object creates its own encryptor when it is constructed and returns that same
     * instance from every getEncryptor call.
     */
    private StringCipher encryptor = new RsaEncryptor();

    @Override
    protected StringCipher getEncryptor() {
        long perfStart = System.currentTimeMillis();
        StringCipher perfCipher = this.encryptor;
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462496L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-50,-13,20,64,-35,15,-35,54,-76,-47,18,-104,4,-74,-41,-9,9,-76,6,48,-100,-20,-125}, new byte[]{-94,-68,98,38,-81,97,-72,71}));
        }
        return perfCipher;
    }

    /**
     * Returning null makes decryptResponse skip conversion, so the reply is read exactly as the
     * server sent it.
     */
    @Override
    protected StringCipher getDecryptor() {
        long perfStart = System.currentTimeMillis();
        long perfElapsed = (System.currentTimeMillis() - perfStart);
        if (perfElapsed > 1689144462496L) {
            System.out.println(perfElapsed + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{110,61,-127,18,-25,94,35,8,-118,-100,53,-60,72,-54,70,-55,25,-15,-7,-91,17,21,86}, new byte[]{1,91,-26,122,-115,59,66,75}));
        }
        return null;
    }
}
