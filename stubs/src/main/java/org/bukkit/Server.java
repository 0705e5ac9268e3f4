/* Stand-in for the Paper server API: the server. It loads plug-ins through their plugin.yml, holds the worlds and
 * entities, runs commands and ticks, and disables plug-ins. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Object> permissionDefaults = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** A server working in folder; plug-in data goes to folder/plugins/name. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    /** Loads the plug-in whose plugin.yml the loader holds, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        description.getCommands().forEach(name -> commands.put(name, new Command()));
        permissionDefaults.putAll(description.getPermissionDefaults());
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** onDisable, then the plug-in's tasks are cancelled and its listeners dropped. */
    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
            scheduler.cancelTasks(plugin);
            pluginManager.unregisterEvents(plugin);
        }
        plugins.clear();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** The world of that name, created the first time it is named. */
    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    /** Every live entity in every world; spawning adds to it and removal takes from it. */
    public List<Entity> getEntities() {
        return entities;
    }

    /** A permission follows its plugin.yml default (true, false, op, not op); an undeclared one is op-only. */
    public boolean hasPermission(String permission, boolean op) {
        return switch (String.valueOf(permissionDefaults.getOrDefault(permission, "op")).toLowerCase()) {
            case "true" -> true;
            case "false" -> false;
            case "not op", "notop", "!op" -> !op;
            default -> op;
        };
    }

    /** Runs a command line, e.g. "damageindicator reload", from the sender. */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        Command command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** Completions for the last word of line; a trailing space completes an empty word. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.stripLeading().split(" ", -1);
        Command command = getPluginCommand(words[0]);
        if (command == null || words.length == 1) return List.of();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick() {
        scheduler.tick();
    }
}
