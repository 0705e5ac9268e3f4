/* Stand-in for the Paper server API: an entity's box. */
package org.bukkit.util;

public class BoundingBox {

    private final double height;

    public BoundingBox(double height) {
        this.height = height;
    }

    public double getHeight() {
        return height;
    }
}
