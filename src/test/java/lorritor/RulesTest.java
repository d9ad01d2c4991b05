/*
 * Checks the rules the abilities share: which blocks survive destructive casts, how domains hit,
 * hold their rim, end, skip guarded players and clash, how the web trap and barrier behave over
 * time, which sphere variants Disgraced casts break, and how a look target is chosen. Where steps
 * cannot build a scene, tests lay blocks with method_8501, add a domain through
 * BlueFlameDuality.addDomain, join a second player to a world, or give a Game its own world so
 * that its server ticks only that world.
 */
package lorritor;

import static lorritor.Steps.DISGRACED;
import static lorritor.Steps.HONORED;
import static lorritor.Steps.SPARKS;
import static lorritor.Steps.game;
import static lorritor.Steps.join;
import static lorritor.Steps.lastMessage;
import static lorritor.Steps.mob;
import static lorritor.Steps.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Game;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import lorritor.entity.PurpleSphereEntity;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class RulesTest {
    /** Three unbreakable blocks, then stone, laid in turn through the region. */
    private static final class_2248[] BLOCKS = {class_2246.field_9987, class_2246.field_10499, class_2246.field_10398, class_2246.field_10340};

    @Test
    void bedrockBarrierAndEndPortalFrameSurviveEverySlashAndBlast() {
        String[] casts = {HONORED + " sneak T", HONORED + " Y tick:1", DISGRACED + " R", DISGRACED + " look:0,-1,0 sneak R", DISGRACED + " Y tick:1"};
        for (String cast : casts) {
            Game g = game();
            List<class_2338> region = new ArrayList<>();
            // 7 × 7 × 8 = 392 positions around the player and ahead along +Z are all filled by
            // laid before each cast.
            for (int x = -3; x <= 3; x++) for (int y = -4; y <= 2; y++) for (int z = -1; z <= 6; z++) region.add(new class_2338(x, y, z));
            for (class_2338 pos : region) g.world.method_8501(pos, laid(pos).method_9564());
            play(g, cast);
            assertTrue(g.world.brokenBlocks() > 0, cast);
            for (class_2338 pos : region) {
                if (laid(pos) != class_2246.field_10340) assertEquals(laid(pos), g.world.method_8320(pos).method_26204(), cast);
            }
        }
    }

    /**
     * floorMod keeps the index in 0..3 for negative sums too. (0,0,0) gives 0, the first block,
     * while (-1,0,0) gives 3, stone, where % would give -1.
     */
    private static class_2248 laid(class_2338 pos) { return BLOCKS[Math.floorMod(pos.x() + pos.y() + pos.z(), 4)]; }

    @Test
    void domainHitsOnEntryOnceKeepsTheRimInsideAndEndsOnTime() {
        Game g = game(DISGRACED);
        class_1309 inside = mob(g, 0, 0, 10);
        class_1309 rim = mob(g, 0, 0, 49.9);
        play(g, "B tick:1");
        assertEquals(90, inside.health());
        // The rim mob at z 49.9 is moved in to 49.75 and given z velocity -0.6, inward along -Z.
        assertEquals(49.75, rim.method_23321(), 1e-9);
        assertEquals(-0.6, rim.method_18798().field_1350, 1e-9);

        rim.method_18799(net.minecraft.class_243.field_1353);
        rim.method_5814(40, 0, 40);
        play(g, "tick:1");
        // Placed at (40,0,40), about 56.57 from the origin, the mob gets a unit velocity back
        // toward it: -40/56.57 = -√0.5 on both x and z.
        assertEquals(-Math.sqrt(0.5), rim.method_18798().field_1352, 1e-9);
        assertEquals(-Math.sqrt(0.5), rim.method_18798().field_1350, 1e-9);
        play(g, "tick:396");
        assertEquals(90, inside.health());
        // Ticks since B: 1 + 1 + 396 = 398. A mob added now is hit on the 399th tick, one added
        // after that is spared on the 400th, and the first mob was hit only on entry.
        class_1309 late = mob(g, 0, 0, 10);
        play(g, "tick:1");
        assertEquals(90, late.health());
        class_1309 tooLate = mob(g, 0, 0, 10);
        play(g, "tick:1");
        assertEquals(100, tooLate.health());
    }

    @Test
    void domainSkipsAGuardedPlayerAndActsOnlyInItsOwnWorld() {
        Game caster = game(DISGRACED);
        Game guarded = join(caster.world);
        guarded.player.method_5814(0, 0, 10);
        play(guarded, SPARKS, "B");
        Game elsewhere = game();
        class_1309 otherWorldMob = mob(elsewhere, 0, 0, 10);
        play(caster, "B tick:1");
        // Each Game has its own server, so the caster's ticks reach only the shared world.
        // elsewhere is ticked on its own to give its mob the same chance to be hit.
        play(elsewhere, "tick:1");
        assertEquals(20, guarded.player.health());
        assertEquals(100, otherWorldMob.health());
        play(guarded, "sneak B");
        play(caster, "tick:1");
        // With the guard dropped, the next tick takes 10 from the guarded player, even though that
        // player stood inside since the domain opened.
        assertEquals(10, guarded.player.health());
    }

    @Test
    void aDisgracedDomainClashesWithAnHonoredOneAndWinsOrShattersAtRandom() {
        Game winner = game(DISGRACED);
        BlueFlameDuality.addDomain(winner.world, UUID.randomUUID(), new class_243(0, 0, 20), 50, 400, "honored", false);
        play(winner, "B");
        assertEquals("Domain Expansion: Malevolent Shrine (Strengthened)", lastMessage(winner));
        List<BlueFlameDuality.DomainZone> left = BlueFlameDuality.findDomains(winner.world, class_243.field_1353, 120);
        assertEquals(List.of("disgraced"), left.stream().map(z -> z.type).toList());

        // This world's first coin comes up tails.
        Game loser = join(new class_3218(4096), DISGRACED);
        BlueFlameDuality.addDomain(loser.world, UUID.randomUUID(), new class_243(0, 0, 20), 50, 400, "honored", false);
        play(loser, "B");
        assertEquals("Your domain shattered!", lastMessage(loser));
        left = BlueFlameDuality.findDomains(loser.world, class_243.field_1353, 120);
        assertEquals(List.of("honored"), left.stream().map(z -> z.type).toList());
    }

    @Test
    void webTrapSparesItsOwnerActsOnlyInItsOwnWorldAndEndsAfterItsTicks() {
        Game g = game(DISGRACED);
        class_1309 mob = mob(g, 3, 0, 0);
        Game elsewhere = game();
        class_1309 otherWorldMob = mob(elsewhere, 3, 0, 0);
        play(g, "sneak T tick:20");
        play(elsewhere, "tick:20");
        // The caster's web takes 30 from the mob at x 3 in 20 ticks, and nothing from a mob at the
        // same spot in another world.
        assertEquals(70, mob.health());
        assertEquals(100, otherWorldMob.health());
        play(g, "tick:80");
        assertEquals(20, g.player.health());
        class_1309 after = mob(g, 3, 0, 0);
        play(g, "tick:40");
        // 80 more ticks leave the owner at 20, and a mob placed 100 ticks in is left alone for the
        // next 40.
        assertEquals(100, after.health());
    }

    @Test
    void barrierPushesOthersOutNotItsOwnerAndAShortRequestNeverCutsIt() {
        Game g = game(HONORED, "H");
        class_1309 mob = mob(g, 0, 0, 2);
        play(g, "tick:1");
        assertEquals(3.6, mob.method_23321(), 1e-9);
        // One tick moves the mob from z 2 to 3.6 with z velocity 1.2 × (1 − 2/3.5) ≈ 0.514, while
        // the owner stays still at the origin.
        assertEquals(1.2 * (1 - 2 / 3.5), mob.method_18798().field_1350, 1e-9);
        assertEquals(0, g.player.method_19538().method_1033());
        assertEquals(0, g.player.method_18798().method_1033());

        BlueFlameDuality.activateBarrier(g.player, 10);
        mob.method_5814(0, 0, 1);
        play(g, "tick:50");
        // activateBarrier with 10 does not shorten the barrier: 50 ticks later a mob put at z 1 is
        // again pushed to 3.6.
        assertEquals(3.6, mob.method_23321(), 1e-9);
        play(g, "sneak H");
        mob.method_5814(0, 0, 1);
        play(g, "tick:1");
        assertEquals(1, mob.method_23321());
    }

    @Test
    void everyDisgracedCastBreaksHollowPurpleAndHollowNukeOnly() {
        Game g = game(DISGRACED);
        for (String cast : new String[] {"R", "T", "sneak T stand", "Y", "Y"}) {
            PurpleSphereEntity[] orbs = new PurpleSphereEntity[5];
            for (int v = 0; v < 5; v++) {
                orbs[v] = new PurpleSphereEntity(g.world, 0, 200, 10 * v);
                orbs[v].setVariant(v);
                g.world.method_8649(orbs[v]);
            }
            play(g, cast);
            // Every cast must remove variants 0 and 2 only. Each round starts with five fresh
            // spheres, because all of them are removed with method_31472 below.
            for (int v = 0; v < 5; v++) assertEquals(v == 0 || v == 2, orbs[v].isRemoved(), cast + " variant " + v);
            for (PurpleSphereEntity orb : orbs) orb.method_31472();
        }
        // The fifth cast is a second Y, refused with a 25.0s cooldown, yet the loop still expected
        // it to remove variants 0 and 2.
        assertEquals("Cooldown: 25.0s", lastMessage(g));
    }

    @Test
    void lookTargetIsTheNearestInsideTheConeAndRange() {
        Game g = game(HONORED);
        class_1309 outsideCone = mob(g, 2, 0, 5);
        class_1309 outOfRange = mob(g, 0, 0, 16.2);
        play(g, "R");
        assertEquals("No target in sight for Blue ability", lastMessage(g));
        assertEquals(100, outsideCone.health());
        // (2,0,5) lies outside the cone and z 16.2 beyond the range, so R finds no target and hits
        // neither mob.
        assertEquals(100, outOfRange.health());

        Game nearest = game(HONORED);
        class_1309 far = mob(nearest, 0, 0, 8);
        class_1309 near = mob(nearest, 0, 0, 4);
        play(nearest, "R");
        assertEquals(95, near.health());
        assertEquals(100, far.health());
    }
}
