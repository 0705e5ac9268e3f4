/*
 * Tracks which players are typing a config value in chat after a menu click. Each player maps to
 * the config path, the kind of edit and the menu page to reopen. The settings menu starts a
 * session, the chat listener reads and ends it, and the cancel subcommand drops it.
 */
package DamageIndicator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EditManager {

    public enum EditType {
        STRING,
        LIST_ADD,
        LIST_REMOVE
    }

    public static class EditSession {
        public final String path;
        public final EditType type;
        public final SettingsHolder.Type guiType;

        public EditSession(String path, EditType type, SettingsHolder.Type guiType) {
            this.path = path;
            this.type = type;
            this.guiType = guiType;
        }
    }

    // The chat handler reads and ends sessions off the main thread.
    private static final Map<Player, EditSession> sessions = new ConcurrentHashMap<>();

    public static void start(Player p, String path, EditType type, SettingsHolder.Type guiType) {
        // Starting again replaces any open session, so a player has at most one.
        sessions.put(p, new EditSession(path, type, guiType));
        p.sendMessage("§eType the value in chat to confirm.");
        p.sendMessage("§cUse \"/damageindicator cancel\" to cancel editing");
    }

    public static boolean isEditing(Player p) {
        return sessions.containsKey(p);
    }

    public static EditSession get(Player p) {
        return sessions.get(p);
    }

    public static void finish(Player p) {
        sessions.remove(p);
    }

    public static void cancelEditing(CommandSender sender) {
        if (sender instanceof Player p) {
            // The removal result shows whether a session was open; with none, nothing is sent.
            if (sessions.remove(p) != null) {
                p.sendMessage("§cEditing cancelled.");
            }
        }
    }
}
