/* Stand-in for the Paper server API: who runs a command, the console or a player. */
package org.bukkit.command;

public interface CommandSender {

    /** Prints "[name] message" and keeps the message. */
    void sendMessage(String message);

    boolean hasPermission(String permission);

    String getName();
}
