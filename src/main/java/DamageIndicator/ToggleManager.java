/*
 * Stores a per-player on/off flag in the player's persistent data container under a
 * plugin-namespaced key. init must run before isDisabled or toggle, since both use that key.
 */
package DamageIndicator;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class ToggleManager {

    private static NamespacedKey KEY;

    public static void init(JavaPlugin plugin) {
        KEY = new NamespacedKey(plugin, "damage_indicator_disabled");
    }

    public static boolean isDisabled(Player player) {
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        // A player with no stored value counts as not disabled.
        return pdc.getOrDefault(KEY, PersistentDataType.BOOLEAN, false);
    }

    public static void toggle(Player player) {
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        // Reads the current state through isDisabled, so the first toggle stores true.
        boolean newState = !isDisabled(player);
        pdc.set(KEY, PersistentDataType.BOOLEAN, newState);
    }
}
