/*
 * Copies values into an existing target object through its setters, taking them from a hutool
 * ValueProvider, a Map or any other bean. copy picks the source kind and wraps maps and beans in a
 * provider, then injectWith walks the target's properties, renaming, skipping, converting and
 * setting each one according to the options. The same target instance is returned, changed in
 * place.
 */
package unnamed;

import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;

public class BeanInjector<T> implements cn.hutool.core.lang.copier.Copier<T> {
    private Object source;

    private T target;
    private OptionsBuilder options;

    public static <T> BeanInjector<T> of(Object source, T target, OptionsBuilder options) {
        return new BeanInjector<T>(source, target, options);
    }

    public BeanInjector(Object source, T target, OptionsBuilder options) {
        this.source = source;
        this.target = target;
        this.options = options;
    }


    @Override
    public T copy() {
        // A null source leaves the target untouched; a non-null source needs a non-null target,
        // whose class injectWith reads.
        if (null != source) {
            if (source instanceof cn.hutool.core.bean.copier.ValueProvider) {
                injectWith((cn.hutool.core.bean.copier.ValueProvider<String>) source, target);
            } else if (source instanceof Map) {
                injectMap((Map<?, ?>) source, target);
            } else {
                injectBean(source, target);
            }
        }
        return target;
    }

    private void injectBean(Object beanToInject, Object target) {
        final cn.hutool.core.bean.copier.ValueProvider<String> provider = new BeanValueProvider(beanToInject, options.debugMode, options.forceRefresh);
        injectWith(provider, target);

    }

    private void injectMap(Map<?, ?> map, Object target) {
        final cn.hutool.core.bean.copier.ValueProvider<String> provider = new MapValueProvider(map, options.debugMode);
        injectWith(provider, target);
    }

    private void injectWith(cn.hutool.core.bean.copier.ValueProvider<String> source, Object target) {
        if (source == null) {
            return;
        }

        // When options.targetClass is set, only its properties are written, and the target must be
        // an instance of it or an IllegalArgumentException is thrown before anything is set.
        Class<?> editable = target.getClass();
        if (options.targetClass != null) {
            if (!options.targetClass.isInstance(target)) {
                throw new IllegalArgumentException(
                        StrUtil.format("Target class [{}] not assignable to Editable class [{}]", target.getClass().getName(), options.targetClass.getName()));
            }
            editable = options.targetClass;
        }

        HashSet<String> ignoreKeysSet = null;
        if (options.keys != null) {
            ignoreKeysSet = cn.hutool.core.collection.CollUtil.newHashSet(options.keys);
        }

        Map<String, String> propertiesMappingMap = null;
        if (options.extras != null) {
            // Reversed so it can be looked up by target field name: extras {"userName" -> "name"}
            // becomes {"name" -> "userName"}, and the target's name field reads source key
            // userName. Entries that share a value collapse to one key.
            propertiesMappingMap = cn.hutool.core.map.MapUtil.reverse(options.extras);
        }

        for (cn.hutool.core.bean.PropDesc targetPd : cn.hutool.core.bean.BeanUtil.getBeanDesc(editable).getProps()) {
            String fieldName = targetPd.getFieldName();

            // 排除项
            if (null != ignoreKeysSet && ignoreKeysSet.contains(fieldName)) {
                continue;
            }

            String param = fieldName;
            if (null != propertiesMappingMap) {// mapping字段映射处理
                String mapping = propertiesMappingMap.get(fieldName);
                if (mapping != null) {
                    param = mapping;
                }
            }

            // 不可编辑项
            if (!source.containsKey(param)) {
                continue;
            }

            final Method setter = targetPd.getSetter();
            if (setter == null) {
                // 不存在Setter方法找下一个属性
                continue;
            }

            Object value = source.value(param, cn.hutool.core.util.TypeUtil.getFirstParamType(setter));

            if (null == value && options.enabled) {
                continue;// 只处理非空字段
            }

            try {
                final Class<?> type = targetPd.getFieldClass();
                // isInstance is false for null and for every primitive class, so a null value or
                // an int field always goes through Convert; with options.enabled false, a null
                // conversion result is still set.
                if (!type.isInstance(value)) {
                    // 对于类型不同的字段，尝试转换
                    final Object targetValue = cn.hutool.core.convert.Convert.convert(type, value);
                    if (null != targetValue || !options.enabled) {
                        // 非空模式下只有转换值非空才真正覆盖，防止旧值被覆盖
                        value = targetValue;
                    } else {
                        continue;
                    }
                }

                setter.invoke(target, value);
            } catch (Exception e) {
                // With options.forceRefresh true, a failed conversion or setter call skips only
                // this property and the loop goes on.
                if (!options.forceRefresh) {
                    throw new UtilException(e, "Inject [{}] error!", targetPd.getFieldName());
                }
                // 忽略注入失败
            }
        }
    }
}
