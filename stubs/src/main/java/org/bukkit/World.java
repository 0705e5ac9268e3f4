/* Stand-in for the Paper server API: a world and the entities in it. */
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return Bukkit.getServer().getEntities().stream().filter(e -> e.getWorld() == this).toList();
    }

    public <T> Collection<T> getEntitiesByClass(Class<T> type) {
        return getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    public List<Player> getPlayers() {
        return List.copyOf(getEntitiesByClass(Player.class));
    }

    /**
     * Unlike Bukkit, which loads the chunk, this stub only wraps the coordinates; entities are
     * found later by position.
     */
    public Chunk getChunkAt(int x, int z) {
        return new Chunk(this, x, z);
    }

    public <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> function) {
        try {
            return spawn(location, type.getConstructor().newInstance(), function);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + type.getSimpleName(), e);
        }
    }

    /** Places the entity, runs the function on it, and only then adds it to the world. */
    public <T extends Entity> T spawn(Location location, T entity, Consumer<? super T> function) {
        entity.teleport(location);
        function.accept(entity);
        Bukkit.getServer().getEntities().add(entity);
        return entity;
    }
}
