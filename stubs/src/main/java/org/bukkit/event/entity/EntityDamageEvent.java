/* Stand-in for the Paper server API: an entity takes damage. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {

    private final double damage;

    public EntityDamageEvent(Entity entity, double damage) {
        super(entity);
        this.damage = damage;
    }

    /** No armour or effects reduce damage here, so it is the damage dealt. */
    public double getFinalDamage() {
        return damage;
    }
}
