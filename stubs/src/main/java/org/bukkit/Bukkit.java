/* Stand-in for the Paper server API: static access to the one running server. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    /** A live entity in any world, else null. */
    public static Entity getEntity(UUID id) {
        return server.getEntities().stream().filter(e -> e.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** The title is only drawn by a client, so it is not kept. */
    public static Inventory createInventory(InventoryHolder holder, int size, String title) {
        return new Inventory(holder, size);
    }
}
