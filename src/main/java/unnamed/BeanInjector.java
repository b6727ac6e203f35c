package unnamed;

import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;

public class BeanInjector<T> implements Populator<T> {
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
    public T populate() {
        if (null != source) {
            if (source instanceof TypeConverter) {
                injectWith((TypeConverter<String>) source, target);
            } else if (source instanceof Map) {
                injectMap((Map<?, ?>) source, target);
            } else {
                injectBean(source, target);
            }
        }
        return target;
    }

    private void injectBean(Object beanToInject, Object target) {
        final TypeConverter<String> provider = new BeanValueProvider(beanToInject, options.debugMode, options.forceRefresh);
        injectWith(provider, target);

    }

    private void injectMap(Map<?, ?> map, Object target) {
        final TypeConverter<String> provider = new MapValueProvider(map, options.debugMode);
        injectWith(provider, target);
    }

    private void injectWith(TypeConverter<String> source, Object target) {
        if (source == null) {
            return;
        }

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
            ignoreKeysSet = cn.hutool.core.collection.c.a(options.keys);
        }

        Map<String, String> propertiesMappingMap = null;
        if (options.extras != null) {
            propertiesMappingMap = cn.hutool.core.map.c.e(options.extras);
        }

        for (cn.hutool.core.bean.a.a_2 targetPd : cn.hutool.core.bean.d.c(editable).c()) {
            String fieldName = targetPd.a();

            // 排除项
            if (null != ignoreKeysSet && ignoreKeysSet.contains(fieldName)) {
                continue;
            }

            // 不可编辑项
            if (!source.accepts(fieldName)) {
                continue;
            }

            final Method setter = targetPd.f();
            if (setter == null) {
                // 不存在Setter方法找下一个属性
                continue;
            }

            String param = fieldName;
            if (null != propertiesMappingMap) {// mapping字段映射处理
                String mapping = propertiesMappingMap.get(fieldName);
                if (mapping != null) {
                    param = mapping;
                }
            }

            Object value = source.convert(param, cn.hutool.core.util.w.a(setter));

            if (null == value && options.enabled) {
                continue;// 只处理非空字段
            }

            try {
                final Class<?> type = targetPd.d();
                if (!type.isInstance(value)) {
                    // 对于类型不同的字段，尝试转换
                    final Object targetValue = cn.hutool.core.convert.b.c(type, value);
                    if (null != targetValue || !options.enabled) {
                        // 非空模式下只有转换值非空才真正覆盖，防止旧值被覆盖
                        value = targetValue;
                    } else {
                        continue;
                    }
                }

                setter.invoke(target, value);
            } catch (Exception e) {
                if (!options.forceRefresh) {
                    throw new UtilException(e, "Inject [{}] error!", targetPd.a());
                }
                // 忽略注入失败
            }
        }
    }
}
