/*
 * Implements a thrown sphere whose integer variant picks its behavior. Each tick it emits
 * particles on the server, then runs its variant's branch: variant 1 steers by the owner's look
 * and pulls nearby living and item entities in, variant 2 slows and explodes at 100 ticks, and
 * variants 3 and 4 clear and ignite the blocks around them while burning nearby living entities.
 * Entity and block hits are resolved only on the server, where variants 3 and 4 detonate through
 * explodeAt and variant 0 damages or carves. A countdown discards whatever remains after 240
 * ticks.
 */
package lorritor.entity;

import lorritor.BlueFlameDuality;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3857;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class PurpleSphereEntity extends class_3857 {
    private int lifetime = 20 * 12;
    /**
     * Ids already damaged by variant 0, so each target takes the 50-point hit at most once per
     * sphere.
     */
    private final Set<Integer> hitEntityIds = new HashSet<>();
    private int variant = 0; // 0=default, 1=black hole, 2=delayed explosion, 3/4=burning area (4 is larger)
    /**
     * Incremented right after the superclass tick, so the variant logic first sees 1; the
     * thresholds 8, 60 and 100 and the 20-tick burn interval all read it.
     */
    private int ageTicks = 0;

    public PurpleSphereEntity(class_1299<? extends class_3857> entityType, class_1937 world) {
        super(entityType, world);
    }

    public PurpleSphereEntity(class_1937 world, class_1309 owner) {
        super(BlueFlameDuality.PURPLE_SPHERE_ENTITY_TYPE, world);
        this.method_7432(owner);
        this.method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
    }

    /**
     * Values outside 0-4 match no branch: such a sphere only emits particles, gets just the
     * particles and push on a block hit, and ends through the lifetime countdown.
     */
    public void setVariant(int v) { this.variant = v; }
    public int getVariant() { return variant; }

    public PurpleSphereEntity(class_1937 world, double x, double y, double z) {
        super(BlueFlameDuality.PURPLE_SPHERE_ENTITY_TYPE, world);
        this.method_5814(x, y, z);
    }

    @Override
    protected class_1792 method_16942() {
        return class_1802.field_8634;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        ageTicks++;
        this.method_5875(true);
        // Variant 1 spawns a different particle type, 6 per tick instead of 4, with a last
        // argument of 0.02 instead of 0.03.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            if (this.variant == 1) {
                serverWorld.method_65096(class_2398.field_22246, this.method_23317(), this.method_23318(), this.method_23321(), 6, 0.25, 0.25, 0.25, 0.02);
            } else {
                serverWorld.method_65096(class_2398.field_11216, this.method_23317(), this.method_23318(), this.method_23321(), 4, 0.25, 0.25, 0.25, 0.03);
            }
        }

        // Black‑hole behavior
        if (this.variant == 1) {
            // Align with the throwing player's look direction
            if (this.method_24921() instanceof class_1309 owner) {
                class_243 look = owner.method_5720().method_1029();
                // Velocity is replaced every tick by the owner's unit look vector, discarding any
                // earlier motion.
                this.method_18800(look.field_1352, look.field_1351, look.field_1350);
            }
            // Pull, slowdown and despawn run only once ageTicks exceeds 8, that is from the ninth
            // tick on.
            if (this.ageTicks > 8 && this.method_37908() instanceof class_3218) {
                double radius = 6.0;
                class_238 area = this.method_5829().method_1014(radius);
                this.method_37908().method_8390(class_1297.class, area, e -> e.method_5805()).forEach(other -> {
                    // Skip itself and the owner
                    if (other.method_5628() == this.method_5628()) return;
                    if (this.method_24921() != null && other.method_5628() == this.method_24921().method_5628()) return;
                    if (other instanceof class_1309 || other instanceof class_1542) {
                        // The push points from the entity toward the sphere at a fixed strength
                        // regardless of distance: an entity 3 blocks east gets toCenter (-3, 0,
                        // 0), dir (-1, 0, 0) and a push of (-0.5, 0, 0), while one 3 blocks below
                        // gets only 0.1 upward after the 0.2 vertical factor.
                        class_243 toCenter = this.method_19538().method_1020(other.method_19538());
                        double dist2 = toCenter.method_1027();
                        if (dist2 < 1e-6) return;
                        class_243 dir = toCenter.method_1029();
                        double strength = 0.5; // single application per tick
                        class_243 v = dir.method_1021(strength);
                        double vy = v.field_1351 * 0.2; // reduce vertical effect
                        other.method_5762(v.field_1352, vy, v.field_1350);
                        other.field_6037 = true;
                    }
                });
                // Gradually slow down orb and despawn after a short time
                this.method_18799(this.method_18798().method_1021(0.85));
                // Inside the age check, this discards the black hole on its 61st tick, long before
                // the lifetime ends.
                if (this.ageTicks > 60) {
                    this.method_31472();
                }
            }
        }

        // Delayed explosion
        if (this.variant == 2) {
            // slow down over time
            this.method_18799(this.method_18798().method_1021(0.8));
            if (this.ageTicks >= 100) { // 5 seconds at 20 TPS
                // The owner is damaged too; with radius 50 the block pass scans 101 × 101 × 101 =
                // 1,030,301 positions, breaking those whose centers lie within 50. Returning skips
                // the lifetime countdown.
                explodeStrong(50.0f, 150.0f, true);
                this.method_31472();
                return;
            }
        }

        // Variants 3 and 4: clear nearby blocks, leave fire behind and burn nearby entities
        if (this.variant == 3 || this.variant == 4) {
            if (this.method_37908() instanceof class_3218 serverWorld) {
                // rr 1 covers a 3×3×3 cube (27 positions) around the sphere's block, rr 2 a 5×5×5
                // cube (125).
                int rr = (this.variant == 4) ? 2 : 1; // variant 4 has the larger radius
                class_2338 bp = this.method_24515();
                for (int x = -rr; x <= rr; x++) {
                    for (int y = -rr; y <= rr; y++) {
                        for (int z = -rr; z <= rr; z++) {
                            class_2338 p = bp.method_10069(x, y, z);
                            class_2248 b = serverWorld.method_8320(p).method_26204();
                            // The three listed block types are never cleared here, and blocks with
                            // negative hardness fail the next check.
                            if (b == class_2246.field_9987 || b == class_2246.field_10499 || b == class_2246.field_10398) continue;
                            if (b.method_36555() >= 0) {
                                // Passing false removes the block without drops, unlike the
                                // block-hit carve and explodeAt, which pass true.
                                serverWorld.method_22352(p, false);
                                // Place fire where the block was removed
                                if (serverWorld.method_22347(p)) {
                                    serverWorld.method_8501(p, class_2246.field_10036.method_9564());
                                }
                            }
                        }
                    }
                }
                // The burn zone expands the bounding box by 1.5 for variant 3 and 2.5 for variant
                // 4.
                class_238 aabb = this.method_5829().method_1014(rr + 0.5);
                for (var e : serverWorld.method_8390(class_1309.class, aabb, ent -> true)) {
                    if (e.method_5628() == (this.method_24921() != null ? this.method_24921().method_5628() : -1)) continue;
                    e.method_5639(3.0f);
                    // Fire is reapplied every tick, but the 10 damage lands only when ageTicks is
                    // a multiple of 20, e.g. ticks 20, 40 and 60.
                    if (ageTicks % 20 == 0) {
                        e.method_64397(serverWorld, serverWorld.method_48963().method_48794(), 10.0f);
                    }
                }
            }
        }

        // Automatically discard after a certain time (default)
        lifetime--;
        // Starting from 240, this ends a sphere on its 240th tick unless something discarded it
        // earlier.
        if (lifetime <= 0) {
            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        if (this.method_37908().field_9236) return;

        // Variants 3 and 4 explode on impact
        if (variant == 3 || variant == 4) {
            // Variants 3 and 4 detonate on contact without harming the owner: radius 4.5 and 60
            // damage for variant 4, 3.5 and 40 for variant 3, breaking blocks with drops.
            explodeAt(this.method_19538(), variant == 4 ? 4.5f : 3.5f, false, variant == 4 ? 60.0f : 40.0f, true);
            this.method_31472();
            return;
        }

        // Default orb mechanics
        if (variant != 0) return;
        if (entityHitResult.method_17782() instanceof class_1309 target && target != this.method_24921()) {
            int id = target.method_5628();
            if (hitEntityIds.contains(id)) return;
            hitEntityIds.add(id);
            var damageSource = this.method_37908().method_48963().method_48831();
            target.method_64397((class_3218) this.method_37908(), damageSource, 50.0f);
            class_243 vel = this.method_18798();
            // After a hit the sphere moves on by 0.2 × velocity, e.g. 0.2 blocks along x for
            // velocity (1, 0, 0).
            this.method_5814(this.method_23317() + vel.field_1352 * 0.2, this.method_23318() + vel.field_1351 * 0.2, this.method_23321() + vel.field_1350 * 0.2);
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        if (this.method_37908().field_9236) return;

        if (variant == 3 || variant == 4) {
            explodeAt(this.method_19538(), variant == 4 ? 4.5f : 3.5f, false, variant == 4 ? 60.0f : 40.0f, true);
            this.method_31472();
            return;
        }

        // Default: chip through up to 27 blocks
        if (variant == 0) {
            class_2338 hitPos = blockHitResult.method_17777();
            // Blocks of the three excluded types or with negative hardness are left; others are
            // broken and drop their items.
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        class_2338 destroyPos = hitPos.method_10069(x, y, z);
                        class_2248 block = this.method_37908().method_8320(destroyPos).method_26204();

                        if (block != class_2246.field_9987 && block != class_2246.field_10499 && block != class_2246.field_10398
                                && block.method_36555() >= 0) {
                            this.method_37908().method_22352(destroyPos, true);
                        }
                    }
                }
            }
        }
        // Every variant reaching this point emits these particles, even when nothing was broken.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_65096(class_2398.field_11236,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    3, 0.5, 0.5, 0.5, 0.0);
        }
        // Push forward so the next tick continues the carve
        class_243 vel = this.method_18798();
        // The 0.3 × velocity move applies to variants 0, 1 and 2 alike.
        this.method_5814(this.method_23317() + vel.field_1352 * 0.3, this.method_23318() + vel.field_1351 * 0.3, this.method_23321() + vel.field_1350 * 0.3);
    }

    private void explode() {
        explodeAt(this.method_19538(), 3.0f, false, 15.0f, true);
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Players can destroy default and delayed orbs by attacking them
        if (this.variant == 0 || this.variant == 2) {
            // Only damage whose method_5529 attacker is a player discards the orb and returns
            // true; any other damage, and all damage to variants 1, 3 and 4, goes to the
            // superclass.
            if (source.method_5529() instanceof class_1657) {
                if (world != null) {
                    world.method_65096(class_2398.field_11251, this.method_23317(), this.method_23318(), this.method_23321(), 8, 0.3, 0.3, 0.3, 0.01);
                }
                this.method_31472();
                return true;
            }
        }
        return super.method_64397(world, source, amount);
    }

    private void explodeStrong(float radius, float damage, boolean breakBlocks) {
        explodeAt(this.method_19538(), radius, true, damage, breakBlocks);
    }

    private void explodeAt(class_243 center, float radius, boolean damageOwner, float damage, boolean breakBlocks) {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;
        // Entities are gathered from a cube of half-width radius, then kept only within radius + 1
        // of the center, so some in the cube's corners are spared: at radius 3.5 the cutoff is 4.5
        // while the corners lie about 6.06 away.
        class_238 aabb = new class_238(center.field_1352 - radius, center.field_1351 - radius, center.field_1350 - radius,
                center.field_1352 + radius, center.field_1351 + radius, center.field_1350 + radius);
        serverWorld.method_8390(class_1309.class, aabb, e -> true).forEach(e -> {
            if (!damageOwner && this.method_24921() != null && e.method_5628() == this.method_24921().method_5628()) return;
            double dist = e.method_19538().method_1022(center);
            if (dist <= radius + 1.0) {
                e.method_64397(serverWorld, serverWorld.method_48963().method_48819(this, this.method_24921()), damage);
            }
        });
        if (breakBlocks) {
            class_2338 centerPos = class_2338.method_49638(center);
            // Rounding up lets the scan cube enclose the sphere: radius 3.5 gives r 4, a 9×9×9
            // scan of 729 positions, keeping only those whose block centers lie within 3.5.
            int r = (int)Math.ceil(radius);
            for (int x = -r; x <= r; x++) {
                for (int y = -r; y <= r; y++) {
                    for (int z = -r; z <= r; z++) {
                        class_2338 p = centerPos.method_10069(x, y, z);
                        double dist = p.method_46558().method_1022(center);
                        if (dist <= radius) {
                            class_2248 b = serverWorld.method_8320(p).method_26204();
                            if (b == class_2246.field_9987 || b == class_2246.field_10499 || b == class_2246.field_10398) continue;
                            if (b.method_36555() >= 0) serverWorld.method_22352(p, true);
                        }
                    }
                }
            }
        }
        serverWorld.method_65096(class_2398.field_11221, center.field_1352, center.field_1351, center.field_1350, 1, 0, 0, 0, 0);
    }
}
