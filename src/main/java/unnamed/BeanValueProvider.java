/*
 * Exposes a Java bean's readable properties as a string-keyed value source. The constructor builds
 * the property map from the bean's class once. value looks a key up, falls back to a transformed
 * key when a boolean type is asked for, and then calls the property's getter by reflection.
 * containsKey checks both keys without the type condition. Getter failures are either returned as
 * null or wrapped, depending on the flag passed at construction.
 */
package unnamed;

import cn.hutool.core.exceptions.UtilException;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Bean的值提供者
 *
 */
public class BeanValueProvider implements cn.hutool.core.bean.copier.ValueProvider<String>{

	private Object target;
	final Map<String, cn.hutool.core.bean.PropDesc> properties;
	private boolean ignoreErrors;

	/**
	 * 构造
	 *
	 * @param target         Bean对象
	 * @param ignoreError    是否忽略字段注入错误
	 */
	public BeanValueProvider(Object target, boolean isToUnderlineCase, boolean ignoreError) {
		this.target = target;
		this.ignoreErrors = ignoreError;
		this.properties = cn.hutool.core.bean.BeanUtil.getBeanDesc(target.getClass()).getPropMap(isToUnderlineCase);
	}

	@Override
	public Object value(String key, Type valueType){
		cn.hutool.core.bean.PropDesc property = properties.get(key);
		if(null == property && (Boolean.class == valueType || boolean.class == valueType)){
			//布尔类型时尝试变换后的键
			property = properties.get(cn.hutool.core.util.StrUtil.upperFirstAndAddPre(key, ""));
		}
		if(null != property){
			final Method method = property.getGetter();
			if(null != method){
				try {
					return method.invoke(target);
				} catch (Exception e) {
					// With ignoreErrors set, a throwing getter reads the same as an absent
					// property or a missing getter: all return null.
					if(ignoreErrors){
						return null;
					}else{
						throw new UtilException(e, "Inject [{}] error!", key);
					}
				}
			}
		}
		return null;
	}

	@Override
	public boolean containsKey(String key) {
		return properties.containsKey(key) || properties.containsKey(cn.hutool.core.util.StrUtil.upperFirstAndAddPre(key, ""));
	}
}
