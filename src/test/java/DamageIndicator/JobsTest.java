/*
 * Drives the enabled plug-in end to end with console lines for joins, spawns, hits, clicks, chat
 * and ticks, then checks the displays, messages, saved config or open editor page that result.
 * Damage numbers and health bars are found by their data-container tags, not through plug-in
 * internals.
 */
package DamageIndicator;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.TextDisplay;
import org.junit.jupiter.api.Test;

/** One test a job, through the plug-in as the server enables it. */
class JobsTest extends PluginTestBase {

    @Test
    void enableWritesTheBundledConfigAndTheCommandAnswers() throws Exception {
        // The written config.yml must equal the bundled resource, so enable copied it unchanged.
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            assertEquals(new String(bundled.readAllBytes(), UTF_8), Files.readString(configFile()));
        }
        run("damageindicator");
        assertEquals(List.of("§cUsage:", "§7/damageindicator reload", "§7/damageindicator toggle",
                "§7/damageindicator editor", "§7/damageindicator cancel"), server.getConsoleSender().getMessages());
    }

    @Test
    void aHitShowsAFloatingDamageNumberToPlayersInViewForItsDuration() {
        // Far is moved 40 blocks away, far enough to be hidden from the number.
        run("join Alex", "join Far", "tp Far 40 64 0", "spawn ZOMBIE z 2 64 0", "hit Alex z 5");
        assertEquals(1, damageNumbers().size());
        TextDisplay number = damageNumbers().get(0);
        assertEquals("<red>-5", text(number));
        assertTrue(player("Alex").canSee(number));
        assertFalse(player("Far").canSee(number));
        run("tick 19");
        // The start height is 64 plus 1.6, then it rises 0.03 per tick: 64 + 1.6 + 0.57 = 66.17
        // after 19 ticks.
        assertEquals(64 + 1.6 + 19 * 0.03, number.getLocation().getY(), 1e-9);
        run("tick");
        assertTrue(damageNumbers().isEmpty());
    }

    @Test
    void aHurtZombieGetsABarThatFollowsItAndGoesWhenItDies() {
        run("join Alex", "spawn ZOMBIE z 2 64 0", "hit Alex z 13", "tick");
        // After 13 damage, four of the ten segments are yellow and six grey.
        assertEquals(List.of("§e▌▌▌▌§7▌▌▌▌▌▌"), healthBars());
        run("tp z 10 70 0", "tick 2");
        Location bar = displays("healthbar_display").get(0).getLocation();
        assertEquals(10, bar.getX());
        // The bar follows the zombie to x 10 and sits 2.4 above y 70.
        assertEquals(70 + 1.8 + 0.6, bar.getY(), 1e-9);
        // 7 more makes 20 damage; the zombie dies and its bar goes without a tick.
        run("hit Alex z 7");
        assertEquals(List.of(), healthBars());
    }

    @Test
    void reloadRereadsConfigAndUsageFollowsPermissions() throws Exception {
        // Only the file changes; reload must load the new template for the next hit.
        Files.writeString(configFile(), Files.readString(configFile()).replace("<red>-{damage}", "<green>{damage}"));
        run("damageindicator reload", "join Alex", "spawn ZOMBIE z 2 64 0", "hit Alex z 5");
        assertEquals("§aDamageIndicator config reloaded!", last(server.getConsoleSender().getMessages()));
        assertEquals("<green>5", text(damageNumbers().get(0)));
        // Alex is no operator: his usage lists only toggle, and reload is refused.
        run("as Alex damageindicator", "as Alex damageindicator reload");
        assertEquals(List.of("§cUsage:", "§7/damageindicator toggle", "§cNo permission"), player("Alex").getMessages());
    }

    @Test
    void aToggledOffPlayerIsNotShownDamageNumbersAndTheConsoleIsRefused() {
        run("join Alex", "join Bob", "spawn ZOMBIE z 2 64 0", "as Alex damageindicator toggle", "hit Bob z 5");
        assertEquals("§aDamage Indicator toggled!", last(player("Alex").getMessages()));
        assertFalse(player("Alex").canSee(damageNumbers().get(0)));
        assertTrue(player("Bob").canSee(damageNumbers().get(0)));
        run("damageindicator toggle");
        assertEquals("§cOnly players can use this command", last(server.getConsoleSender().getMessages()));
    }

    @Test
    void editorClickFlipsABooleanAndSlot49SwitchesPage() throws Exception {
        run("join Op op", "as Op damageindicator editor");
        assertEquals(SettingsHolder.Type.DAMAGE, page("Op"));
        // Slot 10 flips normal.enabled, both in config.yml on disk and in ConfigValues.
        run("click Op 55", "click Op 10");
        assertEquals(false, saved("DamageIndicator.normal.enabled"));
        assertFalse(ConfigValues.normalEnabled);
        run("click Op 49");
        assertEquals(SettingsHolder.Type.HEALTH, page("Op"));
    }

    @Test
    void chatEditSavesAStringAndRefusesADuplicateListValue() throws Exception {
        // Slot 11 starts a chat edit of the normal text; after the chat line and a tick, the
        // DAMAGE page is open again.
        run("join Op op", "as Op damageindicator editor", "click Op 11", "chat Op <blue>{damage}", "tick");
        assertEquals("<blue>{damage}", saved("DamageIndicator.normal.text"));
        assertEquals(SettingsHolder.Type.DAMAGE, page("Op"));
        // Adding world a second time is refused, the list keeps one entry, and editing lasts until
        // cancel.
        run("click Op 19", "chat Op world", "tick", "click Op 19", "chat Op world");
        assertEquals("§6[DamageIndicator] §cValue already exists!", last(player("Op").getMessages()));
        assertEquals(List.of("world"), saved("DamageIndicator.disabled-worlds"));
        assertTrue(EditManager.isEditing(player("Op")));
        run("as Op damageindicator cancel");
        assertEquals("§cEditing cancelled.", last(player("Op").getMessages()));
        assertFalse(EditManager.isEditing(player("Op")));
    }

    @Test
    void tabCompletionFiltersByPrefixAndPermission() {
        run("join Alex");
        // The console gets reload for prefix r; Alex is offered only toggle.
        assertEquals(List.of("reload"), server.tabComplete(server.getConsoleSender(), "damageindicator r"));
        assertEquals(List.of("toggle"), server.tabComplete(player("Alex"), "damageindicator "));
    }

    @Test
    void anOpIsToldOfANewerVersionFortyTicksAfterJoining() throws Exception {
        // Port 0 picks a free port; the answer lists two versions newest first, so 9.9.9 is the
        // one reported.
        HttpServer versions = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        versions.createContext("/v2/project/damage-indicatorx/version", exchange -> {
            byte[] body = "[{\"version_number\":\"9.9.9\"},{\"version_number\":\"1.0.0\"}]".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        versions.start();
        System.setProperty("damageindicator.update-url", "http://127.0.0.1:" + versions.getAddress().getPort());
        try {
            // Nothing arrives in the 39 ticks after joining; the fortieth brings the notice.
            run("join Op op", "join Pat", "tick 39");
            assertEquals(List.of(), player("Op").getMessages());
            run("tick");
        } finally {
            // Stopped in finally so the port is freed even if an assertion fails.
            versions.stop(0);
        }
        assertTrue(player("Op").getMessages().contains("§6[DamageIndicator] §aLatest Version: §e9.9.9"));
        assertEquals(List.of(), player("Pat").getMessages());
    }

    @Test
    void disablingThePluginRemovesDamageNumbers() {
        run("join Alex", "spawn ZOMBIE z 2 64 0", "hit Alex z 5");
        // Disabling runs onDisable, which removes damage numbers before their timed removal.
        server.disablePlugins();
        assertTrue(damageNumbers().isEmpty());
    }

    /**
     * Reads the page from the open inventory's holder; the cast fails if that holder is not the
     * editor's.
     */
    private SettingsHolder.Type page(String player) {
        return ((SettingsHolder) player(player).getOpenInventory().getHolder()).getType();
    }
}
