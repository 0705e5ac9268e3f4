/* Stand-in for the Paper server API: entity kinds. */
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    TEXT_DISPLAY,
    END_CRYSTAL,
    ZOMBIE,
    ZOMBIE_VILLAGER,
    SKELETON,
    CREEPER,
    SPIDER,
    COW,
    PIG,
    SHEEP,
    VILLAGER
}
