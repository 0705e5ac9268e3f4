package DamageIndicator;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts the stand-in server on a temporary folder and enables the plug-in from the test class
 * path through its plugin.yml; tests drive it with console lines.
 */
abstract class PluginTestBase {

    @TempDir
    Path folder;
    Server server;
    JavaPlugin plugin;
    Console console;

    @BeforeEach
    void enable() throws Exception {
        // Update checks of joining operators go to a closed local port, not to the internet.
        System.setProperty("damageindicator.update-url", "http://127.0.0.1:1");
        server = new Server(folder.toFile());
        plugin = server.load(getClass().getClassLoader());
        console = new Console(server);
    }

    @AfterEach
    void disable() {
        server.disablePlugins();
    }

    void run(String... lines) {
        for (String line : lines) console.run(line);
    }

    Player player(String name) {
        return (Player) console.entity(name);
    }

    static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    /** Sets a config value, saves the file and loads ConfigValues, as the editor does. */
    void config(String path, Object value) {
        plugin.getConfig().set(path, value);
        plugin.saveConfig();
        ConfigValues.load(plugin);
    }

    Path configFile() {
        return folder.resolve("plugins/DamageIndicator/config.yml");
    }

    /** The value config.yml holds on disk. */
    Object saved(String path) throws IOException {
        FileConfiguration file = new FileConfiguration();
        file.load(configFile().toFile());
        return file.get(path);
    }

    List<TextDisplay> damageNumbers() {
        return displays("damage_indicator_display");
    }

    List<String> healthBars() {
        return displays("healthbar_display").stream().map(PluginTestBase::text).toList();
    }

    List<TextDisplay> displays(String tag) {
        NamespacedKey key = new NamespacedKey(plugin, tag);
        return server.getEntities().stream()
                .filter(e -> e instanceof TextDisplay d && d.getPersistentDataContainer().has(key))
                .map(TextDisplay.class::cast)
                .toList();
    }

    static String text(TextDisplay display) {
        return MiniMessage.miniMessage().serialize(display.text());
    }
}
