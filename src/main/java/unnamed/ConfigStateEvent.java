/*
 * Carries one int state code through its ValueHolder superclass.
 */
package unnamed;

/**
 * 配置区间请求的状态事件: 10 开始, 12 成功, 11 失败
 */
public class ConfigStateEvent extends ValueHolder {

    public ConfigStateEvent(int type) {
        super(type);
    }
}
