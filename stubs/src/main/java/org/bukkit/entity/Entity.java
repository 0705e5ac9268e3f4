/* Stand-in for the Paper server API: an entity in a world. */
package org.bukkit.entity;

import java.util.UUID;

import com.destroystokyo.paper.event.entity.EntityRemoveFromWorldEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.BoundingBox;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Location location;
    private boolean dead;
    private boolean persistent = true;
    private boolean visibleByDefault = true;

    public Entity(EntityType type) {
        this.type = type;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /** A copy: changing it does not move the entity. */
    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    /** False once removed. */
    public boolean isValid() {
        return !dead;
    }

    public boolean isDead() {
        return dead;
    }

    /** Takes the entity out of its world and fires EntityRemoveFromWorldEvent. */
    public void remove() {
        if (dead) return;
        dead = true;
        Bukkit.getServer().getEntities().remove(this);
        Bukkit.getServer().getPluginManager().callEvent(new EntityRemoveFromWorldEvent(this));
    }

    /** Nothing in this stand-in mounts one entity on another, so there is never a vehicle. */
    public Entity getVehicle() {
        return null;
    }

    public BoundingBox getBoundingBox() {
        return new BoundingBox(0);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /** When false, only players the entity was shown to see it. */
    public void setVisibleByDefault(boolean visible) {
        visibleByDefault = visible;
    }

    public boolean isVisibleByDefault() {
        return visibleByDefault;
    }
}
