/* Stand-in for the Paper server: a console that loads plugins/*.jar from the working folder,
 * enables them, runs the lines typed on standard input until "stop", then disables them. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Builds a Server rooted at the working folder and loads every jar through its own class loader,
 * parented to this class's loader, before any line is read; a RuntimeException from one line is
 * printed as a stack trace and the loop goes on to the next line. Each line is split on spaces and
 * its first word picks a simulated game action, which fires the matching event through the plugin
 * manager; heal, hit and chat apply their effect only when that event is not cancelled. Players
 * and spawned entities are kept in one name map that later lines look up, words the switch does
 * not know are dispatched as console commands, and a missing or malformed argument prints a
 * message instead of throwing.
 */
public class Console {

    private final Server server;
    private final Map<String, LivingEntity> named = new HashMap<>();

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()));
        }
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                console.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        server.disablePlugins();
    }

    /** Runs one console line; see the README for the words it knows. */
    public void run(String line) {
        String[] w = line.trim().split(" +");
        if (line.isBlank() || w[0].startsWith("#")) return;
        try {
            switch (w[0]) {
                case "join" -> {
                    Player player = add(w[1], new Player(w[1], w.length > 2 && w[2].equals("op")),
                            new Location(server.getWorld("world"), 0, 64, 0));
                    call(new PlayerJoinEvent(player));
                }
                case "spawn" -> {
                    EntityType type = EntityType.valueOf(w[1]);
                    add(w[2], type == EntityType.CREEPER ? new Creeper() : new LivingEntity(type), at(w, 3));
                }
                case "tp" -> entity(w[1]).teleport(at(w, 2));
                case "hit" -> hit(entity(w[1]), entity(w[2]), Double.parseDouble(w[3]), w.length > 4 && w[4].equals("crit"));
                case "heal" -> {
                    LivingEntity entity = entity(w[1]);
                    double amount = Double.parseDouble(w[2]);
                    if (call(new EntityRegainHealthEvent(entity)).isCancelled()) return;
                    entity.setHealth(Math.min(entity.getHealth() + amount, entity.getAttribute(Attribute.MAX_HEALTH).getValue()));
                }
                case "effect" -> call(new EntityPotionEffectEvent(entity(w[1]),
                        new PotionEffect(PotionEffectType.valueOf(w[2])), EntityPotionEffectEvent.Action.ADDED));
                case "perm" -> player(w[1]).setPermission(w[2], Boolean.parseBoolean(w[3]));
                case "as" -> server.dispatch(player(w[1]), rest(line, 2));
                case "tab" -> System.out.println(server.tabComplete(
                        w[1].equals("console") ? server.getConsoleSender() : player(w[1]), rest(line, 2)));
                case "click" -> {
                    Player player = player(w[1]);
                    int slot = Integer.parseInt(w[2]);
                    Inventory inventory = openInventory(player);
                    if (inventory != null) call(new InventoryClickEvent(player, inventory, slot, w.length < 4 || w[3].equals("left")));
                }
                case "chat" -> {
                    String text = rest(line, 2);
                    if (!call(new AsyncPlayerChatEvent(player(w[1]), text)).isCancelled()) {
                        System.out.println("<" + w[1] + "> " + text);
                    }
                }
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tick();
                }
                case "unload" -> call(new ChunkUnloadEvent(
                        server.getWorld(w[1]).getChunkAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]))));
                case "displays" -> displays();
                case "inv" -> inventory(player(w[1]));
                default -> server.dispatch(server.getConsoleSender(), line);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Missing argument: " + line.trim());
        } catch (IllegalArgumentException e) {
            System.out.println("Bad argument: " + e.getMessage());
        }
    }

    /** The player or spawned entity of that name. */
    public LivingEntity entity(String name) {
        LivingEntity entity = named.get(name);
        if (entity == null) throw new IllegalArgumentException("no entity named " + name);
        return entity;
    }

    private Player player(String name) {
        if (entity(name) instanceof Player player) return player;
        throw new IllegalArgumentException("no player named " + name);
    }

    private <T extends LivingEntity> T add(String name, T entity, Location location) {
        named.put(name, entity);
        return location.getWorld().spawn(location, entity, e -> { });
    }

    /** The location given by w[i], w[i + 1], w[i + 2] and an optional world w[i + 3]. */
    private Location at(String[] w, int i) {
        return new Location(server.getWorld(w.length > i + 3 ? w[i + 3] : "world"),
                Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }

    /** The line after its first n words, trailing spaces kept. */
    private static String rest(String line, int n) {
        return line.stripLeading().split(" +", n + 1)[n];
    }

    private <E extends Event> E call(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    /** A crit is a hit by a player who is falling: fall distance above 0 and not on the ground. */
    private void hit(Entity attacker, LivingEntity target, double damage, boolean crit) {
        Player falling = crit && attacker instanceof Player player ? player : null;
        if (falling != null) {
            falling.setFallDistance(1);
            falling.setOnGround(false);
        }
        boolean cancelled = call(new EntityDamageByEntityEvent(attacker, target, damage)).isCancelled();
        if (falling != null) {
            falling.setFallDistance(0);
            falling.setOnGround(true);
        }
        if (cancelled) return;
        target.setHealth(Math.max(0, target.getHealth() - damage));
        if (target.getHealth() == 0) {
            call(new EntityDeathEvent(target));
            target.remove();
        }
    }

    private void displays() {
        for (Entity entity : server.getEntities()) {
            if (!(entity instanceof TextDisplay display)) continue;
            String viewers = display.isVisibleByDefault() ? "everyone" : server.getEntities().stream()
                    .filter(e -> e instanceof Player p && p.canSee(display))
                    .map(e -> ((Player) e).getName())
                    .collect(Collectors.joining(", "));
            Location l = display.getLocation();
            System.out.printf("%s %.2f %.2f %.2f %s | seen by %s%n", l.getWorld().getName(), l.getX(), l.getY(), l.getZ(),
                    MiniMessage.miniMessage().serialize(display.text()), viewers.isEmpty() ? "no one" : viewers);
        }
    }

    /** The player's open inventory; when none is open, says so and gives null. */
    private static Inventory openInventory(Player player) {
        if (player.getOpenInventory() == null) System.out.println(player.getName() + " has no inventory open");
        return player.getOpenInventory();
    }

    private void inventory(Player player) {
        Inventory inventory = openInventory(player);
        if (inventory == null) return;
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null || item.getType() == Material.BLACK_STAINED_GLASS_PANE) continue;
            System.out.println(slot + ": " + item.getItemMeta().getDisplayName()
                    + (item.getItemMeta().getLore() == null ? "" : " " + item.getItemMeta().getLore()));
        }
    }
}
