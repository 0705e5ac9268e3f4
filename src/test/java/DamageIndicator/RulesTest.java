/*
 * Checks the rules beneath the jobs: formatter modes, which hits and worlds get a number, command
 * permissions, health bar filters, timing and text, and the editor's steps and list removal.
 */
package DamageIndicator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on. */
class RulesTest extends PluginTestBase {

    @Test
    void formatterModes() {
        // Expected DECIMAL and SHORT strings come from String.format, so they use the default
        // locale's decimal separator as the formatter does.
        assertEquals("5", DamageFormatter.format(5.4, "INTEGER"));
        assertEquals(String.format("%.1f", 5.4), DamageFormatter.format(5.4, "DECIMAL"));
        // 999 gets no suffix; 1500 becomes 1.5K and 2,500,000 becomes 2.5M.
        assertEquals(String.format("%.1f", 999.0), DamageFormatter.format(999, "SHORT"));
        assertEquals(String.format("%.1fK", 1.5), DamageFormatter.format(1500, "SHORT"));
        assertEquals(String.format("%.1fM", 2.5), DamageFormatter.format(2_500_000, "SHORT"));
    }

    @Test
    void aFallingPlayerShowsCritTextAndADisabledKindShowsNothing() {
        run("join Alex", "spawn ZOMBIE z 2 64 0", "hit Alex z 5 crit");
        assertEquals("<gold>✧ 5 ✧", text(damageNumbers().get(0)));
        config("DamageIndicator.crit.enabled", false);
        // No tick runs, so the first number stays; the count of one shows the disabled crit and
        // normal hits added none.
        run("hit Alex z 1 crit");
        config("DamageIndicator.normal.enabled", false);
        run("hit Alex z 1");
        assertEquals(1, damageNumbers().size());
    }

    @Test
    void aMissingTextFallsBackToOneWithTheDamage() {
        // With the template removed, the hit still shows <red>-5.
        config("DamageIndicator.normal.text", null);
        run("join Alex", "spawn ZOMBIE z 2 64 0", "hit Alex z 5");
        assertEquals("<red>-5", text(damageNumbers().get(0)));
    }

    @Test
    void showToDamagerOnlyHidesItFromOthersAndDropsMobHits() {
        config("DamageIndicator.show-to-damager-only", true);
        // The skeleton's hit on the zombie makes no number, and Alex's number is hidden from Bob.
        run("join Alex", "join Bob", "spawn ZOMBIE z 2 64 0", "spawn SKELETON s 4 64 0", "hit Alex z 5", "hit s z 1");
        assertEquals(1, damageNumbers().size());
        assertTrue(player("Alex").canSee(damageNumbers().get(0)));
        assertFalse(player("Bob").canSee(damageNumbers().get(0)));
    }

    @Test
    void noDamageNumberInADisabledWorld() {
        config("DamageIndicator.disabled-worlds", List.of("nether"));
        // Both the zombie and Alex are in nether, a listed world.
        run("join Alex", "spawn ZOMBIE z 2 64 0 nether", "tp Alex 0 64 0 nether", "hit Alex z 5");
        assertTrue(damageNumbers().isEmpty());
    }

    @Test
    void commandChecksPermissionsAndTheToggleSwitch() {
        config("DamageIndicator.commands.toggle-damage-indicator", false);
        run("join Alex", "as Alex damageindicator editor", "as Alex damageindicator toggle",
                "perm Alex damageindicator.editor true", "as Alex damageindicator editor");
        // Only two messages: the editor refusal before the permission was granted and the disabled
        // toggle; opening the editor sends none.
        assertEquals(List.of("§cNo permission", "§cToggle command is disabled in config"), player("Alex").getMessages());
        assertEquals(SettingsHolder.Type.DAMAGE,
                ((SettingsHolder) player("Alex").getOpenInventory().getHolder()).getType());
    }

    @Test
    void healthBarFilters() {
        config("healthbar.disabled-entities", List.of("ZOMBIE"));
        config("healthbar.show-for.players", false);
        // No bar results from hits on a listed zombie, a creeper, a cow at y -70 or the player
        // Alex, nor from the heal.
        run("join Alex", "spawn ZOMBIE z 2 64 0", "spawn CREEPER c 3 64 0", "spawn COW deep 4 -70 0",
                "hit Alex z 5", "hit Alex c 5", "hit Alex deep 5", "hit z Alex 5", "heal z 1", "tick");
        assertEquals(List.of(), healthBars());
        config("healthbar.disabled-entities", List.of());
        config("healthbar.show-for.mobs", false);
        // With mobs off, an unlisted zombie gets no bar.
        run("hit Alex z 5", "tick");
        assertEquals(List.of(), healthBars());
        config("healthbar.show-for.players", true);
        run("hit z Alex 5", "tick");
        assertEquals(1, healthBars().size());
        // Healing Alex past his 5 damage removes his bar within two ticks.
        run("heal Alex 10", "tick 2");
        assertEquals(List.of(), healthBars());
    }

    @Test
    void compactModeShowsNameAndRoundedUpHealth() {
        config("healthbar.mode", "COMPACT");
        run("join Alex", "spawn ZOMBIE_VILLAGER zv 2 64 0", "hit Alex zv 12.6", "tick");
        // 20 - 12.6 leaves 7.4, shown rounded up as 8; the name comes from the type, capitalised.
        assertEquals(List.of("§fZombie villager §c8§7/§c20"), healthBars());
    }

    @Test
    void healthBarTimesOutAndGoesOnInvisibility() {
        config("healthbar.duration-ticks", 10);
        run("join Alex", "spawn ZOMBIE z 2 64 0", "spawn ZOMBIE y 5 64 0", "hit Alex z 5", "tick 8");
        assertEquals(1, healthBars().size());
        // z's bar is 11 ticks old by now, past its 10-tick duration, so the one bar left is y's.
        run("tick", "hit Alex y 5", "tick 2");
        assertEquals(1, healthBars().size());
        run("effect y INVISIBILITY", "tick 2");
        assertEquals(List.of(), healthBars());
    }

    @Test
    void editorNumbersStepByOneAndModesCycle() throws Exception {
        // Slot 16 and a right click on slot 21 each step a number by one; slot 23 cycles the
        // formatting mode.
        run("join Op op", "as Op damageindicator editor", "click Op 16", "click Op 21 right", "click Op 23", "click Op 23");
        // The file holds 21.0 as a double while ConfigValues holds the int 21.
        assertEquals(21.0, saved("DamageIndicator.duration-ticks"));
        assertEquals(21, ConfigValues.duration);
        assertEquals(31.0, saved("DamageIndicator.view-distance"));
        assertEquals("SHORT", ConfigValues.damageFormatting);
        run("click Op 23");
        assertEquals("INTEGER", saved("DamageIndicator.damage_formatting"));
    }

    @Test
    void removingAMissingListValueIsRefused() throws Exception {
        // A right click on slot 19 removes a value; nether is not listed, so the list stays empty.
        run("join Op op", "as Op damageindicator editor", "click Op 19 right", "chat Op nether");
        assertEquals("§6[DamageIndicator] §cValue not found!", last(player("Op").getMessages()));
        assertEquals(List.of(), saved("DamageIndicator.disabled-worlds"));
    }
}
