/* Stand-in for the Paper server API: the server console, an operator. */
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        System.out.println("[console] " + message);
        messages.add(message);
    }

    /**
     * Has no counterpart in Bukkit; the live list of messages sent.
     */
    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean hasPermission(String permission) {
        return Bukkit.getServer().hasPermission(permission, true);
    }

    @Override
    public String getName() {
        return "console";
    }
}
