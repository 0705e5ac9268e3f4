/* Stand-in for the Paper server API: a creeper. */
package org.bukkit.entity;

public class Creeper extends LivingEntity {

    public Creeper() {
        super(EntityType.CREEPER);
    }
}
