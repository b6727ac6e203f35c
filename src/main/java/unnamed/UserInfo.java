/*
 * Holds a user's account fields, bound by fastjson to JSON keys; productId maps to "prdId" and
 * createTime to "ctime".
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class UserInfo {
    @JSONField(name = "userId")
    public String userId;
    @JSONField(name = "accessToken")
    public String accessToken;
    @JSONField(name = "phoneId")
    public String phoneId;
    @JSONField(name = "prdId")
    public String productId;
    @JSONField(name = "headImgUrl")
    public String headImgUrl;
    @JSONField(name = "ctime")
    public long createTime;
}
