/* Stand-in for the Paper server API: an end crystal. An interface, as in the API, so that a
 * LivingEntity may be tested against it; the console spawns none. */
package org.bukkit.entity;

public interface EnderCrystal {
}
