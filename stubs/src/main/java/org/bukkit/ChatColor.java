/* Stand-in for the Paper server API: colour codes. */
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {

    private ChatColor() {
    }

    /** Turns altColorChar followed by a colour or format code into the section sign form, e.g. "&a" into "§a". */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orx])", Pattern.CASE_INSENSITIVE)
                .matcher(text)
                .replaceAll(m -> "§" + m.group(1).toLowerCase());
    }
}
