/* Stand-in for the Paper server API: runs tasks on server ticks, at most 20 ticks a second as a
 * server does. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;
    private long lastTickMillis = System.currentTimeMillis();

    /** Runs on the next tick. */
    public BukkitTask runTask(JavaPlugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, -1);
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    /** First after delay ticks (at least one), then every period ticks; a negative period runs it once. */
    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + Math.max(delay, 1), period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.stream().filter(t -> t.plugin == plugin).forEach(BukkitTask::cancel);
    }

    /** One server tick: waits out the rest of its 50 ms, then runs the tasks that are due. */
    public void tick() {
        long wait = lastTickMillis + 50 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        lastTickMillis = System.currentTimeMillis();
        currentTick++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.isCancelled() || task.nextRun > currentTick) continue;
            task.task.run();
            if (task.period < 0) task.cancel();
            else task.nextRun += Math.max(task.period, 1);
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
