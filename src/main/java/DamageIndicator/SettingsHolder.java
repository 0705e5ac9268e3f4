/*
 * Marks a settings inventory with the page it shows, so the holder's type later tells the DAMAGE
 * page from the HEALTH page.
 */
package DamageIndicator;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class SettingsHolder implements InventoryHolder {

    public enum Type {
        DAMAGE,
        HEALTH
    }

    private final Type type;

    public SettingsHolder(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public Inventory getInventory() {
        return null;
    }
}
