/*
 * Composes endpoint URLs by appending two decoded path pieces to the base URL from NetConfig.
 * GAME_LOGIN_URL is the endpoint that GameAccountLoginApi posts to.
 */
package unnamed;

import com.telmeno.core.base.net.NetConfig;

public class ServerUrls {
    /**
     * Read once during class initialisation, so a base URL changed in NetConfig later is not
     * picked up by these constants.
     */
    private static final String BASE_URL = NetConfig.getBaseUrl();

    static final String PRIMARY_URL = BASE_URL + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{93,-101,-33,67,85,-106,3}, new byte[]{103,-89,-95,32,1,-5,42,116}) + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-104,-48,-54,-66,77,-32,-97,13,80,-51,114,-55,-118,-48}, new byte[]{-7,-96,-8,-40,35,-115,-20,96});

    /**
     * 游戏账号登录相关URL
     */
    static final String GAME_LOGIN_URL = BASE_URL + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{-32,25,-20,16,-12,58,116}, new byte[]{-116,92,-120,121,-109,66,19,-75}) + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{97,-28,50,52,-27,-12,38,-121,91,-51,47,14,-62,-66}, new byte[]{-87,-87,-22,-16,115,-110,74,-5});

    /**
     * Package-private like the other URLs, so only classes in this package can reference it.
     */
    static final String SECONDARY_URL =
        BASE_URL + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{32,38,39,101,4,48,-41}, new byte[]{-77,-28,79,15,-8,-77,4,-88}) + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{22,39,-57,-90,80,-24,-26,47,66,124,-100,118,-127,-33,-47,0,18,113,-28,-76,56,85,-53}, new byte[]{-19,-52,-87,-45,103,-45,-118,67});
}
