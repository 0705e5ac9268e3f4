/* Stand-in for the Paper server API: an entity with health. */
package org.bukkit.entity;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.util.BoundingBox;

public class LivingEntity extends Entity {

    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private double health = 20;

    public LivingEntity(EntityType type) {
        super(type);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    /** MAX_HEALTH is the only attribute, 20 for every entity. */
    public AttributeInstance getAttribute(Attribute attribute) {
        return maxHealth;
    }

    @Override
    public BoundingBox getBoundingBox() {
        return new BoundingBox(1.8);
    }
}
