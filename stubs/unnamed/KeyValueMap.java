package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the UI framework's semantics property map. */
public final class KeyValueMap {
    public final Map<Object, Object> values = new LinkedHashMap<>();

    public boolean containsKey(Object key) {
        return values.containsKey(key);
    }

    public Object get(Object key) {
        return values.get(key);
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }
}
