/* Stand-in for the Paper server API: item kinds. */
package org.bukkit;

public enum Material {
    BLACK_STAINED_GLASS_PANE,
    NAME_TAG,
    SHIELD
}
