// Stand-in for Minecraft's ThrownItemEntity (class_3857): flies by its velocity and reports hits.
package net.minecraft;

public abstract class class_3857 extends class_1297 {
    private class_1297 owner;

    public class_3857(class_1299<? extends class_3857> type, class_1937 world) { super(type, world); }

    protected abstract class_1792 method_16942();
    public void method_7432(class_1297 owner) { this.owner = owner; }
    public class_1297 method_24921() { return owner; }
    protected void method_7454(class_3966 hit) {}
    protected void method_24920(class_3965 hit) {}

    /**
     * Tests the segment from here to here+velocity: the first living entity other than the owner whose
     * box grown by 0.3 it crosses is hit; else the first block along it (every 0.25) that is neither air
     * nor fire. Then, unless removed, moves by its velocity. No drag, no gravity.
     */
    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_19538();
        class_243 to = from.method_1019(method_18798());
        class_1309 first = null;
        double best = 2;
        for (class_1309 e : method_37908().method_8390(class_1309.class, new class_238(from.field_1352, from.field_1351, from.field_1350, to.field_1352, to.field_1351, to.field_1350).method_1014(2), class_1297::method_5805)) {
            double t = e.method_5829().method_1014(0.3).segmentHit(from, to);
            // The owner is never hit here; Minecraft lets a projectile hit its owner once it has
            // left the owner's box.
            if (e != owner && t >= 0 && t < best) { best = t; first = e; }
        }
        if (first != null) {
            method_7454(new class_3966(first));
        } else {
            double length = method_18798().method_1033();
            for (double d = 0; d <= length; d += 0.25) {
                class_2338 pos = class_2338.method_49638(length == 0 ? from : from.method_1019(method_18798().method_1021(d / length)));
                class_2248 block = method_37908().method_8320(pos).method_26204();
                if (block != class_2246.field_10124 && block != class_2246.field_10036) {
                    method_24920(new class_3965(pos));
                    break;
                }
            }
        }
        if (!isRemoved()) method_5814(method_23317() + method_18798().field_1352, method_23318() + method_18798().field_1351, method_23321() + method_18798().field_1350);
    }
}
