/*
 * Registers the item, the sphere entity type, a creative tab and a client-to-server ability
 * payload, then keeps all timed ability state in static maps and lists that server tick callbacks
 * play out. Public static methods such as setCooldown, activateBarrier, addWebZone, addDomain and
 * addDomainGuard start effects. The start-of-tick handler advances serverTick and counts cooldowns
 * down. The end-of-world-tick handler then applies the Sparks passive, barrier knockback, domain
 * rules and web-zone damage for each loaded world. Zone expiry is an absolute serverTick value.
 * Sneak-attacking with an unlocked item locks its preselected power.
 */
package lorritor;

import lorritor.entity.PurpleSphereEntity;
import lorritor.item.BlueFlameDualityItem;
import lorritor.network.AbilityPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1657;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4048;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlueFlameDuality implements ModInitializer {
    public static final String MOD_ID = "blue-flame-duality-kovxp35w";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Assigned in onInitialize and null until then, so the creative tab icon and any item lookups
     * depend on initialization having run.
     */
    public static class_1792 BLUE_FLAME_DUALITY_ITEM;
    public static class_1761 CURSED_ENERGY_GROUP;
    // Tracks knockback barrier ticks per player
    public static final Map<UUID, Integer> BARRIER_TICKS = new HashMap<>();
    // Web traps: expiry tick + center + owner + world
    private static final List<WebZone> WEB_ZONES = new ArrayList<>();
    /**
     * Expiry is an absolute serverTick value; dimension keeps a zone from acting in other worlds,
     * since every world's tick walks the same shared list.
     */
    private record WebZone(class_243 center, double radius, int expireTick, UUID owner, class_5321<class_1937> dimension) {}

    // Domain zones
    public static class DomainZone {
        public final UUID owner;
        public final class_243 center;
        public final double radius;
        public final int expireTick;
        public final String type; // "honored", "disgraced"
        public final boolean strengthened;
        /**
         * Ids of entities that have entered; entries are only ever added, so anyone who entered
         * stays subject to the pull-back below while still inside the zone's bounding cube.
         */
        public final Set<UUID> inside = new HashSet<>();
        public final class_5321<class_1937> dimension;
        public DomainZone(UUID owner, class_243 center, double radius, int expireTick, String type, boolean strengthened, class_5321<class_1937> dimension) {
            this.owner = owner; this.center = center; this.radius = radius; this.expireTick = expireTick; this.type = type; this.strengthened = strengthened; this.dimension = dimension;
        }
    }
    /**
     * Shared across all worlds; each world's tick skips zones whose dimension differs from its
     * own.
     */
    private static final List<DomainZone> DOMAIN_ZONES = new ArrayList<>();
    /**
     * Per-player guard ticks; a present key, even at zero, makes domain enforcement skip that
     * entity, and an entry is removed only when a world tick finds it at zero.
     */
    private static final Map<UUID, Integer> DOMAIN_GUARD_TICKS = new HashMap<>();
    // Incremented once per game tick, however many dimensions are loaded
    private static int serverTick = 0;
    // Per-player ability cooldowns (ticks remaining)
    public static final Map<UUID, Map<String, Integer>> COOLDOWNS = new HashMap<>();

    /**
     * Get remaining cooldown ticks for a specific player and key.
     *
     * @param id player UUID
     * @param key cooldown key
     * @return remaining cooldown ticks
     */
    public static int getRemainingCooldown(UUID id, String key) {
        // A missing player map and a missing key both read as 0, and the tick handler deletes
        // entries on reaching zero, so 0 also means ready.
        Map<String, Integer> map = COOLDOWNS.get(id);
        if (map == null) return 0;
        return map.getOrDefault(key, 0);
    }

    /**
     * Set cooldown ticks for a specific player and key.
     *
     * @param id player UUID
     * @param key cooldown key
     * @param ticks ticks to set
     */
    public static void setCooldown(UUID id, String key, int ticks) {
        // Overwrites any running value rather than keeping the larger one; the per-player map is
        // created on first use and dropped by the tick handler once empty.
        COOLDOWNS.computeIfAbsent(id, k -> new HashMap<>()).put(key, ticks);
    }

    /**
     * Activates a short barrier effect for the given player.
     *
     * @param player the player
     * @param ticks duration of barrier effect
     */
    public static void activateBarrier(class_1657 player, int ticks) {
        // Keeps the longer of the running and requested durations: with 30 ticks left, a request
        // for 20 leaves 30, while a request for 50 sets 50.
        BARRIER_TICKS.put(player.method_5667(), Math.max(BARRIER_TICKS.getOrDefault(player.method_5667(), 0), ticks));
    }

    // PurpleSphere entity type
    public static final class_5321<class_1299<?>> PURPLE_SPHERE_ENTITY_TYPE_KEY =
            class_5321.method_29179(class_7924.field_41266, class_2960.method_60655(MOD_ID, "purple_sphere"));
    /**
     * Registered during static initialization of this class, before onInitialize runs, with a 1.2
     * by 1.2 hitbox, a tracking range of 4 blocks and an update interval of 20 ticks.
     */
    public static final class_1299<PurpleSphereEntity> PURPLE_SPHERE_ENTITY_TYPE = class_2378.method_39197(
            class_7923.field_41177,
            PURPLE_SPHERE_ENTITY_TYPE_KEY,
            FabricEntityTypeBuilder.<PurpleSphereEntity>create(class_1311.field_17715, PurpleSphereEntity::new)
                    .dimensions(class_4048.method_18385(1.2f, 1.2f))
                    .trackRangeBlocks(4)
                    .trackedUpdateRate(20)
                    .build(PURPLE_SPHERE_ENTITY_TYPE_KEY)
    );

    /**
     * Main entry: registers item, networking, ticking behavior, and callbacks.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Blue Flame Duality Mod!");

        class_2960 itemId = class_2960.method_60655(MOD_ID, "lorritor");
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);
        // The factory builds the item from settings that already carry the registry key and a max
        // stack size of 1.
        BLUE_FLAME_DUALITY_ITEM = registerItem(itemKey, settings -> new BlueFlameDualityItem(settings.method_7889(1)), new class_1792.class_1793().method_63686(itemKey).method_7889(1));

        // Also hooks the attack callbacks that lock a chosen power.
        registerNetworking();

        // Creative mode tab
        CURSED_ENERGY_GROUP = class_2378.method_10230(
                class_7923.field_44687,
                class_2960.method_60655(MOD_ID, "cursed_energy"),
                FabricItemGroup.builder()
                        .method_47320(() -> new class_1799(BLUE_FLAME_DUALITY_ITEM))
                        .method_47321(class_2561.method_43470("Cursed Energy").method_27692(class_124.field_1075))
                        .method_47317((enabledFeatures, entries) -> entries.method_45421(BLUE_FLAME_DUALITY_ITEM))
                        .method_47324()
        );

        // Once per game tick, before the worlds tick
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            // Advanced before any world ticks, so every world in the same game tick sees the same
            // value for expiry checks and for the every-10 and every-20 tick pulses.
            serverTick++;
            // Tick down cooldowns for all players
            if (!COOLDOWNS.isEmpty()) {
                // Empty player maps are collected and removed after iteration, because removing
                // from COOLDOWNS while walking its entry set would throw.
                List<UUID> toRemove = new ArrayList<>();
                for (var entry : COOLDOWNS.entrySet()) {
                    var map = entry.getValue();
                    var it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        var e = it.next();
                        int v = e.getValue() - 1;
                        // A cooldown of 3 reads 2 after one tick and 1 after two, and it is
                        // removed on the third.
                        if (v <= 0) it.remove(); else e.setValue(v);
                    }
                    if (map.isEmpty()) toRemove.add(entry.getKey());
                }
                for (var id : toRemove) COOLDOWNS.remove(id);
            }
        });
        // Server-side tick handler, once per loaded world
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Apply Sparks passive to players holding the item with that power type
            for (class_3222 p : world.method_18456()) {
                // The main hand wins when both hands hold the item.
                class_1799 main = p.method_6047();
                class_1799 off = p.method_6079();
                class_1799 heldStack = null;
                if (main.method_7909() instanceof BlueFlameDualityItem) heldStack = main;
                else if (off.method_7909() instanceof BlueFlameDualityItem) heldStack = off;
                if (heldStack != null) {
                    String powerType = BlueFlameDualityItem.getPowerType(heldStack);
                    // The passive applies only once the power is locked and is sparks_black.
                    if (BlueFlameDualityItem.hasPowerChosen(heldStack) && "sparks_black".equals(powerType)) {
                        // The 220-tick effect at amplifier 2 is reapplied every world tick while
                        // held, so it keeps getting topped up; letting go leaves at most 220 ticks
                        // remaining.
                        p.method_6092(new class_1293(class_1294.field_5910, 220, 2, true, false, false));
                    }
                }
                // Tick down domain guard ticks
                Integer guardTicks = DOMAIN_GUARD_TICKS.get(p.method_5667());
                if (guardTicks != null) {
                    if (guardTicks <= 0) DOMAIN_GUARD_TICKS.remove(p.method_5667());
                    else DOMAIN_GUARD_TICKS.put(p.method_5667(), guardTicks - 1);
                }
            }
            // Ticking barrier area knockback
            if (!BARRIER_TICKS.isEmpty()) {
                for (class_3222 p : world.method_18456()) {
                    Integer t = BARRIER_TICKS.get(p.method_5667());
                    if (t == null) continue;
                    if (t <= 0) { BARRIER_TICKS.remove(p.method_5667()); continue; }
                    // The search box is the player's hitbox grown by 3.5 on each side, but only
                    // entities closer than 3.5 to the player's position are pushed.
                    double r = 3.5;
                    class_238 aabb = p.method_5829().method_1014(r);
                    List<class_1309> nearby = world.method_8390(class_1309.class, aabb, e -> e.method_5805() && e.method_5628() != p.method_5628());
                    for (class_1309 e : nearby) {
                        class_243 away = e.method_19538().method_1020(p.method_19538());
                        double dist = away.method_1033();
                        // Clamping avoids dividing by zero when an entity stands exactly on the
                        // player.
                        if (dist < 0.001) dist = 0.001;
                        if (dist < r) {
                            class_243 dir = away.method_1021(1.0 / dist);
                            // Strength falls linearly from 1.2 at the player to 0 at the edge; at
                            // 1.75 blocks it is 1.2 × 0.5 = 0.6.
                            double strength = 1.2 * (1.0 - dist / r);
                            e.method_5762(dir.field_1352 * strength, 0.15, dir.field_1350 * strength);
                            // field_6037 is set so the changed velocity is sent to clients.
                            e.field_6037 = true;
                            // The entity is then moved to 3.6 times the away direction's x and z
                            // from the player, keeping its height, so the barrier holds an edge
                            // rather than only nudging.
                            e.method_5814(p.method_23317() + dir.field_1352 * (r + 0.1), e.method_23318(), p.method_23321() + dir.field_1350 * (r + 0.1));
                        }
                    }
                    // The countdown comes after the push, so a barrier of N ticks pushes on N
                    // world ticks and its zero entry is removed on the next.
                    BARRIER_TICKS.put(p.method_5667(), t - 1);
                }
            }

            // Domain zone enforcement
            if (!DOMAIN_ZONES.isEmpty()) {
                // Zones whose expiry tick has arrived are pruned before the loop by whichever
                // world ticks first.
                DOMAIN_ZONES.removeIf(z -> z.expireTick <= serverTick);
                for (DomainZone z : DOMAIN_ZONES) {
                    if (z.dimension != world.method_27983()) continue;
                    double r = z.radius;
                    // A cube around the center selects candidates, but the inside test below uses
                    // straight-line distance, so the cube's corners count as outside.
                    class_238 aabb = new class_238(z.center.field_1352 - r, z.center.field_1351 - r, z.center.field_1350 - r, z.center.field_1352 + r, z.center.field_1351 + r, z.center.field_1350 + r);
                    for (class_1309 e : world.method_8390(class_1309.class, aabb, class_1309::method_5805)) {
                        // The owner is never affected by their own zone.
                        if (e.method_5667().equals(z.owner)) continue;
                        double dist = e.method_19538().method_1022(z.center);
                        boolean inside = dist <= r;
                        boolean was = z.inside.contains(e.method_5667());
                        // Skip entities with an active domain guard
                        if (DOMAIN_GUARD_TICKS.containsKey(e.method_5667())) continue;
                        if (inside) {
                            if (!was) {
                                z.inside.add(e.method_5667());
                                // Disgraced zones deal 10 damage once on entry, attributed to the
                                // owner as looked up by UUID in this world.
                                if (z.type.equals("disgraced")) {
                                    e.method_64397(world, world.method_48963().method_48802(world.method_18470(z.owner)), 10f);
                                }
                            }
                            // Honored domain: debuffs on entities inside
                            if (z.type.equals("honored")) {
                                // Reapplied every tick for 25 ticks, so the effects linger briefly
                                // after an entity stops being processed.
                                e.method_6092(new class_1293(class_1294.field_5909, 25 /* ~1.25s */, 6, true, false, false));
                                e.method_6092(new class_1293(class_1294.field_5901, 25 /* ~1.25s */, 4, true, false, false));
                                e.method_6092(new class_1293(class_1294.field_5911, 25 /* ~1.25s */, 1, true, false, false));
                            }
                            // strengthened: periodic extra damage
                            if (z.strengthened && serverTick % 20 == 0) {
                                if (z.type.equals("honored")) {
                                    e.method_64397(world, world.method_48963().method_48831(), 5f);
                                } else if (z.type.equals("disgraced")) {
                                    e.method_64397(world, world.method_48963().method_48802(world.method_18470(z.owner)), 15f);
                                }
                            }
                            // Closing push: aggressively push entities toward the center while inside.
                            if (dist >= r - 0.2) {
                                class_243 dir = z.center.method_1020(e.method_19538()).method_1029();
                                e.method_5762(dir.field_1352 * 0.6, 0.02, dir.field_1350 * 0.6);
                                e.field_6037 = true;
                                // ensure they don't clip through the boundary
                                class_243 newPos = z.center.method_1020(dir.method_1021(Math.max(0.0, r - 0.25)));
                                e.method_5814(newPos.field_1352, e.method_23318(), newPos.field_1350);
                            }
                        } else {
                            // Entities recorded as having entered but now beyond the radius, while
                            // still in the cube, get a full-strength pull toward the center on
                            // each tick.
                            if (was) {
                                // Always apply a strong push toward the center for anyone who was inside.
                                // The domain should never allow escape.
                                class_243 dir = z.center.method_1020(e.method_19538()).method_1029();
                                e.method_5762(dir.field_1352 * 1.0, 0.04, dir.field_1350 * 1.0);
                                e.field_6037 = true;
                            }
                        }
                    }
                    // boundary ring particles
                    if ((Object) world instanceof class_3218 sl) {
                        // Draws 40 points 9 degrees apart every 10 server ticks, at the center's
                        // height plus 0.2.
                        if (serverTick % 10 == 0) {
                            int pts = 40;
                            for (int i = 0; i < pts; i++) {
                                double a = (Math.PI * 2 * i) / pts;
                                double rx = z.center.field_1352 + r * Math.cos(a);
                                double rz = z.center.field_1350 + r * Math.sin(a);
                                sl.method_65096(class_2398.field_11214, rx, z.center.field_1351 + 0.2, rz, 1, 0.0, 0.0, 0.0, 0.0);
                            }
                        }
                    }
                }
            }

            // Apply periodic damage in web zones
            if (!WEB_ZONES.isEmpty()) {
                // Expired web zones are pruned the same way as domains, by whichever world ticks
                // first.
                WEB_ZONES.removeIf(z -> z.expireTick <= serverTick);
                for (WebZone z : WEB_ZONES) {
                    if (z.dimension != world.method_27983()) continue;
                    // The box spans the radius in x and z but only one block above and below the
                    // center.
                    class_238 aabb = new class_238(z.center.field_1352 - z.radius, z.center.field_1351 - 1, z.center.field_1350 - z.radius,
                            z.center.field_1352 + z.radius, z.center.field_1351 + 1, z.center.field_1350 + z.radius);
                    // Takes every living entity in the box, including the owner until the check
                    // below.
                    List<class_1309> victims = world.method_8390(class_1309.class, aabb, e -> true);
                    // Every 20 server ticks, each non-owner in the box takes 30 generic damage.
                    if (serverTick % 20 == 0) {
                        for (class_1309 v : victims) {
                            if (v.method_5667().equals(z.owner)) continue;
                            v.method_64397(world, world.method_48963().method_48831(), 30f);
                        }
                    }
                    if ((Object) world instanceof class_3218 sl) {
                        // Six particles per world tick, spread by a fifth of the radius
                        // horizontally.
                        sl.method_65096(class_2398.field_11233, z.center.field_1352, z.center.field_1351, z.center.field_1350, 6, z.radius * 0.2, 0.1, z.radius * 0.2, 0.0);
                    }
                }
            }
        });
    }

    /**
     * Add a web trap area to the world.
     *
     * @param world world
     * @param center center position
     * @param radius radius
     * @param ticks duration
     * @param owner owner UUID
     */
    public static void addWebZone(class_3218 world, class_243 center, double radius, int ticks, UUID owner) {
        // Expiry is stored as serverTick + ticks, so a duration of 0 is pruned at the next world
        // tick of any dimension.
        WEB_ZONES.add(new WebZone(center, radius, serverTick + ticks, owner, world.method_27983()));
    }

    /**
     * Registers network payload types and receivers, and event callbacks for player interactions.
     */
    private void registerNetworking() {
        // Register custom payload type
        PayloadTypeRegistry.playC2S().register(AbilityPayload.ID, AbilityPayload.CODEC);

        // Handle ability payload from client
        ServerPlayNetworking.registerGlobalReceiver(AbilityPayload.ID, (payload, context) -> {
            // Work is handed to the server thread before it touches the player or the world.
            context.server().execute(() -> {
                class_3222 player = context.player();
                class_1799 main = player.method_5998(class_1268.field_5808);
                class_1799 off = player.method_5998(class_1268.field_5810);
                class_1799 stack = null;
                if (main.method_7909() instanceof BlueFlameDualityItem) stack = main;
                else if (off.method_7909() instanceof BlueFlameDualityItem) stack = off;
                // Without the item in either hand the packet is dropped; unrecognised ability
                // names fall through the switch and do nothing.
                if (stack != null) {
                    switch (payload.abilityType()) {
                        case "blue":
                            BlueFlameDualityItem.useBlueAbility(player, stack, payload.sneak());
                            break;
                        case "red":
                            BlueFlameDualityItem.useRedAbility(player, stack, payload.sneak());
                            break;
                        case "purple":
                            BlueFlameDualityItem.usePurpleAbility(player, stack, payload.sneak());
                            break;
                        case "barrier":
                            BlueFlameDualityItem.useBarrierAbility(player, stack, payload.sneak());
                            break;
                        case "heal":
                            BlueFlameDualityItem.useHealAbility(player, stack, payload.sneak());
                            break;
                        case "domain":
                            BlueFlameDualityItem.useDomainAbility(player, stack, payload.sneak());
                            break;
                    }
                }
            });
        });

        // Register interaction callback
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // Acts only when field_9236 is false, on the server side, and the player is sneaking
            // with the item; it locks a preselected power that is not yet locked.
            if (!world.field_9236) {
                class_1799 stack = player.method_5998(hand);
                if (stack.method_7909() instanceof BlueFlameDualityItem && player.method_5715()) {
                    if (!BlueFlameDualityItem.hasPowerChosen(stack)) {
                        String power = BlueFlameDualityItem.getPowerType(stack);
                        if (!power.isEmpty()) {
                            BlueFlameDualityItem.finalizeChoice(stack);
                            // Any power other than honored_one or sparks_black is shown as
                            // Disgraced One.
                            String name = power.equals("honored_one") ? "Honored One" : (power.equals("sparks_black") ? "Chosen by the Sparks of Black" : "Disgraced One");
                            player.method_7353(class_2561.method_43470("Power locked: " + name).method_27692(class_124.field_1060), true);
                            // Returns field_5812 only after locking; every other path returns
                            // field_5811.
                            return class_1269.field_5812;
                        }
                    }
                }
            }
            return class_1269.field_5811;
        });

        // Applies the same locking rule as the block callback, for attacks on entities.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (!world.field_9236) {
                class_1799 stack = player.method_5998(hand);
                if (stack.method_7909() instanceof BlueFlameDualityItem && player.method_5715()) {
                    if (!BlueFlameDualityItem.hasPowerChosen(stack)) {
                        String power = BlueFlameDualityItem.getPowerType(stack);
                        if (!power.isEmpty()) {
                            BlueFlameDualityItem.finalizeChoice(stack);
                            String name = power.equals("honored_one") ? "Honored One" : (power.equals("sparks_black") ? "Chosen by the Sparks of Black" : "Disgraced One");
                            player.method_7353(class_2561.method_43470("Power locked: " + name).method_27692(class_124.field_1060), true);
                            return class_1269.field_5812;
                        }
                    }
                }
            }
            return class_1269.field_5811;
        });
    }

    /**
     * Add a domain zone to the world tracking server tick expiration.
     */
    public static void addDomain(class_3218 world, UUID owner, class_243 center, double radius, int ticks, String type, boolean strengthened) {
        // Expiry is serverTick + ticks, as with web zones.
        DOMAIN_ZONES.add(new DomainZone(owner, center, radius, serverTick + ticks, type, strengthened, world.method_27983()));
    }

    /**
     * Removes by identity, since DomainZone does not override equals, so the caller needs the
     * exact instance, such as one returned by findDomains.
     */
    public static void removeDomain(DomainZone zone) { DOMAIN_ZONES.remove(zone); }

    /**
     * Find domains that overlap a given position within range.
     *
     * @param world the server world
     * @param pos position
     * @param range range to consider
     * @return list of matching domains
     */
    public static List<DomainZone> findDomains(class_3218 world, class_243 pos, double range) {
        List<DomainZone> out = new ArrayList<>();
        for (DomainZone z : DOMAIN_ZONES) {
            if (z.dimension != world.method_27983()) continue;
            // Matches on center distance against range alone; the zone's own radius is not
            // included.
            if (z.center.method_1022(pos) <= range) out.add(z);
        }
        return out;
    }

    /**
     * Give a player domain protection for a number of ticks.
     */
    public static void addDomainGuard(UUID player, int ticks) {
        // Keeps the longer of the running and requested guard, as activateBarrier does.
        DOMAIN_GUARD_TICKS.put(player, Math.max(DOMAIN_GUARD_TICKS.getOrDefault(player, 0), ticks));
    }

    public static boolean hasDomainGuard(UUID player) {
        // A zero entry reads as unguarded here, though enforcement still skips it until it is
        // removed.
        return DOMAIN_GUARD_TICKS.getOrDefault(player, 0) > 0;
    }

    public static void removeDomainGuard(UUID player) { DOMAIN_GUARD_TICKS.remove(player); }

    /**
     * Utility to break hollow purple spheres around the world; delegates to PurpleUtils.
     */
    public static void breakHollowPurples(class_3218 serverWorld) { PurpleUtils.breakHollowPurples(serverWorld); }

    /**
     * Register an item with a given key and settings.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        class_1792.class_1793 settingsWithKey = settings.method_63686(key);
        T item = factory.apply(settingsWithKey);
        // Registers the item under the key in the item registry and returns it with its own type.
        return class_2378.method_39197(class_7923.field_41178, key, item);
    }

}
