/* Stand-in for the Paper server API: a display entity. */
package org.bukkit.entity;

public class Display extends Entity {

    public enum Billboard {
        FIXED,
        VERTICAL,
        HORIZONTAL,
        CENTER
    }

    private Billboard billboard = Billboard.FIXED;

    public Display(EntityType type) {
        super(type);
    }

    public void setBillboard(Billboard billboard) {
        this.billboard = billboard;
    }
}
