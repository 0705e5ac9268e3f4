/* Stand-in for the Paper server API: typed values kept on an entity under keys. */
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer {

    private final Map<NamespacedKey, Object> values = new HashMap<>();

    public boolean has(NamespacedKey key) {
        return values.containsKey(key);
    }

    public <C> void set(NamespacedKey key, PersistentDataType<C> type, C value) {
        values.put(key, value);
    }

    /** The value under key when it is of that type, else def. */
    public <C> C getOrDefault(NamespacedKey key, PersistentDataType<C> type, C def) {
        Object value = values.get(key);
        return type.type.isInstance(value) ? type.type.cast(value) : def;
    }
}
