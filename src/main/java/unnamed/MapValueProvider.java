/*
 * Supplies bean-copy values by key from a map, which is wrapped in a case-insensitive map when
 * ignoreCase is set. When the key itself gives nothing, it falls back to the underscore form of
 * the key.
 */
package unnamed;

import cn.hutool.core.map.CaseInsensitiveMap;
import cn.hutool.core.bean.copier.ValueProvider;
import cn.hutool.core.util.StrUtil;

import java.lang.reflect.Type;
import java.util.Map;

public class MapValueProvider implements ValueProvider<String> {

    private Map<?,?> map;

    public MapValueProvider(Map<?, ?> map,boolean ignoreCase) {
        if(ignoreCase && !(map instanceof CaseInsensitiveMap)){
            this.map = new CaseInsensitiveMap<>(map);
        }else{
            this.map = map;
        }
    }

    @Override
    public Object value(String key,Type typeExpected) {
        Object value = map.get(key);
        if(value == null){
            // A null value, whether from a missing key or a stored null, triggers the fallback:
            // for example "userName" is retried as "user_name".
            value = map.get(StrUtil.toUnderlineCase(key));
        }
        return value;
    }

    @Override
    public boolean containsKey(String key) {
        return map.containsKey(key) || map.containsKey(StrUtil.toUnderlineCase(key));
    }
}
