/*
 * Tells operators about a newer version when they join, if update tracking is on in the config.
 */
package DamageIndicator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class UpdateListener implements Listener {

    private final DamageIndicator plugin;
    private final UpdateChecker checker;

    public UpdateListener(DamageIndicator plugin, UpdateChecker checker) {
        this.plugin = plugin;
        this.checker = checker;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();
        if (!p.isOp()) return;
        if (!ConfigValues.trackUpdates) return;
        // Starts a fresh asynchronous check on each qualifying join; the delayed task below reads
        // whatever result is ready.
        checker.checkAsync();

        // Waits 40 ticks, two seconds at the standard 20 ticks per second, to give the check time
        // to finish before its result is read on the main thread.
        Bukkit.getScheduler().runTaskLater(plugin, () -> {

            if (!checker.isUpdateAvailable()) return;

            p.sendMessage("§6[DamageIndicator] §eNew update available!");
            p.sendMessage("§6[DamageIndicator] §cCurrent Version: §e" + plugin.getDescription().getVersion());
            p.sendMessage("§6[DamageIndicator] §aLatest Version: §e" + checker.getLatestVersion());
            p.sendMessage("§6[DamageIndicator] §bDownload: https://modrinth.com/plugin/damage-indicatorx");

        }, 40L);
    }
}
