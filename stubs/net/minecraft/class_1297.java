// Stand-in for Minecraft's Entity (class_1297): only what this mod and the host call.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private final class_1937 world;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private class_243 look = new class_243(0, 0, 1);
    private boolean sneaking;
    private boolean removed;
    private int fireTicks;
    public boolean field_6037;
    /** Hurt immunity: ticks until a hit lands in full again. */
    public int field_6008;

    public class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_1299<?> getType() { return type; }
    public class_1937 method_37908() { return world; }

    public class_243 method_19538() { return pos; }
    public double method_23317() { return pos.field_1352; }
    public double method_23318() { return pos.field_1351; }
    public double method_23321() { return pos.field_1350; }
    public double method_23320() { return pos.field_1351 + 0.85 * type.dimensions().height(); }
    public class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); }
    public class_2338 method_24515() { return class_2338.method_49638(pos); }
    public void method_5814(double x, double y, double z) { pos = new class_243(x, y, z); }

    public class_238 method_5829() {
        double w = type.dimensions().width() / 2.0;
        return new class_238(pos.field_1352 - w, pos.field_1351, pos.field_1350 - w,
                pos.field_1352 + w, pos.field_1351 + type.dimensions().height(), pos.field_1350 + w);
    }

    public class_243 method_5720() { return look; }
    public void setLook(class_243 direction) { look = direction.method_1029(); }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double x, double y, double z) { velocity = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { velocity = velocity.method_1019(new class_243(x, y, z)); }

    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void method_31472() { removed = true; }
    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, Math.round(seconds * 20)); }
    public int fireTicks() { return fireTicks; }
    /**
     * The flag is ignored here, unlike in Minecraft, which stores it and stops gravity.
     */
    public void method_5875(boolean noGravity) {}

    /**
     * Ticking here only counts fire down, so velocity never moves the entity; in Minecraft each
     * tick moves the entity and applies its physics.
     */
    public void method_5773() { if (fireTicks > 0) fireTicks--; }
    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }
}
