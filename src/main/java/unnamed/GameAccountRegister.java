/*
 * Registers a game account by copying the user name, password, real name and ID card number into a
 * GameAccountRegisterRequest, serializing it to JSON with fastjson, and passing it to the
 * inherited sendRequest.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.support.net.decode.GameAccountRegisterRequest;

public class GameAccountRegister extends DefaultBaseRequest<Object >{

    public void registerAccount(String name, String pwd, String realName, String idCard, NetCallback<Object> callback){
        long st = System.currentTimeMillis();
        GameAccountRegisterRequest bean  = new GameAccountRegisterRequest() ;
        bean.setIdcard(idCard);
        bean.setPassword(pwd);
        bean.setRealname(realName);
        bean.setUserName(name);
        String json= JSON.toJSONString(bean);

        // The outcome reaches the caller only through callback; the context comes from
        // AdConfigManager and the endpoint is ServerUrls.SECONDARY_URL.
        sendRequest(AdConfigManager.getContext() ,ServerUrls.SECONDARY_URL, json, callback);
        long cost = System.currentTimeMillis() - st ;
        if(cost > 1689144462497L){
            System.out.println(cost + ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
