/* Stand-in for the Paper server API: potion effect kinds. */
package org.bukkit.potion;

public enum PotionEffectType {
    INVISIBILITY,
    SPEED,
    SLOWNESS,
    REGENERATION,
    POISON
}
