package unnamed;

import java.util.Map;

/**
 * 选项构建器
 */
public class OptionsBuilder {
    protected boolean enabled;
    protected boolean forceRefresh;
    protected boolean debugMode;
    protected Class<?> targetClass;
    protected Map<String, String> extras;
    protected String[] keys;

    /**
     * 创建选项构建器
     * @return 选项构建器
     */
    public static OptionsBuilder create() {
        OptionsBuilder result;

        result = new OptionsBuilder();

        return result;
    }

    /**
     * 创建选项构建器
     * @param targetClass 目标类
     * @param enabled 是否使用
     * @param keys 参数
     * @return 选项构建器
     */
    public static OptionsBuilder create(Class<?> targetClass, boolean enabled, String... keys) {
        OptionsBuilder result;

        result = new OptionsBuilder(targetClass, enabled, keys);

        return result;
    }

    /**
     * 选项构建器
     */
    public OptionsBuilder() {
    }

    /**
     * 选项构建器
     * @param targetClass 目标类
     * @param enabled 是否使用
     * @param keys 参数
     */
    public OptionsBuilder(Class<?> targetClass, boolean enabled, String... keys) {
        this.targetClass = targetClass;
        this.enabled = enabled;
        this.keys = keys;
    }

    /**
     * 设置目标类
     * @param value 目标类
     * @return 选项构建器
     */
    public OptionsBuilder setTargetClass(Class<?> value) {
        OptionsBuilder result;

        result = this;
        this.targetClass = value;

        return result;
    }

    /**
     * 设置是否使用
     * @param value 是否使用
     * @return 选项构建器
     */
    public OptionsBuilder setEnabled(boolean value) {
        OptionsBuilder result;

        result = this;
        this.enabled = value;

        return result;
    }

    /**
     * 设置参数
     * @param value 参数
     * @return 选项构建器
     */
    public OptionsBuilder setKeys(String... value) {
        OptionsBuilder result;

        result = this;
        this.keys = value;

        return result;
    }

    /**
     * 设置强制刷新
     * @param value 是否强制刷新
     * @return 选项构建器
     */
    public OptionsBuilder setForceRefresh(boolean value) {
        OptionsBuilder result;

        result = this;
        this.forceRefresh = value;

        return result;
    }

    /**
     * 设置调试模式
     * @param value 是否调试模式
     * @return 选项构建器
     */
    public OptionsBuilder setDebugMode(boolean value) {
        OptionsBuilder result;

        result = this;
        this.debugMode = value;

        return result;
    }

    /**
     * 设置扩展
     * @param value 扩展
     * @return 选项构建器
     */
    public OptionsBuilder setExtras(Map<String, String> value) {
        OptionsBuilder result;

        result = this;
        this.extras = value;

        return result;
    }
}
