/*
 * Holds one editable config entry for the settings GUI: its label, config path, value type,
 * inventory slot and the grey help lines shown under it.
 */
package DamageIndicator;

import java.util.List;

public class Setting {

    public final String name;
    public final String path;
    public final Type type;
    /**
     * Inventory slot where SettingsGUI places this entry's item.
     */
    public final int slot;
    public final List<String> comment;
    /**
     * Choices listed for MODE settings; null when the five-argument constructor is used.
     */
    public final List<String> modes; // optional

    public enum Type {
        BOOLEAN,
        STRING,
        LIST,
        MODE,
        NUMBER
    }

    public Setting(String name, String path, Type type,
                   int slot, List<String> comment) {
        this(name, path, type, slot, comment, null);
    }

    public Setting(String name, String path, Type type,
                   int slot, List<String> comment,
                   List<String> modes) {
        this.name = name;
        this.path = path;
        this.type = type;
        this.slot = slot;
        this.comment = comment;
        this.modes = modes;
    }
}
