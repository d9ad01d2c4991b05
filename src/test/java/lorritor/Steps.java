/*
 * Turns step strings into calls on host.Game for the tests: each string is split on spaces and
 * every word is played in order on one Game. Small readers turn the player's messages, the world's
 * live entities and an entity's effects into plain values to assert on.
 */
package lorritor;

import host.Game;
import java.util.List;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/** Plays a player's steps through the host, which loads the mod from fabric.mod.json once per JVM. */
final class Steps {
    /**
     * A locking recipe: one sneaking use selects Disgraced One, attack locks it, then the player
     * stands. HONORED and SPARKS differ only in using two and three times.
     */
    static final String DISGRACED = "sneak use attack stand";
    static final String HONORED = "sneak use use attack stand";
    static final String SPARKS = "sneak use use use attack stand";

    static Game game(String... steps) {
        try {
            return play(new Game(), steps);
        } catch (ReflectiveOperationException e) {
            // Turns Game's checked reflection failure into a test failure.
            throw new AssertionError(e);
        }
    }

    /** A second player in the same world. */
    static Game join(class_3218 world, String... steps) {
        try {
            return play(new Game(world), steps);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Game play(Game game, String... steps) {
        // A double space yields an empty word, which Game.play rejects as an unknown step.
        for (String s : steps) for (String step : s.split(" ")) game.play(step);
        return game;
    }

    static class_1309 mob(Game game, double x, double y, double z) { return game.mob(new class_243(x, y, z)); }

    static List<String> messages(Game game) { return game.player.messages().stream().map(class_2561::getString).toList(); }

    static String lastMessage(Game game) {
        List<String> all = messages(game);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static <T extends class_1297> List<T> entities(Game game, Class<T> type) {
        // Entities flagged removed are skipped, so a sphere that has gone off no longer counts.
        return game.world.entities().stream().filter(e -> type.isInstance(e) && !e.isRemoved()).map(type::cast).toList();
    }

    /** "effect amplifier for duration", or null. */
    static String effect(class_1309 entity, class_1291 effect) {
        return entity.effects().stream().filter(e -> e.effect() == effect).map(class_1293::toString).findFirst().orElse(null);
    }

    private Steps() {}
}
