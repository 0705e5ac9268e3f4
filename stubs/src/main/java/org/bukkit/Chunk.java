/* Stand-in for the Paper server API: a 16 by 16 column of a world. */
package org.bukkit;

import org.bukkit.entity.Entity;

public class Chunk {

    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    /** The entities whose block position lies in this chunk. */
    public Entity[] getEntities() {
        return world.getEntities().stream()
                .filter(e -> Math.floorDiv((int) Math.floor(e.getLocation().getX()), 16) == x
                        && Math.floorDiv((int) Math.floor(e.getLocation().getZ()), 16) == z)
                .toArray(Entity[]::new);
    }
}
