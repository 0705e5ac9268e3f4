/* Stand-in for the Paper server API: a task on the server's tick scheduler. */
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitTask {

    final JavaPlugin plugin;
    final Runnable task;
    final long period;
    long nextRun;
    private boolean cancelled;

    BukkitTask(JavaPlugin plugin, Runnable task, long nextRun, long period) {
        this.plugin = plugin;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
