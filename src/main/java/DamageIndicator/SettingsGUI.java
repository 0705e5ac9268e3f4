/*
 * Builds the 54-slot settings inventory for one of two pages, damage indicator or health bar. open
 * tags the inventory with a SettingsHolder for the page, draws a black glass border with fill, and
 * places one name tag per Setting from DAMAGE_SETTINGS or HEALTH_SETTINGS with load. It then puts
 * a switch button in the bottom row. load reads each Setting's current value from the plugin
 * config by its path and writes it into the item's lore, along with click hints and the Setting's
 * comment lines. init must run before open, because load reaches the config through the static
 * plugin field.
 */
package DamageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SettingsGUI {

    /**
     * Set by init and shared by the static methods; load calls getConfig on it, so it must be set
     * before any page opens.
     */
    private static JavaPlugin plugin;

    public static void init(JavaPlugin pl) {
        plugin = pl;
    }

    public static void open(Player p, SettingsHolder.Type type) {
        // The holder records which page this inventory shows; 54 slots are six rows of nine, and
        // the title is a single space.
        Inventory inv = Bukkit.createInventory(
                new SettingsHolder(type),
                54,
                " "
        );

        // fill must run first: the switch button's slot 49 lies in the bottom border row, so
        // setting it afterwards replaces that pane. The setting slots all sit inside the border,
        // so load replaces no pane.
        fill(inv);

        // Any type other than DAMAGE shows the health page.
        if (type == SettingsHolder.Type.DAMAGE) {
            load(inv, DAMAGE_SETTINGS);
        } else {
            load(inv, HEALTH_SETTINGS);
        }

        // bottom button
        inv.setItem(49, item(Material.SHIELD,
                "§eSwitch Menu", null));

        p.openInventory(inv);
    }

    /*
     * ===== GLASS PANE BORDER =====
     */
    private static void fill(Inventory inv) {

        // One pane item is passed for every border slot.
        ItemStack glass =
                new ItemStack(Material.BLACK_STAINED_GLASS_PANE);

        ItemMeta m = glass.getItemMeta();
        // The single-space name gives the pane a blank label.
        m.setDisplayName(" ");
        glass.setItemMeta(m);

        for (int i = 0; i < inv.getSize(); i++) {

            // Border test: the top row (0-8), the bottom row (45-53), the left column (i % 9 == 0)
            // and the right column (i % 9 == 8). For example, slot 17 is border because 17 % 9 =
            // 8, while slot 10 is inside. This leaves 10-16, 19-25, 28-34 and 37-43 free.
            if (
                    i < 9 ||
                            i >= 45 ||
                            i % 9 == 0 ||
                            i % 9 == 8
            ) {
                inv.setItem(i, glass);
            }
        }
    }

    /*
     * ===== LOAD CONFIG VALUES INTO GUI =====
     */
    private static void load(Inventory inv, List<Setting> settings) {

        // The config is read each time a page opens, so the lore shows the values at that moment.
        FileConfiguration cfg = plugin.getConfig();

        for (Setting s : settings) {

            // A missing path yields null, which string concatenation below prints as "null".
            Object val = cfg.get(s.path);

            List<String> lore = new ArrayList<>();

            // The value's runtime type is tested before the Setting's declared type. So any list
            // value gets add/remove hints whatever type the Setting names, and a LIST setting
            // whose value is missing or not a list falls through to the final else.
            if (val instanceof List<?> list) {

                lore.add("§eCurrent value:");
                // Each list element gets its own lore line.
                for (Object o : list) {
                    lore.add(" §7- " + o);
                }

                lore.add("§6Left click: Add");
                lore.add("§6Right click: Remove");

            } else if (s.type == Setting.Type.MODE) {

                lore.add("§eCurrent value: " + val);
                lore.add("§6Click to change");
                lore.add("§6Available modes:");
                // Reads s.modes, which only the six-argument constructor fills; both MODE entries
                // in the lists below supply it.
                for (String m : s.modes) {
                    lore.add(" §7- " + m);
                }

            } else if (s.type == Setting.Type.BOOLEAN) {

                lore.add("§eCurrent value: " + val);
                lore.add("§6Click to toggle");

            } else if (s.type == Setting.Type.NUMBER) {

                // NUMBER entries advertise single-step changes per click.
                lore.add("§eCurrent value: " + val);
                lore.add("§6Left click: +1");
                lore.add("§6Right click: -1");

            } else if (s.type == Setting.Type.STRING) {

                // STRING entries show the raw configured text, colour codes included.
                lore.add("§eCurrent value: " + val);
                lore.add("§6Click to set new value");

            } else {

                // Reached by a LIST setting whose value is not a list, since every other type has
                // its own branch.
                lore.add("§eCurrent value: " + val);
                lore.add("§6Click to edit");
            }

            // The Setting's comment lines come last, each prefixed with §7 grey.
            lore.addAll(
                    s.comment.stream()
                            .map(c -> "§7" + c)
                            .toList()
            );

            // The item goes into the Setting's own slot, so two entries sharing a slot would leave
            // only the later one; neither list repeats a slot.
            inv.setItem(
                    s.slot,
                    item(
                            Material.NAME_TAG,
                            "§6" + s.name,
                            lore
                    )
            );
        }
    }

    /**
     * Builds an item with a display name and lore; the switch button passes null lore.
     */
    private static ItemStack item(Material mat,
                                  String name,
                                  List<String> lore) {

        ItemStack i = new ItemStack(mat);
        ItemMeta m = i.getItemMeta();

        m.setDisplayName(name);
        m.setLore(lore);

        i.setItemMeta(m);
        return i;
    }

    /*
     * ===== DAMAGE PAGE =====
     */
    
    public static final List<Setting> DAMAGE_SETTINGS = List.of(

            new Setting(
                    "Normal Enabled?",
                    "DamageIndicator.normal.enabled",
                    Setting.Type.BOOLEAN,
                    10,
                    List.of("if true, normal damage will be shown")
            ),

            new Setting(
                    "Normal Text",
                    "DamageIndicator.normal.text",
                    Setting.Type.STRING,
                    11,
                    List.of(
                            "Normal damage text",
                            "supports MiniMessage format",
                            "Use {damage}"
                    )
            ),

            new Setting(
                    "Crit Enabled?",
                    "DamageIndicator.crit.enabled",
                    Setting.Type.BOOLEAN,
                    12,
                    List.of("if true, crit damage will be shown")
            ),

            new Setting(
                    "Crit Text",
                    "DamageIndicator.crit.text",
                    Setting.Type.STRING,
                    13,
                    List.of(
                            "Crit damage text",
                            "supports MiniMessage format",
                            "Use {damage}"
                    )
            ),

            new Setting(
                    "Show To Damager Only?",
                    "DamageIndicator.show-to-damager-only",
                    Setting.Type.BOOLEAN,
                    14,
                    List.of("only damager sees")
            ),

            new Setting(
                    "Height",
                    "DamageIndicator.height",
                    Setting.Type.NUMBER,
                    15,
                    List.of("Height above entity")
            ),

            new Setting(
                    "Duration",
                    "DamageIndicator.duration-ticks",
                    Setting.Type.NUMBER,
                    16,
                    List.of("Duration in ticks")
            ),

            new Setting(
                    "Disabled Worlds",
                    "DamageIndicator.disabled-worlds",
                    Setting.Type.LIST,
                    19,
                    List.of("Disabled worlds")
            ),

            new Setting(
                    "Shadow",
                    "DamageIndicator.shadowed-text",
                    Setting.Type.BOOLEAN,
                    20,
                    List.of("Shadow text")
            ),

            new Setting(
                    "View Distance",
                    "DamageIndicator.view-distance",
                    Setting.Type.NUMBER,
                    21,
                    List.of("View distance(in blocks)")
            ),

            new Setting(
                    "See Through",
                    "DamageIndicator.see-through",
                    Setting.Type.BOOLEAN,
                    22,
                    List.of("See through blocks")
            ),

            new Setting(
                    "Format",
                    "DamageIndicator.damage_formatting",
                    Setting.Type.MODE,
                    23,
                    List.of("Damage format"),
                    List.of("INTEGER", "DECIMAL", "SHORT")
            ),

            new Setting(
                    "Toggle Cmd",
                    "DamageIndicator.commands.toggle-damage-indicator",
                    Setting.Type.BOOLEAN,
                    24,
                    List.of("Toggle command")
            )
    );
    
    /**
     * Health page entries, in the same form as DAMAGE_SETTINGS. Here slots run 10-16, 19-25 and
     * 28-33, and the damage list uses 10-16 and 19-24, so every slot lies inside fill's border.
     * Paths are config keys under healthbar., and the MODE entry lists BAR and COMPACT.
     */
    public static final List<Setting> HEALTH_SETTINGS = List.of(

            new Setting(
                    "Enabled?",
                    "healthbar.enabled",
                    Setting.Type.BOOLEAN,
                    10,
                    List.of("Master switch")
            ),

            new Setting(
                    "Mode",
                    "healthbar.mode",
                    Setting.Type.MODE,
                    11,
                    List.of("Mode"),
                    List.of("BAR", "COMPACT")
            ),

            new Setting(
                    "Shadow",
                    "healthbar.shadowed-text",
                    Setting.Type.BOOLEAN,
                    12,
                    List.of("Shadow text")
            ),

            new Setting(
                    "Min Y",
                    "healthbar.dont-spawn-healthbar-below",
                    Setting.Type.NUMBER,
                    13,
                    List.of("Min Y level")
            ),

            new Setting(
                    "View Distance",
                    "healthbar.view-distance",
                    Setting.Type.NUMBER,
                    14,
                    List.of("View distance(in blocks)")
            ),

            new Setting(
                    "Duration",
                    "healthbar.duration-ticks",
                    Setting.Type.NUMBER,
                    15,
                    List.of("Duration")
            ),

            new Setting(
                    "Show for Mobs?",
                    "healthbar.show-for.mobs",
                    Setting.Type.BOOLEAN,
                    16,
                    List.of("Show mobs")
            ),

            new Setting(
                    "Show for Players?",
                    "healthbar.show-for.players",
                    Setting.Type.BOOLEAN,
                    19,
                    List.of("Show players")
            ),

            new Setting(
                    "Hide at full health?",
                    "healthbar.hide-at-full-health",
                    Setting.Type.BOOLEAN,
                    20,
                    List.of("Hide full HP")
            ),

            new Setting(
                    "Height",
                    "healthbar.height",
                    Setting.Type.NUMBER,
                    21,
                    List.of("Height")
            ),

            new Setting(
                    "See Through?",
                    "healthbar.see-through",
                    Setting.Type.BOOLEAN,
                    22,
                    List.of("See through")
            ),

            new Setting(
                    "Disabled Entities",
                    "healthbar.disabled-entities",
                    Setting.Type.LIST,
                    23,
                    List.of("Disabled entities")
            ),

            new Setting(
                    "Disabled Worlds",
                    "healthbar.disabled-worlds",
                    Setting.Type.LIST,
                    24,
                    List.of("Disabled worlds")
            ),

            new Setting(
                    "Bars",
                    "healthbar.bars",
                    Setting.Type.NUMBER,
                    25,
                    List.of("Bars count")
            ),

            new Setting(
                    "Filled",
                    "healthbar.symbols.filled",
                    Setting.Type.STRING,
                    28,
                    List.of("Filled symbol")
            ),

            new Setting(
                    "Empty",
                    "healthbar.symbols.empty",
                    Setting.Type.STRING,
                    29,
                    List.of("Empty symbol")
            ),

            new Setting(
                    "Color Full",
                    "healthbar.colors.full",
                    Setting.Type.STRING,
                    30,
                    List.of("Full HP color")
            ),

            new Setting(
                    "Color Medium",
                    "healthbar.colors.medium",
                    Setting.Type.STRING,
                    31,
                    List.of("Medium HP color")
            ),

            new Setting(
                    "Color Low",
                    "healthbar.colors.low",
                    Setting.Type.STRING,
                    32,
                    List.of("Low HP color")
            ),

            new Setting(
                    "Format",
                    "healthbar.compact.format",
                    Setting.Type.STRING,
                    33,
                    List.of("Compact format")
            )
    );

}
