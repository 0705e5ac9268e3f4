/*
 * Handles /damageindicator and its tab completion. The first argument, compared
 * case-insensitively, selects reload, toggle, cancel or editor. Anything else, or no argument at
 * all, prints usage lines filtered by the sender's permissions. Each branch checks its own
 * requirements before acting. onCommand returns true on every path, so Bukkit never prints the
 * command's registered usage text.
 */
package DamageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class DamageIndicatorCommand implements CommandExecutor, TabCompleter {

    private final DamageIndicator plugin;

    public DamageIndicatorCommand(DamageIndicator plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd,
                             String label, String[] args) {

        if (args.length == 0) {
            sendUsage(sender);
            return true;
        }

        switch (args[0].toLowerCase()) {

            case "reload" -> {

                if (!sender.hasPermission("damageindicator.reload")) {
                    sender.sendMessage("§cNo permission");
                    return true;
                }

                // reloadConfig first rereads the file from disk; without it, ConfigValues.load
                // would copy the same in-memory values again.
                plugin.reloadConfig();
                ConfigValues.load(plugin);

                sender.sendMessage("§aDamageIndicator config reloaded!");
            }
            case "toggle" -> {

                // The checks run in order: player, then permission, then config switch. A console
                // sender therefore gets the players-only message whether or not it has the
                // permission.
                if (!(sender instanceof Player player)) {
                    sender.sendMessage("§cOnly players can use this command");
                    return true;
                }

                if (!sender.hasPermission("damageindicator.toggle")) {
                    sender.sendMessage("§cNo permission");
                    return true;
                }

                if (!ConfigValues.toggle) {
                    sender.sendMessage("§cToggle command is disabled in config");
                    return true;
                }

                ToggleManager.toggle(player);
                player.sendMessage("§aDamage Indicator toggled!");
            }
            case "cancel" -> {
                // There is no player or permission check here; cancelEditing ignores non-players
                // and players with no open session.
                EditManager.cancelEditing(sender);
            }
            case "editor" -> {

                if (!(sender instanceof Player player)) {
                    sender.sendMessage("§cOnly players can use this command");
                    return true;
                }
                if (!sender.hasPermission("damageindicator.editor")) {
                    sender.sendMessage("§cNo permission");
                    return true;
                }
                // Always opens on the DAMAGE page; slot 49 of the menu switches to HEALTH.
                SettingsGUI.open(player, SettingsHolder.Type.DAMAGE);

            }
            default -> sendUsage(sender);
        }

        return true;
    }

    /**
     * Lists only the subcommands the sender's permissions allow; the cancel line depends on
     * damageindicator.cancel.
     */
    private void sendUsage(CommandSender sender) {
        sender.sendMessage("§cUsage:");

        if (sender.hasPermission("damageindicator.reload"))
            sender.sendMessage("§7/damageindicator reload");

        if (sender.hasPermission("damageindicator.toggle"))
            sender.sendMessage("§7/damageindicator toggle");
        if (sender.hasPermission("damageindicator.editor"))
        sender.sendMessage("§7/damageindicator editor");
        if (sender.hasPermission("damageindicator.cancel"))
        sender.sendMessage("§7/damageindicator cancel");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender,
                                      Command cmd,
                                      String alias,
                                      String[] args) {

        List<String> completions = new ArrayList<>();

        // Completes only the first word, by prefix. For example, re gives reload, and an empty
        // word gives every subcommand the sender may use. The cancel suggestion depends on the
        // editor permission.
        if (args.length == 1) {
            if ("editor".startsWith(args[0].toLowerCase()) && sender.hasPermission("damageindicator.editor")) {
                completions.add("editor");
            }
            if ("cancel".startsWith(args[0].toLowerCase()) && sender.hasPermission("damageindicator.editor")) {
                completions.add("cancel");
            }
            if ("reload".startsWith(args[0].toLowerCase()) && sender.hasPermission("damageindicator.reload")) {
                completions.add("reload");
            }
            if ("toggle".startsWith(args[0].toLowerCase()) && sender.hasPermission("damageindicator.toggle")) {
                completions.add("toggle");
            }
        }

        return completions;
    }
}
