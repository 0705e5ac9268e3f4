/* Stand-in for the Paper server API: sounds. */
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP,
    UI_BUTTON_CLICK
}
