/* Stand-in for the Paper server API: a plug-in's plugin.yml. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) {
        yaml = new Yaml().load(in);
    }

    /**
     * A missing key gives the text "null"; Bukkit rejects a plugin.yml without a name, main or
     * version.
     */
    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public Set<String> getCommands() {
        return section("commands").keySet();
    }

    /** Each declared permission with its "default" value, op when none is given. */
    public Map<String, Object> getPermissionDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        section("permissions").forEach((name, value) ->
                defaults.put(name, value instanceof Map<?, ?> p && p.get("default") != null ? p.get("default") : "op"));
        return defaults;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> section(String key) {
        return yaml.get(key) instanceof Map<?, ?> map ? (Map<String, Object>) map : Map.of();
    }
}
