/* Stand-in for the Paper server API: a player clicks a slot of an open inventory's view. The raw
 * slot counts the open inventory first, then the player's own 36 slots below it. */
package org.bukkit.event.inventory;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {

    private final LivingEntity whoClicked;
    private final Inventory inventory;
    private final int rawSlot;
    private final boolean leftClick;

    public InventoryClickEvent(LivingEntity whoClicked, Inventory inventory, int rawSlot, boolean leftClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.rawSlot = rawSlot;
        this.leftClick = leftClick;
    }

    public LivingEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public boolean isLeftClick() {
        return leftClick;
    }
}
