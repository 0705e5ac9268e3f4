/* Stand-in for the Paper server API: a floating text. */
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

public class TextDisplay extends Display {

    private Component text = Component.empty();
    /**
     * No getters for these two flags, unlike Paper's TextDisplay.
     */
    private boolean shadowed;
    private boolean seeThrough;

    public TextDisplay() {
        super(EntityType.TEXT_DISPLAY);
    }

    public Component text() {
        return text;
    }

    public void text(Component text) {
        this.text = text;
    }

    public void setShadowed(boolean shadowed) {
        this.shadowed = shadowed;
    }

    public void setSeeThrough(boolean seeThrough) {
        this.seeThrough = seeThrough;
    }
}
