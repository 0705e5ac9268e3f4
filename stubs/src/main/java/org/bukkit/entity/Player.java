/* Stand-in for the Paper server API: a player, who is also a command sender. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends LivingEntity implements CommandSender {

    private final String name;
    private final boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Set<Entity> shown = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private float fallDistance;
    private boolean onGround = true;
    private Inventory openInventory;

    public Player(String name, boolean op) {
        super(EntityType.PLAYER);
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    /**
     * Extra to Bukkit: the live list of messages sent.
     */
    public List<String> getMessages() {
        return messages;
    }

    /** A permission granted or revoked by name; otherwise its plugin.yml default. */
    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        return set != null ? set : Bukkit.getServer().hasPermission(permission, op);
    }

    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    /**
     * The plug-in is ignored; Bukkit tracks shown entities per plug-in.
     */
    public void showEntity(JavaPlugin plugin, Entity entity) {
        shown.add(entity);
    }

    public boolean canSee(Entity entity) {
        return entity.isVisibleByDefault() || shown.contains(entity);
    }

    public float getFallDistance() {
        return fallDistance;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    /** The open inventory, or null. */
    public Inventory getOpenInventory() {
        // Bukkit returns an InventoryView, never null; this gives null when nothing is open.
        return openInventory;
    }

    /**
     * Only prints; location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] (sound " + sound + ")");
    }
}
