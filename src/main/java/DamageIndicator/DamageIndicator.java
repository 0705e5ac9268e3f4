/*
 * Plugin entry point. At enable it writes the default config if absent, loads it into
 * ConfigValues, initializes the settings menu and toggle state, and wires the command and four
 * listeners. It also starts two repeating tasks: one removes health-bar displays whose carrier is
 * gone, the other refreshes health bars. At disable it removes damage-indicator displays still in
 * the worlds. Both cleanups find their displays by a persistent-data key, so those key names must
 * match the ones the listeners tag with.
 */
package DamageIndicator;

import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.TextDisplay;
import org.bukkit.plugin.java.JavaPlugin;

public class DamageIndicator extends JavaPlugin {

    private static DamageIndicator instance;
    private  NamespacedKey HEALTHBAR_KEY;

    @Override
    public void onEnable() {

        instance = this;
        saveDefaultConfig();
        // Runs before any listener is registered, because the listeners read ConfigValues on every
        // event.
        ConfigValues.load(this);
        SettingsGUI.init(this);
        ToggleManager.init(this);
        HealthBarListener healthBarListener = new HealthBarListener(this);
        HEALTHBAR_KEY = new NamespacedKey(this, "healthbar_display");

        DamageIndicatorCommand cmd =
                new DamageIndicatorCommand(this);

        getCommand("damageindicator").setExecutor(cmd);
        getCommand("damageindicator").setTabCompleter(cmd);

        getServer().getPluginManager()
                .registerEvents(new DamageListener(this), this);

        getServer().getPluginManager()
                .registerEvents(healthBarListener, this);

        getServer().getPluginManager()
                .registerEvents(new GuiEditingListener(this), this);

        getServer().getPluginManager()
                .registerEvents(
                        new UpdateListener(this, new UpdateChecker(this)),
                        this
                );

        // The first run comes after 200 ticks and then repeats every 200 ticks, about every ten
        // seconds at 20 ticks per second.
        getServer().getScheduler().runTaskTimer(
                this,
                this::cleanupOrphanHealthbars,
                200L,
                200L
        );

        // Refreshes every 2 ticks, starting 1 tick after enable.
        getServer().getScheduler().runTaskTimer(
                this,
                healthBarListener::updateAllHealthBars,
                1L,
                2L
        );
    }

    @Override
    public void onDisable() {
        // The plugin's scheduled removal tasks are cancelled along with the plugin, so floating
        // damage text still alive at disable is removed here instead.
        killAllIndicators();
    }

    private void killAllIndicators() {

        NamespacedKey key =
                new NamespacedKey(this, "damage_indicator_display");

        getServer().getWorlds().forEach(world ->

                world.getEntitiesByClass(TextDisplay.class)
                        .forEach(display -> {
                            if (display.getPersistentDataContainer().has(key)) {
                                display.remove();
                            }
                        })
        );
    }

    private void cleanupOrphanHealthbars() {

        for (World world : getServer().getWorlds()) {

            for (Entity entity : world.getEntities()) {

                if (!(entity instanceof TextDisplay td)) continue;

                if (!td.getPersistentDataContainer()
                        .has(HEALTHBAR_KEY)) {
                    continue;
                }

                // A health-bar display rides its entity. One with no vehicle, or with a vehicle
                // that is dead or removed, is deleted.
                if (td.getVehicle() == null || !td.getVehicle().isValid()) {
                    td.remove();
                }
            }
        }
    }

    public NamespacedKey getKey() {
        return HEALTHBAR_KEY;
    }
    public DamageIndicator getInstance() {
        return instance;
    }
}
