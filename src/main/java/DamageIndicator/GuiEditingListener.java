/*
 * Drives the settings menu and the chat edits it starts. A menu click either flips the page, or
 * toggles a boolean, steps a number or cycles a mode and saves at once. For text and list
 * settings, the click instead closes the menu and opens an EditManager session. That player's next
 * chat message is then taken as the value, written to the config and saved. Reloading ConfigValues
 * and reopening the originating page follow on the main thread.
 */
package DamageIndicator;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class GuiEditingListener implements Listener {

    private final DamageIndicator plugin;

    public GuiEditingListener(DamageIndicator plugin) {
        this.plugin = plugin;
    }

    // ================= CHAT INPUT =================

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {

        Player p = e.getPlayer();
        if (!EditManager.isEditing(p)) return;

        // Cancelled so the typed value never reaches public chat.
        e.setCancelled(true);

        String input = e.getMessage().trim();
        EditManager.EditSession session = EditManager.get(p);

        FileConfiguration cfg = plugin.getConfig();

        switch (session.type) {

            case STRING:
                cfg.set(session.path, input);
                send(p, "Updated value to: §e" + input);
                break;

            case LIST_ADD: {

                List<String> list =
                        cfg.getStringList(session.path);

                // A duplicate returns before finish, so the session stays open and the player can
                // type another value.
                if (list.contains(input)) {
                    send(p, "§cValue already exists!");
                    return;
                }

                list.add(input);
                cfg.set(session.path, list);

                send(p, "§aAdded: §e" + input);
                break;
            }

            case LIST_REMOVE: {

                List<String> list =
                        cfg.getStringList(session.path);

                // As with adds, a value not in the list leaves the session open.
                if (!list.contains(input)) {
                    send(p, "§cValue not found!");
                    return;
                }

                list.remove(input);
                cfg.set(session.path, list);

                send(p, "§cRemoved: §e" + input);
                break;
            }
        }

        plugin.saveConfig();

        // This handler runs off the main thread, so reloading values, opening the inventory and
        // playing the sound are moved to the server thread. The lambda captures session, so
        // finishing it below does not affect the task.
        Bukkit.getScheduler().runTask(plugin, () -> {

            ConfigValues.load(plugin);

            SettingsGUI.open(
                    p,
                    session.guiType
            );

            p.playSound(
                    p.getLocation(),
                    Sound.ENTITY_EXPERIENCE_ORB_PICKUP,
                    1f,
                    1f
            );
        });

        EditManager.finish(p);
    }

    // ================= GUI CLICK =================

    @EventHandler
    public void onClick(InventoryClickEvent e) {

        if (!(e.getWhoClicked() instanceof Player p)) return;

        // Only inventories held by a SettingsHolder are handled, and every click in them is
        // cancelled so no item can be taken or placed.
        if (!(e.getInventory().getHolder()
                instanceof SettingsHolder holder)) return;

        e.setCancelled(true);

        // Slot 49 flips between the DAMAGE and HEALTH pages. Any other slot is matched against
        // that page's Setting list. Raw slots count the menu first, so the player's own inventory
        // below it matches none.
        int slot = e.getRawSlot();
        FileConfiguration cfg = plugin.getConfig();

        // ===== SWITCH PAGE BUTTON =====

        if (slot == 49) {

            SettingsGUI.open(
                    p,
                    holder.getType() ==
                            SettingsHolder.Type.DAMAGE ?
                            SettingsHolder.Type.HEALTH :
                            SettingsHolder.Type.DAMAGE
            );

            return;
        }

        List<Setting> list =
                holder.getType() ==
                        SettingsHolder.Type.DAMAGE ?
                        SettingsGUI.DAMAGE_SETTINGS :
                        SettingsGUI.HEALTH_SETTINGS;

        for (Setting s : list) {

            if (s.slot != slot) continue;

            Object val = cfg.get(s.path);

            switch (s.type) {

                case BOOLEAN:
                    cfg.set(s.path, !(Boolean) val);
                    break;

                case STRING:
                    p.closeInventory();
                    EditManager.start(
                            p,
                            s.path,
                            EditManager.EditType.STRING,
                            holder.getType()
                    );
                    return;

                case NUMBER:

                    // A left click adds 1 and any other click subtracts 1, e.g. 20 becomes 21 or
                    // 19; the result is written back as a double.
                    double num =
                            ((Number) val).doubleValue();

                    cfg.set(
                            s.path,
                            e.isLeftClick() ?
                                    num + 1 :
                                    num - 1
                    );

                    break;

                case MODE:

                    // Steps to the next mode and wraps: with three modes at index 2, (2 + 1) % 3 =
                    // 0 picks the first. A value missing from the list gives index -1, which also
                    // picks the first.
                    int i =
                            s.modes.indexOf(
                                    val.toString()
                            );

                    cfg.set(
                            s.path,
                            s.modes.get(
                                    (i + 1) %
                                            s.modes.size()
                            )
                    );

                    break;

                case LIST:

                    // A left click opens an add session and any other click a remove session;
                    // returning here skips the save below until the chat value arrives.
                    p.closeInventory();

                    EditManager.start(
                            p,
                            s.path,
                            e.isLeftClick() ?
                                    EditManager.EditType.LIST_ADD :
                                    EditManager.EditType.LIST_REMOVE,
                            holder.getType()
                    );

                    return;
            }

            // The change is written to disk and copied into ConfigValues so listeners use it at
            // once, then the same page reopens to show it. Returning ends the scan at the first
            // setting on this slot.
            plugin.saveConfig();

            ConfigValues.load(plugin);

            p.sendMessage("§aUpdated!");

            p.playSound(
                    p.getLocation(),
                    Sound.UI_BUTTON_CLICK,
                    1f,
                    1f
            );

            SettingsGUI.open(
                    p,
                    holder.getType()
            );

            return;
        }
    }

    // ================= MESSAGE =================

    private void send(Player p, String msg) {
        p.sendMessage("§6[DamageIndicator] " + msg);
    }
}
