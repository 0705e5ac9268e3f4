/* Stand-in for the Paper server API: a potion effect changes on an entity. */
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends EntityEvent {

    public enum Action {
        ADDED,
        CHANGED,
        CLEARED,
        REMOVED
    }

    /**
     * No old effect, cause or modified type, unlike Bukkit's event.
     */
    private final PotionEffect newEffect;
    private final Action action;

    public EntityPotionEffectEvent(LivingEntity entity, PotionEffect newEffect, Action action) {
        super(entity);
        this.newEffect = newEffect;
        this.action = action;
    }

    public PotionEffect getNewEffect() {
        return newEffect;
    }

    public Action getAction() {
        return action;
    }
}
