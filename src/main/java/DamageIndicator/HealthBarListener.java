/*
 * Shows a floating text bar above living entities after they take damage or heal. Damage and heal
 * events only put the entity's UUID into activeTicks with a countdown. updateAllHealthBars, which
 * the caller must run repeatedly, walks that map: it spawns or reuses a display through
 * getOrCreateDisplay, writes bar or compact text, moves the display above the entity and counts
 * the timer down. Death and world removal drop only the display, and the loop drops the timer once
 * it finds the entity gone or dead.
 */
package DamageIndicator;

import com.destroystokyo.paper.event.entity.EntityRemoveFromWorldEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Display;
import org.bukkit.entity.EnderCrystal;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class HealthBarListener implements Listener {

    /**
     * Tag written onto each bar at spawn, so onChunkUnload can tell bars from other text displays;
     * it is namespaced by the plugin passed in.
     */
    private final NamespacedKey HEALTHBAR_KEY;

    public HealthBarListener(JavaPlugin plugin) {
        this.HEALTHBAR_KEY = new NamespacedKey(plugin, "healthbar_display");
    }

    /**
     * Entity UUID to the display now shown above it; only getOrCreateDisplay adds entries.
     */
    private final Map<UUID, TextDisplay> displays = new HashMap<>();
    /**
     * Entity UUID to remaining countdown; being in this map is what makes updateAllHealthBars draw
     * a bar. A new hit or heal overwrites the value, which restarts the full duration.
     */
    private final Map<UUID, Integer> activeTicks = new HashMap<>();

    /*
     * Starts tracking an entity when damaged.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        // MONITOR priority with ignoreCancelled means this runs after other handlers and skips
        // damage they cancelled; non-living targets are ignored.
        if (!(event.getEntity() instanceof LivingEntity entity))
            return;

        startTracking(entity);
    }

    /*
     * Damage and healing both start a bar here, so the same filters apply to each.
     */
    private void startTracking(LivingEntity entity) {
        // Each filter returns before the timer is set, so a rejected entity gets no bar and any
        // timer it already has is left untouched; entity types are matched by enum name against
        // the config list.
        if (ConfigValues.disabledEntities
                .contains(entity.getType().name()))
            return;

        if (entity.getType() == EntityType.END_CRYSTAL)
            return;

        if (entity instanceof EnderCrystal)
            return;

        if (entity instanceof Creeper)
            return;

        if (!ConfigValues.healthbarEnabled)
            return;

        // Entities in a world whose name is in healthbarWorlds are skipped; a null list skips this
        // check.
        if (ConfigValues.healthbarWorlds != null &&
                ConfigValues.healthbarWorlds.contains(entity.getWorld().getName()))
            return;

        if (entity instanceof Player && !ConfigValues.showForPlayers)
            return;

        if (!(entity instanceof Player) && !ConfigValues.showForMobs)
            return;

        // The Y check applies only when tracking starts, so an entity already tracked keeps its
        // bar even after dropping lower.
        if (entity.getLocation().getY() < ConfigValues.minYHealthbar)
            return;

        UUID id = entity.getUniqueId();
        // Only the timer is set here; the display is spawned on the next updateAllHealthBars pass.
        activeTicks.put(id, ConfigValues.healthbarDuration);
    }

    /*
     * Gets existing display or creates new one.
     */
    private TextDisplay getOrCreateDisplay(LivingEntity entity) {
        // A cached display that has died is replaced by a fresh spawn, and the put below
        // overwrites the stale map entry.
        TextDisplay td = displays.get(entity.getUniqueId());

        if (td != null && !td.isDead())
            return td;

        // Spawn point is the entity's location plus its bounding-box height plus the configured
        // offset, e.g. height 1.95 with offset 0.5 puts the bar 2.45 above it.
        Location loc = entity.getLocation()
                .add(0, entity.getBoundingBox().getHeight()
                        + ConfigValues.healthbarHeight, 0);

        // The consumer configures the display before it joins the world; setPersistent(false)
        // keeps bars from being saved with the chunk.
        td = entity.getWorld()
                .spawn(loc, TextDisplay.class,
                        d -> {
                            d.getPersistentDataContainer()
                                    .set(HEALTHBAR_KEY, PersistentDataType.BYTE, (byte) 1);
                            d.setBillboard(
                                    Display.Billboard.CENTER);
                            d.setSeeThrough(
                                    ConfigValues.healthbarSeeThrough);
                            d.setShadowed(
                                    ConfigValues.healthbarShadowed);
                            d.setPersistent(false);
                        });

        displays.put(entity.getUniqueId(), td);
        return td;
    }

    private String buildBar(double health, double max) {
        int totalBars = ConfigValues.bars;
        // Example with 10 bars, health 12 and max 20: 12/20 = 0.6, times 10 gives 6 filled and 4
        // empty, and since 0.6 is not above 0.6 the medium colour is used.
        int filled = (int) Math.round((health / max) * totalBars);

        double percent = health / max;

        String color;

        // color by health percentage
        if (percent > 0.6)
            color = ConfigValues.colorFull;
        else if (percent > 0.3)
            color = ConfigValues.colorMedium;
        else
            color = ConfigValues.colorLow;

        // Returns & colour codes, which updateAllHealthBars translates; the filled run takes the
        // chosen colour and the empty run is forced to &7.
        return color +
                ConfigValues.filledSymbol.repeat(filled) +
                "&7" +
                ConfigValues.emptySymbol
                        .repeat(totalBars - filled);
    }

    /*
     * Clean up on entity death/remove.
     */
    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        // Only the display goes here; the timer entry is dropped when updateAllHealthBars finds
        // the entity dead.
        removeHealthBar(event.getEntity());
    }

    @EventHandler
    public void onEntityRemove(EntityRemoveFromWorldEvent event) {
        if (event.getEntity() instanceof LivingEntity entity) {
            removeHealthBar(entity);
        }
    }

    @EventHandler
    public void onChunkUnload(ChunkUnloadEvent event) {
        // Removes every tagged bar in the unloading chunk, found by the tag rather than through
        // displays; neither map is changed here.
        for (Entity entity : event.getChunk().getEntities()) {
            if (entity instanceof TextDisplay td) {
                if (td.getPersistentDataContainer().has(HEALTHBAR_KEY)) {
                    td.remove();
                }
            }
        }
    }

    private String buildCompact(LivingEntity entity, double health, double max) {
        String name;

        if (entity instanceof Player player) {
            name = player.getName();
        } else {
            // Example: ZOMBIE_VILLAGER becomes "zombie villager", then "Zombie villager" after the
            // first letter is raised.
            name = entity.getType()
                    .name()
                    .toLowerCase()
                    .replace("_", " ");
            name = Character.toUpperCase(name.charAt(0))
                    + name.substring(1);
        }

        // Both values round up, so 7.2 health of 20 shows as 8 and a partly hurt entity never
        // reads 0.
        int hp = (int) Math.ceil(health);
        int maxHp = (int) Math.ceil(max);
        return ConfigValues.compactFormat
                .replace("{name}", name)
                .replace("{health}", String.valueOf(hp))
                .replace("{max}", String.valueOf(maxHp));
    }

    private void removeHealthBar(LivingEntity entity) {
        // Taking the display out of the map first means no later lookup can return the removed
        // one.
        TextDisplay td = displays.remove(entity.getUniqueId());
        if (td != null)
            td.remove();
    }

    @EventHandler(ignoreCancelled = true)
    public void onHeal(EntityRegainHealthEvent event) {
        // Healing restarts the countdown just as damage does, through the same filters.
        if (event.getEntity() instanceof LivingEntity entity) {
            startTracking(entity);
        }
    }

    /*
     * Removes health bar if entity becomes invisible
     */
    @EventHandler(ignoreCancelled = true)
    public void onEffect(EntityPotionEffectEvent e) {
        if (!(e.getEntity() instanceof LivingEntity ent))
            return;
        if (!e.getAction().equals(EntityPotionEffectEvent.Action.ADDED))
            return;
        if (e.getNewEffect() == null)
            return;
        if (e.getNewEffect().getType() == PotionEffectType.INVISIBILITY) {
            // The timer goes too, or the next update would spawn the bar again.
            activeTicks.remove(ent.getUniqueId());
            removeHealthBar(ent);
        }
    }

    /**
     * Same removal as removeHealthBar, but by UUID, for the loop where the entity itself may not
     * be found.
     */
    private void removeHealthBarById(UUID id) {
        TextDisplay td = displays.remove(id);
        if (td != null)
            td.remove();
    }

    public void updateAllHealthBars() {
        // An explicit iterator lets entries be removed mid-walk without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Integer>> it = activeTicks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Integer> entry = it.next();
            UUID id = entry.getKey();
            // getEntity gives null for entities that are not loaded, which ends tracking for
            // unloaded or removed entities.
            LivingEntity ent = (LivingEntity) Bukkit.getEntity(id);
            if (ent == null || ent.isDead()) {
                removeHealthBarById(id);
                it.remove();
                continue;
            }

            AttributeInstance attr = ent.getAttribute(Attribute.MAX_HEALTH);
            // With no max-health attribute the entry is skipped this pass and its timer is not
            // decremented.
            if (attr == null) continue;

            double health = ent.getHealth();
            double max = attr.getValue();

            // A dead entity, or one at full health when hideAtFullHealth is on, loses both its bar
            // and its timer.
            if (health <= 0 || (ConfigValues.hideAtFullHealth && health >= max)) {
                removeHealthBarById(id);
                it.remove();
                continue;
            }

            TextDisplay td = getOrCreateDisplay(ent);

            // Only a mode equal to "compact", ignoring case, gives compact text; any other value
            // draws the bar.
            String text = ConfigValues.healthbarMode.equalsIgnoreCase("compact") ? buildCompact(ent, health, max) : buildBar(health, max);

            text = ChatColor.translateAlternateColorCodes('&', text);
            
            Component newText = Component.text(text);
            // The text is set only when it changes, so an unchanged bar is not rewritten each
            // pass.
            if (!newText.equals(td.text())) {
                td.text(newText);
            }

            double height = ent.getBoundingBox().getHeight();
            // Moved each pass so the bar follows the entity at the same offset used at spawn.
            Location loc = ent.getLocation().add(0, height + ConfigValues.healthbarHeight, 0);
            td.teleport(loc);

            // Each pass subtracts 2, so a duration of 100 lasts 50 passes and the bar is removed
            // on the pass that reaches 0; an odd value such as 5 goes 3, 1, then −1.
            int ticks = entry.getValue() - 2;
            if (ticks <= 0) {
                removeHealthBarById(id);
                it.remove();
            } else {
                entry.setValue(ticks);
            }
        }
    }

}
