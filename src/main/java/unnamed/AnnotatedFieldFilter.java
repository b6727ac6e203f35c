/*
 * Decides which properties survive fastjson serialization by looking at fields of the class given
 * to the constructor, not of the object being written. A property with no backing field anywhere
 * up to Object is dropped.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;

/**
 * 序列化统计数据时只保留带注解的字段 (含父类中声明的)
 */
public class AnnotatedFieldFilter implements PropertyFilter {
    private final Class<?> type;

    public AnnotatedFieldFilter(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // The search stops at the nearest class declaring the name. For example, an
                // unannotated field in a subclass drops the property even if a superclass field
                // with that name is annotated. Any annotation at all is enough to keep it.
                return field.getAnnotations().length > 0;
            } catch (NoSuchFieldException e) {
                // 在父类中找
            }
        }
        return false;
    }
}
