/*
 * Plain public fields with no logic, each null until it is set.
 */
package unnamed;

/**
 * 微信授权拿到的用户资料 (各字段由 WeChatAuthHelper 按平台返回的键填入)
 */
public class UserProfileBean {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
}
