/* Stand-in for the Paper server API: a YAML file's values, read and set by dotted paths. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private Map<String, Object> root = new LinkedHashMap<>();

    public void load(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> values = new Yaml().load(reader);
            root = values == null ? new LinkedHashMap<>() : values;
        }
    }

    /** Writes UTF-8 block-style YAML. */
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setAllowUnicode(true);
        // Unlike Bukkit, this creates no missing parent folders and keeps no comments.
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }

    /** The value at a dotted path such as "healthbar.colors.low", or null. */
    public Object get(String path) {
        Object value = root;
        for (String part : path.split("\\.")) {
            // Sections are plain maps here, so a section path gives a Map where Bukkit gives a
            // ConfigurationSection.
            if (!(value instanceof Map<?, ?> section)) return null;
            value = section.get(part);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(section.get(parts[i]) instanceof Map)) section.put(parts[i], new LinkedHashMap<>());
            section = (Map<String, Object>) section.get(parts[i]);
        }
        if (value == null) section.remove(parts[parts.length - 1]);
        else section.put(parts[parts.length - 1], value);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }

    public double getDouble(String path, double def) {
        return get(path) instanceof Number value ? value.doubleValue() : def;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value == null ? def : value.toString();
    }

    /** A new mutable list, empty when the path holds none. */
    public List<String> getStringList(String path) {
        // Turns every element into text, maps and null included; Bukkit keeps only strings and
        // primitive wrappers.
        return get(path) instanceof List<?> list
                ? list.stream().map(String::valueOf).collect(Collectors.toCollection(ArrayList::new))
                : new ArrayList<>();
    }
}
