/*
 * Reads the plugin config into public static fields that the listeners, formatter and command code
 * read directly, so other classes see new values only after load has run. load runs at enable, on
 * the reload command and after each settings-menu edit, and it reassigns every field from scratch.
 * Each lookup with a fallback still yields a value when its key is absent. Damage-indicator keys
 * sit under DamageIndicator, health-bar keys under healthbar, and the update flag at the top
 * level.
 */
package DamageIndicator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigValues {

    public static Component normalMessage;
    public static Component critMessage;
    public static boolean normalEnabled;
    public static boolean critEnabled;
    public static boolean showToDamagerOnly;
    public static boolean showForMobs;
    public static boolean showForPlayers;
    public static boolean healthbarEnabled;
    public static boolean hideAtFullHealth;
    public static boolean healthbarSeeThrough;
    public static boolean damageShadowed;
    public static boolean healthbarShadowed;
    public static boolean damageSeeThrough;
    public static boolean toggle;
    public static boolean trackUpdates;
    public static double height;
    public static double healthbarHeight;
    public static int duration;
    public static int viewDistance;
    public static int healthbarViewDistance;
    public static int minYHealthbar;
    public static int bars;
    public static int healthbarDuration;
    public static String damageFormatting;
    public static String filledSymbol;
    public static String emptySymbol;
    public static String colorFull;
    public static String colorMedium;
    public static String colorLow;
    public static String healthbarMode;
    public static String compactFormat;
    /**
     * Starts as an empty set so it can be read before load runs; load swaps in a new set on each
     * call.
     */
    public static Set<String> disabledWorlds = new HashSet<>();
    public static List<String> disabledEntities;
    public static Set<String> healthbarWorlds;


    private static final MiniMessage MM = MiniMessage.miniMessage();

    public static void load(JavaPlugin plugin) {

        normalEnabled = plugin.getConfig().getBoolean("DamageIndicator.normal.enabled", true);
        critEnabled = plugin.getConfig().getBoolean("DamageIndicator.crit.enabled", true);

        // MiniMessage tags such as <red> are parsed once here, so each hit only swaps the literal
        // {damage} placeholder that the component still holds.
        normalMessage = MM.deserialize(
                plugin.getConfig().getString("DamageIndicator.normal.text", "<red>-{damage}")
        );

        critMessage = MM.deserialize(
                plugin.getConfig().getString("DamageIndicator.crit.text", "<gold>✧ {damage} ✧")
        );

        showToDamagerOnly = plugin.getConfig()
                .getBoolean("DamageIndicator.show-to-damager-only", false);

        height = plugin.getConfig().getDouble("DamageIndicator.height", 1.6);
        duration = plugin.getConfig().getInt("DamageIndicator.duration-ticks", 20);
        viewDistance = plugin.getConfig().getInt("DamageIndicator.view-distance", 32);
        toggle = plugin.getConfig().getBoolean("DamageIndicator.commands.toggle-damage-indicator", true);
        // Upper-cased so that integer or Short in the file still match the upper-case cases in
        // DamageFormatter.format; any other value falls to its one-decimal default.
        damageFormatting = plugin.getConfig().getString("DamageIndicator.damage_formatting", "INTEGER").toUpperCase();
        // Copied into a HashSet, so the per-hit world check in DamageListener is a hash lookup on
        // the world name.
        disabledWorlds = new HashSet<>(plugin.getConfig().getStringList("DamageIndicator.disabled-worlds"));
        damageSeeThrough = plugin.getConfig().getBoolean("DamageIndicator.see-through", false);
        damageShadowed = plugin.getConfig().getBoolean("DamageIndicator.shadowed-text", true);
        FileConfiguration cfg = plugin.getConfig();
        // ===== HEALTHBAR BASE =====
        healthbarEnabled = cfg.getBoolean("healthbar.enabled", true);

        showForMobs = cfg.getBoolean("healthbar.show-for.mobs", true);
        showForPlayers = cfg.getBoolean("healthbar.show-for.players", true);

        hideAtFullHealth = cfg.getBoolean("healthbar.hide-at-full-health", true);

        healthbarHeight = cfg.getDouble("healthbar.height", 0.6);

        bars = cfg.getInt("healthbar.bars", 10);

        healthbarViewDistance = cfg.getInt("healthbar.view-distance", 24);

        minYHealthbar = cfg.getInt("healthbar.dont-spawn-healthbar-below", -64);
        // ===== SYMBOLS =====
        filledSymbol = ChatColor.translateAlternateColorCodes('&',
                cfg.getString("healthbar.symbols.filled", "▌")
        );

        emptySymbol = ChatColor.translateAlternateColorCodes('&',
                cfg.getString("healthbar.symbols.empty", "▌")
        );

        // ===== COLORS =====
        colorFull = ChatColor.translateAlternateColorCodes('&',
                cfg.getString("healthbar.colors.full", "&a")
        );

        colorMedium = ChatColor.translateAlternateColorCodes('&',
                cfg.getString("healthbar.colors.medium", "&e")
        );

        colorLow = ChatColor.translateAlternateColorCodes('&',
                cfg.getString("healthbar.colors.low", "&c")
        );

        // ===== WORLDS =====
        healthbarWorlds = new HashSet<>(cfg.getStringList("healthbar.disabled-worlds"));
        // An empty list is stored as null rather than an empty set, so any reader must check for
        // null before calling contains.
        if (healthbarWorlds.isEmpty()) healthbarWorlds = null;

        // ===== MODE =====
        healthbarMode = cfg.getString("healthbar.mode", "bar");

        // ===== ENTITIES =====
        disabledEntities = cfg.getStringList("healthbar.disabled-entities");

        // ===== COMPACT FORMAT =====
        compactFormat = cfg.getString("healthbar.compact.format");
        // Health-bar text has its own see-through and shadow switches, which default to off;
        // damage text defaults to shadowed.
        healthbarSeeThrough = cfg.getBoolean("healthbar.see-through", false);
        healthbarShadowed = cfg.getBoolean("healthbar.shadowed-text", false);
        // In ticks; 100 is five seconds at the standard 20 ticks per second.
        healthbarDuration = cfg.getInt("healthbar.duration-ticks", 100);
        // A top-level key, read outside both the DamageIndicator and healthbar sections.
        trackUpdates = cfg.getBoolean("update-tracker", true);
    }

}
