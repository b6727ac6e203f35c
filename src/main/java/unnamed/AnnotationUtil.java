/*
 * Reads annotations and their attributes through reflection, using hutool's
 * CombinationAnnotationElement so annotations declared on an element's annotations are found as
 * well. getAnnotation2 is the shared lookup. getAnnotationValue, getAnnotationAttr and
 * getAnnotationMap fetch the annotation through it, then invoke its attribute methods with
 * ReflectUtil. The other static methods inspect an annotation type's own @Retention, @Target,
 * @Documented and @Inherited, with defaults when one is absent.
 */
package unnamed;

import cn.hutool.core.exceptions.UtilException;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AnnotationUtil {

    /**
     * An element that is already a combination wrapper is returned as is instead of being wrapped
     * twice; any other element gets a new wrapper.
     */
    public static cn.hutool.core.annotation.CombinationAnnotationElement wrapElement(AnnotatedElement element)
    {
        return element instanceof cn.hutool.core.annotation.CombinationAnnotationElement ? (cn.hutool.core.annotation.CombinationAnnotationElement)element : new cn.hutool.core.annotation.CombinationAnnotationElement(element);
    }

    /**
     * A null element gives null rather than an empty array; with isCompositeAnnotation false the
     * element's own annotations come back without wrapping.
     */
    public static Annotation[] getAnnotations2(AnnotatedElement element, boolean isCompositeAnnotation) {
        if (null == element) {
            return null;
        }
        return ((isCompositeAnnotation ? wrapElement(element) : element)).getAnnotations();
    }

    /**
     * Always goes through the combination wrapper, so a type found only as an annotation on
     * another annotation is also returned; a null element or no match gives null.
     */
    public static <A extends Annotation> A getAnnotation2(AnnotatedElement element,
                                                          Class<A> annotationType) {
        if (null == element) {
            return null;
        }
        return wrapElement(element).getAnnotation(annotationType);
    }

    /**
     * Shorthand for the attribute named value; the result is cast to the caller's T without a
     * check, so a mismatched type fails with ClassCastException where it is used.
     */
    public static <T> T getAnnotationValue(AnnotatedElement element, Class<? extends Annotation> annotationType) throws UtilException {
        return getAnnotationAttr(element, annotationType, "value");
    }

    /**
     * Returns null when the annotation is absent or has no method named annotationAttrName;
     * otherwise it invokes that attribute method on the annotation instance.
     */
    public static <T> T getAnnotationAttr(AnnotatedElement element, Class<? extends Annotation> annotationType, String annotationAttrName) throws UtilException {
        Annotation annotation = getAnnotation2(element, annotationType);
        if (annotation == null) {
            return null;
        }
        Method method = cn.hutool.core.util.ReflectUtil.getMethodOfObj(annotation, annotationAttrName);
        if (null == method) {
            return null;
        }
        return cn.hutool.core.util.ReflectUtil.invoke(annotation, method);
    }

    public static Map<String, Object> getAnnotationMap(AnnotatedElement element, Class<? extends Annotation> annotationType) throws UtilException {
        Annotation annotation = getAnnotation2(element, annotationType);
        if (annotation == null) {
            return null;
        }
        // Attributes are the annotation type's no-argument methods; hashCode, toString and
        // annotationType also take no arguments, so they are dropped by name, while equals is
        // dropped by the parameter check.
        final Method[] annotationMethods =
                cn.hutool.core.util.ReflectUtil.getMethods(annotationType, new cn.hutool.core.lang.Filter<Method>() {
                    @Override
                    public boolean accept(Method method) {
                        if (cn.hutool.core.util.ArrayUtil.isEmpty(method.getParameterTypes())) {
                            final String methodName = method.getName();
                            return false == "hashCode".equals(methodName)
                                    && false == "toString".equals(methodName)
                                    && false == "annotationType".equals(methodName);
                        }
                        return false;
                    }
                });
        // Capacity equals the attribute count with load factor 1, so the map never resizes; an
        // annotation with attributes value and name gives a map of two entries.
        final Map<String, Object> result = new HashMap<>(annotationMethods.length, 1);
        for (Method annotationMethod : annotationMethods) {
            result.put(annotationMethod.getName(), cn.hutool.core.util.ReflectUtil.invoke(annotation, annotationMethod));
        }
        return result;
    }

    /**
     * Get the retention policy of a annotation, CLASS when the annotation type has no @Retention
     */
    public static RetentionPolicy getRetention(Class<? extends Annotation> annotationType) {
        Retention retention = annotationType.getAnnotation(Retention.class);

        if (retention == null) {
            return RetentionPolicy.CLASS;
        }
        return retention.value();
    }

    public static ElementType[] getTargets(Class<? extends Annotation> annotationType) {
        Target target = annotationType.getAnnotation(Target.class);

        if (target == null) {
            return new ElementType[] {
                    ElementType.TYPE,
                    ElementType.FIELD,
                    ElementType.METHOD,
                    ElementType.PARAMETER,
                    ElementType.CONSTRUCTOR,
                    ElementType.LOCAL_VARIABLE,
                    ElementType.ANNOTATION_TYPE,
                    ElementType.PACKAGE
            };
        }
        return target.value();
    }

    /**
     * Checks only the annotations present on the annotation type itself.
     */
    public static boolean isDocumented(Class<? extends Annotation> annotationType) {
        return annotationType.isAnnotationPresent(Documented.class);
    }

    public static boolean isInherited(Class<? extends Annotation> annotationType) {
        return annotationType.isAnnotationPresent(Inherited.class);
    }
}
