/*
 * Stores a chosen power type and a lock flag in the stack's custom-data compound, and carries out
 * that power's abilities on the server. Sneak-use cycles the unlocked stack through disgraced_one,
 * honored_one and sparks_black; finalizeChoice sets the lock, after which cycling stops. Every
 * ability entry point returns at once unless the choice is locked and world.field_9236 is false.
 * Each then branches on the power string, claims a per-player cooldown through onCd and
 * BlueFlameDuality, and damages entities, spawns PurpleSphereEntity instances or registers zones
 * and barriers in BlueFlameDuality. getLookTarget and performSlash are the shared targeting and
 * ray-slash helpers, and the tooltip lists each locked power's abilities as fixed text.
 */
package lorritor.item;

import lorritor.BlueFlameDuality;
import lorritor.PurpleUtils;
import lorritor.entity.PurpleSphereEntity;

import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class BlueFlameDualityItem extends class_1792 {
    /**
     * Both keys live in one custom-data compound. hasPowerChosen and getPowerType read it, and
     * setPower and finalizeChoice write it.
     */
    private static final String POWER_CHOSEN_KEY = "PowerChosen";
    private static final String POWER_TYPE_KEY = "PowerType";

    public BlueFlameDualityItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns true for every stack, whatever its stored data holds.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
    	return true;
    }

    /**
     * Cycling runs only when user.method_5715() is true and the stack is not locked; any other use
     * returns field_5811. The order is "" → disgraced_one → honored_one → sparks_black →
     * disgraced_one. A non-empty type outside these three matches no branch, so the stack is left
     * unchanged but field_5812 is still returned.
     */
    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_5715() && !hasPowerChosen(stack)) {
            // Only the side where field_9236 is false writes the NBT and sends the message, but
            // both sides reach the field_5812 return below, so the two agree on the result.
            if (!world.field_9236) {
                String currentPower = getPowerType(stack);
                // Example trace: a fresh stack has no PowerType, so getPowerType gives "" and the
                // first pick is disgraced_one. Three more sneak-uses give honored_one,
                // sparks_black, then disgraced_one again.
                if (currentPower.isEmpty()) {
                    setPower(stack, "disgraced_one");
                    user.method_7353(class_2561.method_43470("Selected (not locked): Disgraced One").method_27692(class_124.field_1079), true);
                } else if ("disgraced_one".equals(currentPower)) {
                    setPower(stack, "honored_one");
                    user.method_7353(class_2561.method_43470("Selected (not locked): Honored One").method_27692(class_124.field_1065), true);
                } else if ("honored_one".equals(currentPower)) {
                    setPower(stack, "sparks_black");
                    user.method_7353(class_2561.method_43470("Selected (not locked): Chosen by the Sparks of Black").method_27692(class_124.field_1062), true);
                } else if ("sparks_black".equals(currentPower)) {
                    setPower(stack, "disgraced_one");
                    user.method_7353(class_2561.method_43470("Selected (not locked): Disgraced One").method_27692(class_124.field_1079), true);
                }
            }
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    /**
     * Falls back to the component's default field_49302 when the stack has no custom data, and to
     * false when the key is absent. Every ability method uses this flag as its gate.
     */
    public static boolean hasPowerChosen(class_1799 stack) {
        class_2487 nbt = stack.method_57353().method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10577(POWER_CHOSEN_KEY).orElse(false);
    }

    /**
     * Yields "" when no type has been stored. method_7836 treats that as the start of the cycle,
     * and every ability branch compares against the three literal names, so "" matches none of
     * them.
     */
    public static String getPowerType(class_1799 stack) {
        class_2487 nbt = stack.method_57353().method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        return nbt.method_10558(POWER_TYPE_KEY).orElse("");
    }

    /**
     * Builds a fresh compound holding only the type and, if already locked, the lock flag. Any
     * other keys in the stack's custom data are not carried into the new component.
     */
    public static void setPower(class_1799 stack, String powerType) {
        class_2487 nbt = new class_2487();
        nbt.method_10582(POWER_TYPE_KEY, powerType);
        // Preserve existing PowerChosen if set
        if (hasPowerChosen(stack)) {
            nbt.method_10556(POWER_CHOSEN_KEY, true);
        }
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Keeps the stored type and only adds the lock flag. Once it is set, method_7836 stops cycling
     * and setPower keeps the flag on any later write.
     */
    public static void finalizeChoice(class_1799 stack) {
        class_2487 nbt = stack.method_57353().method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
        nbt.method_10556(POWER_CHOSEN_KEY, true);
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    /**
     * Returns the nearest candidate whose eye lies within 12 degrees of the player's look vector
     * and within maxDistance of the player's eye, or null if none qualifies. Candidates must pass
     * method_5805 and must not be the player. Example at 10 blocks: an eye 1.5 blocks off-axis
     * gives a dot of 10/√102.25 ≈ 0.989 ≥ cos 12° ≈ 0.978 and qualifies; 3 blocks off gives
     * 10/√109 ≈ 0.958 and is rejected.
     */
    private static class_1309 getLookTarget(class_1657 player, double maxDistance) {
        class_1937 world = player.method_37908();
        class_243 eyePos = player.method_33571();
        class_243 look = player.method_5720().method_1029();
        class_1309 best = null;
        // Starting at maxDistance means a winner must be strictly closer than the range. Because
        // the comparison is strict, the first entity in the list wins a tie at equal distance.
        double bestDist = maxDistance;
        class_238 box = player.method_5829().method_1014(maxDistance);
        List<class_1309> list = world.method_8390(class_1309.class, box, e -> e.method_5805() && e != player);
        final double cosThreshold = Math.cos(Math.toRadians(12.0));
        for (class_1309 e : list) {
            class_243 to = e.method_33571().method_1020(eyePos);
            double dist = to.method_1033();
            if (dist > maxDistance || dist < 0.1) continue;
            class_243 toNorm = to.method_1029();
            double dot = toNorm.method_1026(look);
            if (dot >= cosThreshold && dist < bestDist) {
                bestDist = dist;
                best = e;
            }
        }
        return best;
    }

    /**
     * Returns true when the ability must not run, after showing the remaining ticks as seconds;
     * for example, 130 ticks shows "Cooldown: 6.5s". When no cooldown remains, it starts the new
     * one right away. A caller that later finds no target has therefore still spent its cooldown.
     */
    private static boolean onCd(class_1657 player, String key, int ticks) {
        int remain = BlueFlameDuality.getRemainingCooldown(player.method_5667(), key);
        if (remain > 0) {
            player.method_7353(class_2561.method_43470("Cooldown: " + String.format("%.1fs", remain / 20.0)).method_27692(class_124.field_1080), true);
            return true;
        }
        BlueFlameDuality.setCooldown(player.method_5667(), key, ticks);
        return false;
    }

    /**
     * Cooldown ticks are: honored sneak 600 and plain 100, disgraced sneak 600 and plain 100,
     * sparks sneak 400 and plain 200. Keys are the power prefix plus SR or R, so each variant has
     * its own timer.
     */
    public static void useBlueAbility(class_1657 player, class_1799 stack, boolean sneak) {
        if (!hasPowerChosen(stack)) return;
        class_1937 world = player.method_37908();
        if (world.field_9236) return;
        String powerType = getPowerType(stack);
        if ("honored_one".equals(powerType)) {
            if (sneak) {
                if (onCd(player, "honored_SR", 600)) return;
                // Sneak+R: Launch short-range attraction sphere (no damage)
                PurpleSphereEntity sphere = new PurpleSphereEntity(world, player);
                // Variant 1, launched at speed 1.0 along the normalised look vector.
                sphere.setVariant(1);
                class_243 lookDir = player.method_5720().method_1029().method_1021(1.0);
                sphere.method_18800(lookDir.field_1352, lookDir.field_1351, lookDir.field_1350);
                world.method_8649(sphere);
                player.method_7353(class_2561.method_43470("Cursed Technique Lapse - Maximum Cursed Energy Output: Blue").method_27692(class_124.field_1078), true);
            } else {
                if (onCd(player, "honored_R", 100)) return;
                class_1309 target = getLookTarget(player, 16.0);
                if (target == null) {
                    player.method_7353(class_2561.method_43470("No target in sight for Blue ability").method_27692(class_124.field_1080), true);
                    return;
                }
                // Plain R: pull look-at target toward the player and apply 5 damage
                class_243 playerPos = player.method_19538();
                class_243 entityPos = target.method_19538();
                // The vector runs from the target's feet to the player's feet, normalised and
                // scaled to 0.5, and is passed to method_5762 before the 5 damage is applied.
                class_243 direction = playerPos.method_1020(entityPos).method_1029().method_1021(0.5); // Pull toward player
                target.method_5762(direction.field_1352, direction.field_1351, direction.field_1350);
                target.field_6037 = true;
                class_1282 damageSource = world.method_48963().method_48831();
                target.method_64397((class_3218) world, damageSource, 5.0f);
                player.method_7353(class_2561.method_43470("Cursed Technique Lapse: Blue").method_27692(class_124.field_1078), true);
            }
        } else if ("disgraced_one".equals(powerType)) {
            // The cooldown check sits inside this class_3218 test, so in any other world type
            // nothing happens and no cooldown is spent.
            if (world instanceof class_3218 sw) {
                if (sneak) {
                    if (onCd(player, "disgraced_SR", 600)) return;
                } else {
                    if (onCd(player, "disgraced_R", 100)) return;
                }
                // Hollow Purples are broken before the slash is traced, on both the sneak and
                // plain variants.
                PurpleUtils.breakHollowPurples(sw);
                // Disgraced One: R: Dismantle, Sneak+R: World Cutting Slash
                double length = sneak ? 768.0 : 32.0; // World Cutting Slash logic for sneak
                float dmg = sneak ? 150.0f : 20.0f;
                int blockRadius = sneak ? 2 : 1; // World Cutting for sneak
                performSlash(sw, player, length, dmg, blockRadius, false, sneak);
                player.method_7353(class_2561.method_43470(sneak ? "World Cutting Slash" : "Dismantle").method_27692(class_124.field_1079), true);
            }
        } else if ("sparks_black".equals(powerType)) {
            // Both sparks variants share one 20-block, 12-damage, radius-1 slash. Sneak only
            // switches performSlash to the method_48831 source, and the particles are never the
            // blue kind.
            if (world instanceof class_3218 sw) {
                if (sneak) {
                    if (onCd(player, "sparks_SR", 400)) return;
                } else {
                    if (onCd(player, "sparks_R", 200)) return;
                }
                // Black spark theme: short slashes with lower damage; sneak deals soul (magic) damage
                double length = 20.0;
                float dmg = 12.0f;
                int blockRadius = 1;
                performSlash(sw, player, length, dmg, blockRadius, sneak, false);
                player.method_7353(class_2561.method_43470(sneak ? "Soul-Rending Dismantle" : "Dismantle").method_27692(class_124.field_1062), true);
            }
        }
    }

    /**
     * Cooldown ticks are: honored sneak 600 and plain 300, disgraced sneak 600 and plain 200,
     * sparks sneak 700 and plain 400.
     */
    public static void useRedAbility(class_1657 player, class_1799 stack, boolean sneak) {
        if (!hasPowerChosen(stack)) return;
        class_1937 world = player.method_37908();
        if (world.field_9236) return;
        String powerType = getPowerType(stack);
        if ("honored_one".equals(powerType)) {
            if (sneak) {
                // The cooldown is claimed before the class_3218 test, so in another world type it
                // is spent, only the message is sent, and no blast happens.
                if (onCd(player, "honored_ST", 600)) return;
                // Sneak+T: Explosion in front of player (radius 3, damage 15, destroy blocks)
                if (world instanceof class_3218 sw) {
                    // The centre is 4 blocks ahead of the player's feet along the full look
                    // vector, so it can sit above or below the player when looking up or down.
                    class_243 center = player.method_19538().method_1019(player.method_5720().method_1029().method_1021(4.0));
                    double radius = 3.0;
                    // Entities are gathered from a cube of half-width 3, then filtered by
                    // feet-to-centre distance ≤ 4.0. The corners of the cube reach √27 ≈ 5.2, so
                    // that filter still removes some of them. The caster is excluded by id, and
                    // the damage source is built with the player in both positions.
                    class_238 aabb = new class_238(center.field_1352 - radius, center.field_1351 - radius, center.field_1350 - radius, center.field_1352 + radius, center.field_1351 + radius, center.field_1350 + radius);
                    List<class_1309> hits = sw.method_8390(class_1309.class, aabb, e -> e.method_5628() != player.method_5628());
                    hits.forEach(e -> {
                        double dist = e.method_19538().method_1022(center);
                        if (dist <= 4.0) {
                            e.method_64397(sw, sw.method_48963().method_48819(player, player), 15.0f);
                        }
                    });
                    // Destroy blocks in radius
                    class_2338 c = class_2338.method_49638(center);
                    int r = 3;
                    for (int x = -r; x <= r; x++) {
                        for (int y = -r; y <= r; y++) {
                            for (int z = -r; z <= r; z++) {
                                class_2338 p = c.method_10069(x, y, z);
                                double dist = p.method_46558().method_1022(center);
                                if (dist <= r) {
                                    class_2248 block = sw.method_8320(p).method_26204();
                                    if (block != class_2246.field_9987 && block != class_2246.field_10499 && block != class_2246.field_10398 && block.method_36555() >= 0) {
                                        sw.method_22352(p, true);
                                    }
                                }
                            }
                        }
                    }
                    // A single particle at the centre, with zero spread and speed.
                    sw.method_65096(class_2398.field_11221, center.field_1352, center.field_1351, center.field_1350, 1, 0, 0, 0, 0);
                }
                player.method_7353(class_2561.method_43470("Cursed Technique Reversal: Red").method_27692(class_124.field_1061), true);
                // This return ends the sneak branch so that control never reaches the plain-T code
                // below.
                return;
            } else {
                if (onCd(player, "honored_T", 300)) return;
                // Plain T: Force push look-at target outward (20 damage)
                class_1309 target = getLookTarget(player, 16.0);
                if (target == null) {
                    player.method_7353(class_2561.method_43470("No target in sight for Red ability").method_27692(class_124.field_1080), true);
                    return;
                }
                // Push target away from player, never downward
                class_243 playerPos = player.method_19538();
                class_243 entityPos = target.method_19538();
                // Scaled to 1.2, and the vertical part is taken as an absolute value. For example,
                // a vertical component of −0.3 becomes +0.3 before method_5762.
                class_243 direction = entityPos.method_1020(playerPos).method_1029().method_1021(1.2); // Push away from player
                target.method_5762(direction.field_1352, Math.abs(direction.field_1351), direction.field_1350);
                target.field_6037 = true;
                class_1282 damageSource = world.method_48963().method_48831();
                target.method_64397((class_3218) world, damageSource, 20.0f);
                player.method_7353(class_2561.method_43470("Cursed Technique Reversal: Red").method_27692(class_124.field_1061), true);
            }
        } else if ("disgraced_one".equals(powerType)) {
            // Disgraced One: Red ability - T: Cleave faced target + close AOE, Sneak+T: Spider web trap
            if (sneak) {
                // Registers a web zone at the player's feet with radius 10 and 100 ticks, owned by
                // the player's method_5667 id. Outside a class_3218 world only the message is
                // sent, though the 600-tick cooldown is still spent.
                if (onCd(player, "disgraced_ST", 600)) return;
                // Sneak+T: Spider web trap (area on floor for 5s, entering enemies take 30 dmg)
                if (world instanceof class_3218 sw) {
                    PurpleUtils.breakHollowPurples(sw);
                    BlueFlameDuality.addWebZone(sw, player.method_19538(), 10.0, 100, player.method_5667());
                }
                player.method_7353(class_2561.method_43470("Spider Web").method_27692(class_124.field_1079), true);
            } else {
                // The look target within 12 blocks takes 25, then every entity other than the
                // player inside the player's box grown by 3 also takes 25. A look target standing
                // inside that box receives a second 25-damage call.
                if (onCd(player, "disgraced_T", 200)) return;
                class_1309 target = getLookTarget(player, 12.0);
                if (target != null) {
                    target.method_64397((class_3218) world, world.method_48963().method_48802(player), 25.0f);
                }
                if (world instanceof class_3218 sw) {
                    PurpleUtils.breakHollowPurples(sw);
                    class_238 box = player.method_5829().method_1014(3.0);
                    List<class_1309> hits = sw.method_8390(class_1309.class, box, e -> e.method_5628() != player.method_5628());
                    hits.forEach(e -> e.method_64397(sw, sw.method_48963().method_48802(player), 25.0f));
                }
                player.method_7353(class_2561.method_43470("Cleave").method_27692(class_124.field_1079), true);
            }
        } else if ("sparks_black".equals(powerType)) {
            // Black Sparks: Red ability (lower damage, brief)
            if (sneak) {
                // Single-target only: the nearest look target within 5 blocks takes 15 from the
                // method_48831 source. There is no area hit, and the cooldown is spent even when
                // no target is found.
                if (onCd(player, "sparks_ST", 700)) return;
                class_1309 target = getLookTarget(player, 5.0);
                if (target != null) {
                    target.method_64397((class_3218) world, world.method_48963().method_48831(), 15.0f);
                    player.method_7353(class_2561.method_43470("Soul-Rending Cleave").method_27692(class_124.field_1062), true);
                } else {
                    player.method_7353(class_2561.method_43470("No nearby target for Soul-Rending Cleave").method_27692(class_124.field_1080), true);
                }
            } else {
                // The same pattern as the disgraced plain T, but with 15 damage, a 5-block look
                // range, and no breaking of Hollow Purples.
                if (onCd(player, "sparks_T", 400)) return;
                class_1309 target = getLookTarget(player, 5.0);
                if (target != null) {
                    target.method_64397((class_3218) world, world.method_48963().method_48802(player), 15.0f);
                }
                if (world instanceof class_3218 sw) {
                    class_238 box = player.method_5829().method_1014(3.0);
                    List<class_1309> hits = sw.method_8390(class_1309.class, box, e -> e.method_5628() != player.method_5628());
                    hits.forEach(e -> e.method_64397(sw, sw.method_48963().method_48802(player), 15.0f));
                }
                player.method_7353(class_2561.method_43470("Cleave").method_27692(class_124.field_1062), true);
            }
        }
    }

    /**
     * Cooldown ticks are: honored sneak 12000 and plain 1200, disgraced sneak 1000 and plain 500,
     * sparks sneak 800 and plain 200.
     */
    public static void usePurpleAbility(class_1657 player, class_1799 stack, boolean sneak) {
        if (!hasPowerChosen(stack)) return;
        class_1937 world = player.method_37908();
        if (world.field_9236) return;
        String powerType = getPowerType(stack);
        if ("honored_one".equals(powerType)) {
            if (sneak) {
                if (onCd(player, "honored_SY", 12000)) return;
            } else {
                if (onCd(player, "honored_Y", 1200)) return;
            }
            // Honored One: Hollow Purple sphere fired along the look direction. Sneak spawns a stationary nuke above the player.
            PurpleSphereEntity sphere = new PurpleSphereEntity(world, player);
            // The plain shot keeps variant default and moves at 2.2 along the look vector. Sneak
            // switches to variant 2, moves the sphere to 4 blocks above the player's position, and
            // replaces the velocity with field_1353.
            class_243 lookDir = player.method_5720().method_1029().method_1021(2.2);
            if (sneak) {
                sphere.setVariant(2);
                sphere.method_5814(player.method_23317(), player.method_23318() + 4.0, player.method_23321());
                lookDir = class_243.field_1353;
            }
            sphere.method_18800(lookDir.field_1352, lookDir.field_1351, lookDir.field_1350);
            world.method_8649(sphere);
            player.method_7353(class_2561.method_43470(sneak ? "Hollow Nuke" : "Hollow Technique: Purple").method_27692(class_124.field_1064), true);
        } else if ("disgraced_one".equals(powerType)) {
            if (world instanceof class_3218 sw) {
                // This runs before the cooldown checks, so every disgraced Y press breaks Hollow
                // Purples, even one refused for cooldown.
                PurpleUtils.breakHollowPurples(sw);
            }  // Disgraced One: fire arrow; acting also breaks any Hollow Purples
            if (sneak) {
                if (onCd(player, "disgraced_SY", 1000)) return;
            } else {
                if (onCd(player, "disgraced_Y", 500)) return;
            }
            PurpleSphereEntity arrow = new PurpleSphereEntity(world, player);
            // Sneak fires variant 4 at speed 2.8, and plain fires variant 3 at 2.2. Both start at
            // the position the PurpleSphereEntity constructor gives them.
            arrow.setVariant(sneak ? 4 : 3);
            class_243 lookDir = player.method_5720().method_1029().method_1021(sneak ? 2.8 : 2.2);
            arrow.method_18800(lookDir.field_1352, lookDir.field_1351, lookDir.field_1350);
            world.method_8649(arrow);
            player.method_7353(class_2561.method_43470(sneak ? "Open, Fuga" : "Divine Flame").method_27692(class_124.field_1065), true);
        } else if ("sparks_black".equals(powerType)) {
            // Black Sparks: Purple - melee Black Flash on the target with cosmetic lightning (50 dmg per hit)
            if (sneak) {
                if (onCd(player, "sparks_SY", 800)) return;
            } else {
                if (onCd(player, "sparks_Y", 200)) return;
            }
            // The cooldown above is already spent when this 4.5-block lookup fails.
            class_1309 target = getLookTarget(player, 4.5);
            if (target == null) {
                player.method_7353(class_2561.method_43470("No target for Black Flash").method_27692(class_124.field_1062), true);
                return;
            }
            // Outside a class_3218 world the success message below is still sent, but no hit
            // happens.
            if (world instanceof class_3218 sw) {
                // Sneak asks for four 50-damage hits (200 in total) and plain for one. Each hit
                // also spawns a bolt at the target's block position, with method_29498(true)
                // applied, and spawns it only when method_5888 returns non-null.
                int times = sneak ? 4 : 1;
                for (int i = 0; i < times; i++) {
                    // Each further hit lands in full, not inside the last one's hurt immunity
                    if (i > 0) target.field_6008 = 0;
                    target.method_64397(sw, sw.method_48963().method_48802(player), 50.0f);
                    class_1538 bolt = class_1299.field_6112.method_5888(sw, l -> l.method_29498(true), class_2338.method_49637(target.method_23317(), target.method_23318(), target.method_23321()), class_3730.field_16461, false, false);
                    if (bolt != null) sw.method_8649(bolt);
                }
            }
            player.method_7353(class_2561.method_43470(sneak ? "Consecutive Black Flashes" : "Black Flash!").method_27692(class_124.field_1061), true);
        }
    }

    /**
     * Only honored_one has a barrier, and neither variant has a cooldown. Sneak removes the
     * player's entry from BARRIER_TICKS; plain calls activateBarrier with 200 ticks, so repeated
     * presses just call it again.
     */
    public static void useBarrierAbility(class_1657 player, class_1799 stack, boolean sneak) {
        if (!hasPowerChosen(stack)) return;
        class_1937 world = player.method_37908();
        if (world.field_9236) return;
        String powerType = getPowerType(stack);
        if ("honored_one".equals(powerType)) {
            if (sneak) {
                BlueFlameDuality.BARRIER_TICKS.remove(player.method_5667());
                player.method_7353(class_2561.method_43470("Barrier dispelled").method_27692(class_124.field_1075), true);
            } else {
                BlueFlameDuality.activateBarrier(player, 200); // 10s push field
                player.method_7353(class_2561.method_43470("Barrier deployed: entities cannot reach you").method_27692(class_124.field_1075), true);
            }
        }
    }

    public static void useHealAbility(class_1657 player, class_1799 stack, boolean sneak) {
        if (!hasPowerChosen(stack)) return;
        class_1937 world = player.method_37908();
        if (world.field_9236) return;
        String powerType = getPowerType(stack);
        // Tune ability parameters per power
        int dur = "disgraced_one".equals(powerType) ? 20 * 6 : ("sparks_black".equals(powerType) ? 20 * 5 : 20 * 10);
        int amp = "disgraced_one".equals(powerType) ? 5 : ("sparks_black".equals(powerType) ? 2 : 4);
        int cd = "honored_one".equals(powerType) ? 200 : 100; // 10s for Honored, 5s for others
        // Any type that is not disgraced_one or honored_one gets the sparks_ prefix. For example,
        // sparks sneak builds "sparks_SG" with a 100-tick cooldown, a 100-tick effect and
        // amplifier 2.
        String key = ("disgraced_one".equals(powerType) ? "disgraced_" : ("honored_one".equals(powerType) ? "honored_" : "sparks_")) + (sneak ? "SG" : "G");
        if (onCd(player, key, cd)) return;
        if (sneak) {
            // The 16-block look target receives the same duration and amplifier the caster would
            // get. The cooldown is already spent if no target is found.
            class_1309 target = getLookTarget(player, 16.0);
            if (target != null) {
                target.method_6092(new class_1293(class_1294.field_5924, dur, amp));
                player.method_7353(class_2561.method_43470("Healed target").method_27692(class_124.field_1060), true);
            } else {
                player.method_7353(class_2561.method_43470("No target to heal in sight").method_27692(class_124.field_1080), true);
            }
        } else {
            player.method_6092(new class_1293(class_1294.field_5924, dur, amp));
            player.method_7353(class_2561.method_43470("You regenerate").method_27692(class_124.field_1060), true);
        }
    }

    /**
     * The first line is always shown, and the per-power lines only once the choice is locked. All
     * of this is fixed text, separate from the values in the ability methods, so a change to
     * damage, range or duration there needs a matching edit here.
     */
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        textConsumer.accept(class_2561.method_43470("Blue flames with black outline").method_27692(class_124.field_1078));
        if (hasPowerChosen(stack)) {
            String powerType = getPowerType(stack);
            if ("honored_one".equals(powerType)) {
                textConsumer.accept(class_2561.method_43470("Power: Honored One").method_27692(class_124.field_1065));
                textConsumer.accept(class_2561.method_43470("Blue (R): Look-at attract & 5 DMG").method_27692(class_124.field_1078));
                textConsumer.accept(class_2561.method_43470("Sneak+R: Launch short-range attraction sphere (no damage)").method_27692(class_124.field_1078));
                textConsumer.accept(class_2561.method_43470("Red (T): Look-at push & 20 DMG").method_27692(class_124.field_1061));
                textConsumer.accept(class_2561.method_43470("Sneak+T: Explosion in front (15 DMG, breaks blocks, safe to caster)").method_27692(class_124.field_1061));
                textConsumer.accept(class_2561.method_43470("Hollow Purple (Y): Bigger sphere, pierces enemies (50 DMG); breakable if struck or if Disgraced acts").method_27692(class_124.field_1064));
                textConsumer.accept(class_2561.method_43470("Sneak+Y: Hollow Nuke — detonates above you after 5s (+300 radius, 150 DMG, breaks blocks; can hurt you)").method_27692(class_124.field_1064));
                textConsumer.accept(class_2561.method_43470("Barrier (H): Spawn a field that repels entities for 10s; Sneak+H dispels").method_27692(class_124.field_1075));
                textConsumer.accept(class_2561.method_43470("Domain (B): Infinite Void — Slowness 100 to all others within 50 blocks for 60s.").method_27692(class_124.field_1075));
                textConsumer.accept(class_2561.method_43470("Heal (G): Strong self regeneration; Sneak to heal looked-at target").method_27692(class_124.field_1060));
            } else if ("disgraced_one".equals(powerType)) {
                textConsumer.accept(class_2561.method_43470("Power: Disgraced One").method_27692(class_124.field_1079));
                textConsumer.accept(class_2561.method_43470("R: Cutting slash through blocks/entities (20 DMG)").method_27692(class_124.field_1079));
                textConsumer.accept(class_2561.method_43470("Sneak+R: World Cutting Slash (150 DMG, very long range)").method_27692(class_124.field_1079));
                textConsumer.accept(class_2561.method_43470("T: Slash faced target + close AOE (25 DMG)").method_27692(class_124.field_1079));
                textConsumer.accept(class_2561.method_43470("Sneak+T: Spider web trap on floor for 5s; entering foes take 30 DMG").method_27692(class_124.field_1079));
                textConsumer.accept(class_2561.method_43470("Y: Fire Arrow — breaks blocks into fire; 100 DMG on hit").method_27692(class_124.field_1065));
                textConsumer.accept(class_2561.method_43470("Sneak+Y: Great Fire Arrow — more fire; 200 DMG on hit").method_27692(class_124.field_1065));
                textConsumer.accept(class_2561.method_43470("Heal (G): Stronger but shorter regen; Sneak to heal target").method_27692(class_124.field_1060));
                textConsumer.accept(class_2561.method_43470("Domain (B): Domain Expansion — Malevolent Shrine (50 block radius). Entry slash + trap; cannot exit. If clashing with Honored, 50% to break theirs or be broken.").method_27692(class_124.field_1079));
            } else if ("sparks_black".equals(powerType)) {
                textConsumer.accept(class_2561.method_43470("Power: Chosen by the Sparks of Black").method_27692(class_124.field_1062));
                textConsumer.accept(class_2561.method_43470("Passive: Infinite Strength III").method_27692(class_124.field_1062));
                textConsumer.accept(class_2561.method_43470("R: Short cutting slash (lower damage)").method_27692(class_124.field_1062));
                textConsumer.accept(class_2561.method_43470("T: Close slash (lower damage)").method_27692(class_124.field_1062));
                textConsumer.accept(class_2561.method_43470("Y: Black Flash — melee 50 DMG").method_27692(class_124.field_1062));
                textConsumer.accept(class_2561.method_43470("Sneak+Y: Consecutive Black Flashes — 4 hits").method_27692(class_124.field_1062));
                textConsumer.accept(class_2561.method_43470("Heal (G): Brief, weak regen; Sneak to heal target").method_27692(class_124.field_1060));
                textConsumer.accept(class_2561.method_43470("B: Domain Guard — protects you from others' Domain effects").method_27692(class_124.field_1075));
            }
        }
    }

    /**
     * There are three paths. sparks_black toggles a domain guard, honored_one applies an area
     * slow, and every other type, including disgraced_one, falls to the domain-expansion branch.
     */
    public static void useDomainAbility(class_1657 player, class_1799 stack, boolean sneak) {
        if (!hasPowerChosen(stack)) return;
        class_1937 world = player.method_37908();
        if (world.field_9236) return;

        String powerType = getPowerType(stack);

        if ("sparks_black".equals(powerType)) {
            if (world instanceof class_3218 sw) {
                // Both guard actions run only in a class_3218 world. Sneak removes the guard with
                // no cooldown; plain claims 1000 ticks and adds a 400-tick guard.
                if (sneak) {
                    BlueFlameDuality.removeDomainGuard(player.method_5667());
                    player.method_7353(class_2561.method_43470("Domain Guard dispelled").method_27692(class_124.field_1075), true);
                } else {
                    if (onCd(player, "sparks_B", 1000)) return;
                    BlueFlameDuality.addDomainGuard(player.method_5667(), 400);
                    player.method_7353(class_2561.method_43470("New Shadow Style: Simple Domain").method_27692(class_124.field_1075), true);
                }
            }
            return;
        } else if ("honored_one".equals(powerType)) {
            // The 1200-tick cooldown is claimed before the world-type check, so it is spent even
            // when no slow is applied.
            if (onCd(player, "honored_B", 1200)) return;
            // Honored One: Infinite Void — others get Slowness 100 within radius for 15s
            if (world instanceof class_3218 sw) {
                double radius = 50.0;
                class_243 center = player.method_19538();
                // Every other entity in a ±50 cube around the player's feet gets field_5909 for
                // 300 ticks at amplifier 100. The three true flags are passed to the class_1293
                // constructor.
                class_238 aabb = new class_238(center.field_1352 - radius, center.field_1351 - radius, center.field_1350 - radius, center.field_1352 + radius, center.field_1351 + radius, center.field_1350 + radius);
                List<class_1309> victims = sw.method_8390(class_1309.class, aabb, e -> e.method_5628() != player.method_5628());
                for (class_1309 e : victims) {
                    e.method_6092(new class_1293(class_1294.field_5909, 20 * 15, 100, true, true, true));
                }
                player.method_7353(class_2561.method_43470("Infinite Void: Others are slowed (Slowness 100) for 15s").method_27692(class_124.field_1075), true);
            }
            return;
        } else {
            // Disgraced One → Malevolent Shrine (50 block radius, clashes resolved at random)
            double radius = 50.0;
            // Only disgraced_one pays a cooldown here (1200 ticks). Other types that reach this
            // branch skip the check.
            int ticks = 20 * 20; // 20s
            if ("disgraced_one".equals(powerType)) {
                if (onCd(player, "disgraced_B", 1200)) return;
            }
            boolean strengthened = false;
            if (world instanceof class_3218 sw) {
                // Check collisions with other domains
                var nearby = BlueFlameDuality.findDomains(sw, player.method_19538(), 120.0);
                for (BlueFlameDuality.DomainZone dz : nearby) {
                    if (dz.owner.equals(player.method_5667())) continue; // skip own domain
                    // Honored vs Disgraced clash (50% each, random win/lose)
                    if (("honored_one".equals(powerType) && dz.type.equals("disgraced")) || ("disgraced_one".equals(powerType) && dz.type.equals("honored"))) {
                        if (sw.field_9229.method_43056()) {
                            BlueFlameDuality.removeDomain(dz);
                            strengthened = true;
                        } else {
                            player.method_7353(class_2561.method_43470("Your domain shattered!"), true);
                            return; // domain destroyed by opponent
                        }
                    }
                }
                // Registers a 50-radius, 400-tick domain at the player's feet under the player's
                // id, together with the strengthened flag. A flag set by any clash won in the loop
                // stays set.
                BlueFlameDuality.addDomain(sw, player.method_5667(), player.method_19538(), radius, ticks, "honored".equals(powerType) ? "honored" : "disgraced", strengthened);
                player.method_7353(class_2561.method_43470(("honored".equals(powerType) ? "Domain Expansion: Infinite Void" : "Domain Expansion: Malevolent Shrine") + (strengthened ? " (Strengthened)" : "")).method_27692("honored".equals(powerType) ? class_124.field_1075 : class_124.field_1079), true);
            }
        }
    }

    /**
     * Walks from the eye along the look vector, sampling every 0.5 blocks up to and including
     * length. At each sample it damages entities in a 2×2×2 box, then breaks a (2·blockRadius+1)³
     * block cube around the sample. Breaking does not stop at walls, so the slash cuts along its
     * full length whether or not anything was hit.
     */
    private static void performSlash(class_3218 sw, class_1657 player, double length, float damage, int blockRadius, boolean soulDamage, boolean blueParticles) {
        class_243 start = player.method_33571();
        class_243 dir = player.method_5720().method_1029();
        HashSet<Integer> hitIds = new HashSet<>();
        // Because 0.5 is exact in binary, d lands on length exactly when length is a multiple of
        // 0.5. For length 32 that gives samples at 0, 0.5 … 32, which is 65 in total. The boxes of
        // half-width 1 overlap between samples, so the sweep leaves no gaps.
        double step = 0.5;
        for (double d = 0.0; d <= length; d += step) {
            class_243 p = start.method_1019(dir.method_1021(d));
            class_238 box = new class_238(p.field_1352 - 1.0, p.field_1351 - 1.0, p.field_1350 - 1.0, p.field_1352 + 1.0, p.field_1351 + 1.0, p.field_1350 + 1.0);
            List<class_1309> hits = sw.method_8390(class_1309.class, box, e -> e.method_5628() != player.method_5628());
            for (class_1309 e : hits) {
                // The id set ensures each entity is damaged at most once per slash, even though it
                // falls inside several overlapping sample boxes.
                if (hitIds.add(e.method_5628())) {
                    if (soulDamage) {
                        e.method_64397(sw, sw.method_48963().method_48831(), damage);
                    } else {
                        e.method_64397(sw, sw.method_48963().method_48802(player), damage);
                    }
                }
            }
            class_2338 bp = class_2338.method_49638(p);
            for (int x = -blockRadius; x <= blockRadius; x++) {
                for (int y = -blockRadius; y <= blockRadius; y++) {
                    for (int z = -blockRadius; z <= blockRadius; z++) {
                        class_2338 pos = bp.method_10069(x, y, z);
                        class_2248 block = sw.method_8320(pos).method_26204();
                        // Uses the same exclusions as the Red blast: the three listed blocks and
                        // any block with a negative method_36555 are left in place.
                        if (block != class_2246.field_9987 && block != class_2246.field_10499 && block != class_2246.field_10398 && block.method_36555() >= 0) {
                            sw.method_22352(pos, false); // Broken blocks drop nothing
                        }
                    }
                }
            }
        }
        // Slash particles and sound at the caster
        class_2400 particle = blueParticles ? class_2398.field_22246 : class_2398.field_11227;
        sw.method_65096(particle, player.method_23317(), player.method_23320(), player.method_23321(), 20, 0.2, 0.2, 0.2, 0.0);
        sw.method_8396(null, player.method_24515(), class_3417.field_14706, class_3419.field_15248, 1.0f, 1.0f);
    }
}
