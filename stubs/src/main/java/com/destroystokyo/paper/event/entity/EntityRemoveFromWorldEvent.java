/* Stand-in for the Paper server API: an entity leaves its world, by death, removal or unload. */
package com.destroystokyo.paper.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class EntityRemoveFromWorldEvent extends EntityEvent {

    public EntityRemoveFromWorldEvent(Entity entity) {
        super(entity);
    }
}
