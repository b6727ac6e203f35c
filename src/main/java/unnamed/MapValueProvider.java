package unnamed;

import cn.hutool.core.map.CaseInsensitiveMap;
import cn.hutool.core.util.v;

import java.lang.reflect.Type;
import java.util.Map;

public class MapValueProvider implements TypeConverter<String> {

    private Map<?,?> map;

    public MapValueProvider(Map<?, ?> map,boolean ignoreCase) {
        if(ignoreCase && !(map instanceof CaseInsensitiveMap)){
            this.map = new CaseInsensitiveMap<>(map);
        }else{
            this.map = map;
        }
    }

    @Override
    public Object get(String key,Type typeExpected) {
        Object value = map.get(key);
        if(value == null){
            value = map.get(v.y(key));
        }
        return value;
    }

    @Override
    public boolean contains(String key) {
        return map.containsKey(key) || map.containsKey(v.y(key));
    }
}
