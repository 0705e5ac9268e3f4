/* Stand-in for the Paper server API: the type of a value kept in a PersistentDataContainer. */
package org.bukkit.persistence;

public final class PersistentDataType<C> {

    public static final PersistentDataType<Byte> BYTE = new PersistentDataType<>(Byte.class);
    public static final PersistentDataType<Boolean> BOOLEAN = new PersistentDataType<>(Boolean.class);

    final Class<C> type;

    private PersistentDataType(Class<C> type) {
        this.type = type;
    }
}
