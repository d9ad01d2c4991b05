/*
 * Plays each ability of the mod's item through the Steps helpers as a user would. Space-separated
 * steps such as sneak, use, attack, key letters and tick:n drive a Game whose player holds the
 * item. The assertions read back chat messages, mob health and velocity, effect strings, live
 * entities and broken-block counts. Selecting a power with sneak-use and locking it with
 * sneak-attack are tested first, because the DISGRACED, HONORED and SPARKS strings replay exactly
 * those steps before any key press. A Game keeps its world and cooldowns across play calls, so
 * each step sees what earlier steps left behind.
 */
package lorritor;

import static lorritor.Steps.DISGRACED;
import static lorritor.Steps.HONORED;
import static lorritor.Steps.SPARKS;
import static lorritor.Steps.effect;
import static lorritor.Steps.entities;
import static lorritor.Steps.game;
import static lorritor.Steps.lastMessage;
import static lorritor.Steps.messages;
import static lorritor.Steps.mob;
import static lorritor.Steps.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;
import java.util.List;
import java.util.stream.Collectors;
import lorritor.entity.PurpleSphereEntity;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

/** One test per job, played as a player would. */
class JobsTest {
    @Test
    void loadRegistersTheItemOrbTabKeysAndRendererFromTheEntrypoints() throws Exception {
        // load() returns at once when the mod is already loaded, so these registrations are the
        // same whichever test runs first.
        Game.load();
        class_1792 item = class_7923.field_41178.get(class_2960.method_60655("blue-flame-duality-kovxp35w", "lorritor"));
        assertTrue(item.method_7886(new class_1799(item)));
        assertEquals(1, item.maxCount());
        class_1299<?> orb = class_7923.field_41177.get(class_2960.method_60655("blue-flame-duality-kovxp35w", "purple_sphere"));
        assertEquals(1.2f, orb.dimensions().width());
        class_1761 tab = class_7923.field_44687.get(class_2960.method_60655("blue-flame-duality-kovxp35w", "cursed_energy"));
        assertEquals("Cursed Energy", tab.displayName().getString());
        assertEquals(List.of(item), tab.entries());
        // Key codes are cast to chars and joined in registration order, so this pins both the six
        // letters and their order.
        assertEquals("RTYHGB", KeyBindingHelper.registered().stream().map(k -> String.valueOf((char) k.code())).collect(Collectors.joining()));
        assertTrue(KeyBindingHelper.registered().stream().allMatch(k -> k.category().equals("category.lorritor.abilities")));
        assertTrue(EntityRendererRegistry.registered().containsKey(orb));
    }

    @Test
    void sneakUseCyclesThePowersAndPlainUseDoesNothing() {
        Game g = game("use");
        assertEquals(List.of(), messages(g));
        // Four sneaking uses cycle the three powers and wrap: Disgraced, Honored, Sparks, then
        // Disgraced again.
        play(g, "sneak use use use use");
        assertEquals(List.of("Selected (not locked): Disgraced One", "Selected (not locked): Honored One",
                "Selected (not locked): Chosen by the Sparks of Black", "Selected (not locked): Disgraced One"), messages(g));
    }

    @Test
    void sneakAttackLocksTheSelectedPowerOnABlockOrAnEntity() {
        Game onBlock = game("sneak attack");
        // With nothing selected, sneak attack on the block under the feet locks nothing and adds
        // no message.
        assertEquals(List.of(), messages(onBlock));
        play(onBlock, "use attack use");
        assertEquals(List.of("Selected (not locked): Disgraced One", "Power locked: Disgraced One"), messages(onBlock));

        Game onEntity = game("sneak use use");
        // At z 2 the mob is inside Game's 3-block reach along the +Z look, so attack hits it
        // instead of the block.
        class_1309 mob = mob(onEntity, 0, 0, 2);
        play(onEntity, "attack");
        assertEquals("Power locked: Honored One", lastMessage(onEntity));
        // Game deals its 1 damage only when the entity callback returns field_5811, so locking
        // must not return it. The standing attack below does return it, taking the mob from 100 to
        // 99.
        assertEquals(100, mob.health());
        play(onEntity, "stand attack");
        assertEquals(99, mob.health());
    }

    @Test
    void tooltipShowsTheLockedPowersLinesOnly() {
        Game g = game("sneak use use use");
        assertEquals(List.of("Blue flames with black outline"), g.tooltip());
        play(g, "attack");
        List<String> lines = g.tooltip();
        // Once the power is locked, the tooltip grows from its one plain line to nine, with the
        // power's name second and the B key's line last.
        assertEquals(9, lines.size());
        assertEquals("Power: Chosen by the Sparks of Black", lines.get(1));
        assertEquals("B: Domain Guard — protects you from others' Domain effects", lines.get(8));
    }

    @Test
    void keyPressRunsTheAbilityOnTheServerForTheHeldItemWithTheSneakFlag() {
        Game g = game(HONORED, "sneak R");
        assertEquals(1, entities(g, PurpleSphereEntity.class).size());
        class_1309 mob = mob(g, 0, 0, 5);
        play(g, "stand R");
        assertEquals(95, mob.health());

        Game offHand = game(DISGRACED);
        // The stack moves out of field_5808, the slot Game fills at start, into field_5810, so R
        // has to find the item in the other slot; it still deals 20.
        offHand.player.setStackInHand(class_1268.field_5810, offHand.player.method_6047());
        offHand.player.setStackInHand(class_1268.field_5808, class_1799.EMPTY);
        class_1309 target = mob(offHand, 0, 0, 5);
        play(offHand, "R");
        assertEquals(80, target.health());
        offHand.player.setStackInHand(class_1268.field_5810, class_1799.EMPTY);
        play(offHand, "T");
        assertEquals("Dismantle", lastMessage(offHand));

        Game unlocked = game("sneak use stand");
        class_1309 untouched = mob(unlocked, 0, 0, 3);
        // The power is selected but never locked, so none of the six keys may act: no new message
        // appears and the mob at z 3 keeps 100.
        play(unlocked, "R T Y H G B tick:1");
        assertEquals(List.of("Selected (not locked): Disgraced One"), messages(unlocked));
        assertEquals(100, untouched.health());
    }

    @Test
    void aRepeatCastIsRefusedWithTheTimeLeftUntilTheCooldownRunsOut() {
        Game g = game(HONORED);
        class_1309 mob = mob(g, 0, 0, 5);
        play(g, "R R");
        assertEquals("Cooldown: 5.0s", lastMessage(g));
        // The second R is refused at once with 5.0s, and 99 ticks later it is still refused with
        // 0.1s, so the mob has been hit just once. One more tick lets the third R land, taking it
        // from 95 to 90.
        play(g, "tick:99 R");
        assertEquals("Cooldown: 0.1s", lastMessage(g));
        assertEquals(95, mob.health());
        play(g, "tick:1 R");
        assertEquals(90, mob.health());
    }

    @Test
    void honoredOnePullsPushesBlastsHealsAndSlows() {
        Game g = game(HONORED);
        class_1309 mob = mob(g, 0, 0, 5);
        class_1309 farAway = mob(g, 0, 0, 70);
        play(g, "R");
        assertEquals(95, mob.health());
        // R pulls the mob toward the player (z velocity -0.5) for 5 damage; T then pushes it away
        // at +0.7 for 20.
        assertEquals(-0.5, mob.method_18798().field_1350, 1e-9);
        play(g, "tick:10 T");
        assertEquals(75, mob.health());
        assertEquals(0.7, mob.method_18798().field_1350, 1e-9);
        play(g, "tick:10 sneak T");
        assertEquals(60, mob.health());
        // Sneak T takes 15 more and breaks 68 blocks, each leaving one class_1542 entity, while
        // the caster keeps 20.
        assertEquals(68, g.world.brokenBlocks());
        assertEquals(68, entities(g, class_1542.class).size());
        assertEquals(20, g.player.health());
        play(g, "stand G sneak G");
        assertEquals("regeneration 4 for 200", effect(g.player, class_1294.field_5924));
        assertEquals("regeneration 4 for 200", effect(mob, class_1294.field_5924));
        play(g, "stand B");
        assertEquals("slowness 100 for 300", effect(mob, class_1294.field_5909));
        assertNull(effect(farAway, class_1294.field_5909));
        play(g, "H");
        assertEquals("Barrier deployed: entities cannot reach you", lastMessage(g));
        play(g, "sneak H");
        assertEquals("Barrier dispelled", lastMessage(g));
    }

    @Test
    void disgracedOneSlashesCleavesHealsAndOpensItsDomain() {
        Game g = game(DISGRACED);
        class_1309 front = mob(g, 0, 0, 5);
        class_1309 side = mob(g, 2, 0, 0);
        play(g, "R");
        // front is on the look line at z 5 and side is at x 2. R takes 20 from front only, while T
        // takes 25 from both.
        assertEquals(80, front.health());
        assertEquals(100, side.health());
        play(g, "tick:10 T");
        assertEquals(55, front.health());
        assertEquals(75, side.health());
        play(g, "tick:10 G");
        assertEquals("regeneration 5 for 120", effect(g.player, class_1294.field_5924));
        play(g, "B tick:1");
        assertEquals("Domain Expansion: Malevolent Shrine", messages(g).get(messages(g).size() - 1));
        // One tick after B, the domain has taken 10 more from each mob.
        assertEquals(45, front.health());
        assertEquals(65, side.health());
        play(g, "sneak R");
        assertEquals("World Cutting Slash", lastMessage(g));
        assertFalse(front.method_5805());
        // Sneak R kills front and breaks exactly 773 × 5 blocks.
        assertEquals(773 * 5, g.world.brokenBlocks());
    }

    @Test
    void sparksOfBlackStrengthensSlashesAndStrikesBlackFlashes() {
        Game g = game(SPARKS, "tick:1");
        // A single tick after locking, with no key pressed, the Sparks power already gives
        // strength 2 for 220.
        assertEquals("strength 2 for 220", effect(g.player, class_1294.field_5910));
        class_1309 mob = mob(g, 0, 0, 3);
        play(g, "R");
        // Against the mob at z 3, R, T and Y deal 12, 15 and 50, leaving 88, 73 and then 23.
        assertEquals(88, mob.health());
        play(g, "tick:10 T");
        assertEquals(73, mob.health());
        play(g, "tick:10 Y");
        assertEquals(23, mob.health());
        assertEquals("Black Flash!", lastMessage(g));
        // With health reset to 200, sneak Y must still kill the mob and leave five class_1538
        // entities, all cosmetic.
        mob.setHealth(200);
        play(g, "tick:10 sneak Y");
        assertFalse(mob.method_5805());
        assertEquals(5, entities(g, class_1538.class).size());
        assertTrue(entities(g, class_1538.class).stream().allMatch(class_1538::isCosmetic));
        play(g, "stand G");
        assertEquals("regeneration 2 for 100", effect(g.player, class_1294.field_5924));
        play(g, "B");
        assertTrue(BlueFlameDuality.hasDomainGuard(g.player.method_5667()));
        play(g, "sneak B");
        // Sneak B adds two messages and clears the guard that B set, as looked up through the
        // player's method_5667.
        assertEquals(List.of("New Shadow Style: Simple Domain", "Domain Guard dispelled"), messages(g).subList(messages(g).size() - 2, messages(g).size()));
        assertFalse(BlueFlameDuality.hasDomainGuard(g.player.method_5667()));
    }

    @Test
    void hollowPurpleHitsEachMobOnceAndCarvesThroughBlocks() {
        Game g = game(HONORED);
        class_1309 near = mob(g, 0, 0, 5);
        class_1309 far = mob(g, 0, 0, 9);
        play(g, "Y tick:5");
        // Both mobs in the path, at z 5 and z 9, lose exactly 50.
        assertEquals(50, near.health());
        assertEquals(50, far.health());

        class_1309 behind = mob(g, 0, 0, -5);
        // Built directly and moving +0.1 a tick, this sphere crawls from z -5.5 past the mob at z
        // -5 during the 10 ticks, yet may take 50 from it only once.
        PurpleSphereEntity slow = new PurpleSphereEntity(g.world, 0, 1, -5.5);
        slow.method_18800(0, 0, 0.1);
        g.world.method_8649(slow);
        play(g, "tick:10");
        assertEquals(50, behind.health());

        Game down = game(HONORED, "look:0,-1,1 Y tick:3");
        assertTrue(down.world.brokenBlocks() >= 18);
        // Aimed down and forward, the shot digs at least 18 blocks, and each one leaves exactly
        // one class_1542 entity.
        assertEquals(down.world.brokenBlocks(), entities(down, class_1542.class).size());
    }

    @Test
    void hollowNukeGoesOffAfter100TicksAndHurtsItsOwner() {
        Game g = game(HONORED, "sneak Y");
        class_1309 mob = mob(g, 0, 0, 5);
        play(g, "tick:99");
        assertEquals(20, g.player.health());
        assertEquals(1, entities(g, PurpleSphereEntity.class).size());
        // The nuke waits 99 ticks with its owner unhurt. The 100th tick sets it off: owner and mob
        // both drop to 0, the sphere is removed and 230600 blocks break.
        play(g, "tick:1");
        assertEquals(0, g.player.health());
        assertEquals(0, mob.health());
        assertEquals(0, entities(g, PurpleSphereEntity.class).size());
        assertEquals(230600, g.world.brokenBlocks());
    }

    @Test
    void fireArrowsBurnTheirWayAndExplodeOnHit() {
        Game g = game(DISGRACED);
        class_1309 mob = mob(g, 0, 0, 5);
        play(g, "Y tick:2");
        assertEquals(60, mob.health());
        assertEquals(0, entities(g, PurpleSphereEntity.class).size());
        assertTrue(g.world.brokenBlocks() > 0);
        // field_10036 is the block Game's report counts as fire, and Y must leave at least one.
        assertTrue(g.world.changedBlocks().values().stream().anyMatch(s -> s.method_26204() == net.minecraft.class_2246.field_10036));

        Game great = game(DISGRACED);
        class_1309 target = mob(great, 0, 0, 5);
        play(great, "sneak Y tick:2");
        assertEquals(40, target.health());
        assertEquals(20, great.player.health());
    }

    @Test
    void attractionOrbPullsTowardItselfAndLeavesAfter60Ticks() {
        Game g = game(HONORED);
        class_1309 mob = mob(g, 1, 0, 7);
        play(g, "sneak R tick:12");
        // The mob starts at x 1, off the look line. After 12 ticks its x velocity is negative,
        // toward x 0, and it has taken no damage.
        assertTrue(mob.method_18798().field_1352 < 0);
        assertEquals(100, mob.health());
        play(g, "tick:48");
        // 12 + 48 = 60 ticks after the cast the sphere remains; the 61st tick removes it.
        assertEquals(1, entities(g, PurpleSphereEntity.class).size());
        play(g, "tick:1");
        assertEquals(0, entities(g, PurpleSphereEntity.class).size());
    }

    @Test
    void aPlayersHitPopsOnlyHollowPurpleAndHollowNuke() {
        for (int variant = 0; variant <= 4; variant++) {
            Game g = game();
            // Each variant gets a fresh Game with nothing locked and an orb at z 1.5, within the
            // 3-block reach of a plain standing attack.
            PurpleSphereEntity orb = new PurpleSphereEntity(g.world, 0, 1, 1.5);
            orb.setVariant(variant);
            g.world.method_8649(orb);
            play(g, "attack");
            assertEquals(variant == 0 || variant == 2, orb.isRemoved(), "variant " + variant);
        }
    }
}
