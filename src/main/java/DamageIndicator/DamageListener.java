/*
 * Shows floating damage numbers. For each entity-damage-by-entity event it picks the normal or
 * crit message and fills in the formatted damage. It then spawns a hidden text display above the
 * target and reveals it either to the attacking player or to nearby players who have not switched
 * indicators off. The display rises each tick until a delayed task removes it. Each display
 * carries a persistent-data tag so the plugin's disable cleanup can find leftovers.
 */
package DamageIndicator;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Display;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class DamageListener implements Listener {

    private final JavaPlugin plugin;
    private final NamespacedKey DISPLAY_KEY;

    public DamageListener(JavaPlugin plugin) {
        this.plugin = plugin;
        this.DISPLAY_KEY = new NamespacedKey(plugin, "damage_indicator_display");
    }

    /**
     * MONITOR with ignoreCancelled makes this run after other handlers and only for hits that went
     * through, so getFinalDamage reflects their changes.
     */
    @EventHandler(
            priority = EventPriority.MONITOR,
            ignoreCancelled = true
    )
    public void onDamage(EntityDamageByEntityEvent event) {

        Entity target = event.getEntity();
        if (ConfigValues.disabledWorlds.contains(target.getWorld().getName()))
            return;

        double damage = event.getFinalDamage();

        // Only a direct player attacker counts. For a projectile or a mob the damager is null,
        // which rules out a crit and, with show-to-damager-only, removes the indicator.
        Player damager =
                event.getDamager() instanceof Player p ? p : null;

        // A crit is judged from the attacker falling while airborne, e.g. a hit while dropping
        // from a jump.
        boolean crit =
                damager != null &&
                        damager.getFallDistance() > 0 &&
                        !damager.isOnGround();

        Component base;

        if (crit) {
            if (!ConfigValues.critEnabled) return;
            base = ConfigValues.critMessage;
        } else {
            if (!ConfigValues.normalEnabled) return;
            base = ConfigValues.normalMessage;
        }

        // formatted damage
        String dmg = DamageFormatter.format(
                damage,
                ConfigValues.damageFormatting
        );

        Component text = base.replaceText(
                b -> b.matchLiteral("{damage}")
                        .replacement(dmg)
        );

        Location loc =
                target.getLocation().add(0, ConfigValues.height, 0);

        TextDisplay display = spawnDisplay(loc, text);

        // ===== VISIBILITY =====
        if (ConfigValues.showToDamagerOnly) {

            // The display is already spawned, so it is removed at once when no attacking player
            // may see it.
            if (damager == null || ToggleManager.isDisabled(damager)) {
                display.remove();
                return;
            }

            damager.showEntity(plugin, display);

        } else {

            for (Player viewer : target.getWorld().getPlayers()) {

                if (ToggleManager.isDisabled(viewer))
                    continue;

                // Compared squared to skip a square root: with the default 32, a viewer whose
                // squared distance exceeds 1024 is skipped.
                if (viewer.getLocation().distanceSquared(loc)
                        > ConfigValues.viewDistance *
                        ConfigValues.viewDistance)
                    continue;

                viewer.showEntity(plugin, display);
            }
        }

        startAnimation(display);
    }

    // ================= DISPLAY SPAWN =================

    private TextDisplay spawnDisplay(Location loc,
                                     Component text) {

        // Properties are set in the spawn consumer before the entity enters the world.
        // setVisibleByDefault(false) then leaves showEntity as the only way any player sees the
        // display.
        return loc.getWorld().spawn(
                loc,
                TextDisplay.class,
                td -> {

                    td.text(text);
                    td.setBillboard(Display.Billboard.CENTER);
                    td.setShadowed(ConfigValues.damageShadowed);
                    td.setSeeThrough(ConfigValues.damageSeeThrough);
                    td.setVisibleByDefault(false);

                    td.getPersistentDataContainer().set(
                            DISPLAY_KEY,
                            PersistentDataType.BYTE,
                            (byte) 1
                    );
                }
        );
    }

    // ================= ANIMATION =================

    private void startAnimation(TextDisplay display) {

        // Moves up 0.03 blocks per tick, so with the default 20-tick duration it rises about 0.6
        // blocks.
        BukkitTask floatTask =
                Bukkit.getScheduler().runTaskTimer(
                        plugin,
                        () -> {

                            if (!display.isValid()) return;

                            display.teleport(
                                    display.getLocation()
                                            .add(0, 0.03, 0)
                            );
                        },
                        1L,
                        1L
                );

        Bukkit.getScheduler().runTaskLater(
                plugin,
                () -> {

                    // The float task is cancelled whether or not the display still exists, so the
                    // repeating task always ends here.
                    if (display.isValid() &&
                            display.getPersistentDataContainer()
                                    .has(DISPLAY_KEY)) {

                        display.remove();
                    }

                    floatTask.cancel();
                },
                ConfigValues.duration
        );
    }
}
