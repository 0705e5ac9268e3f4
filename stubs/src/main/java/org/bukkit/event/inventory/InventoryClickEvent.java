/* Stand-in for the Paper server API: a player clicks a slot of an open inventory. */
package org.bukkit.event.inventory;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {

    private final LivingEntity whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final boolean leftClick;

    public InventoryClickEvent(LivingEntity whoClicked, Inventory inventory, int slot, boolean leftClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.leftClick = leftClick;
    }

    public LivingEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isLeftClick() {
        return leftClick;
    }
}
