package unnamed;

import cn.hutool.core.exceptions.UtilException;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Bean的值提供者
 *
 */
public class BeanValueProvider implements TypeConverter<String>{

	private Object target;
	final Map<String, cn.hutool.core.bean.a.a_2> properties;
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
		this.properties = cn.hutool.core.bean.d.c(target.getClass()).a(isToUnderlineCase);
	}

	@Override
	public Object convert(String key, Type valueType){
		cn.hutool.core.bean.a.a_2 property = properties.get(key);
		if(null == property && (Boolean.class == valueType || boolean.class == valueType)){
			//布尔类型时尝试变换后的键
			property = properties.get(cn.hutool.core.util.v.d(key, ""));
		}
		if(null != property){
			final Method method = property.e();
			if(null != method){
				try {
					return method.invoke(target);
				} catch (Exception e) {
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
	public boolean accepts(String key) {
		return properties.containsKey(key) || properties.containsKey(cn.hutool.core.util.v.d(key, ""));
	}
}
