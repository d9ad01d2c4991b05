// Stand-in for Minecraft's World (class_1937): entities in a list, blocks in a map over a default ground.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229;
    /** A box round the whole world, for queries over every entity. */
    protected static final class_238 EVERYWHERE = new class_238(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7);
    private final class_5321<class_1937> key = new class_5321<>(class_2960.method_60655("minecraft", "dimension"), class_2960.method_60655("minecraft", "overworld"));
    private final class_8109 damageSources = new class_8109();
    protected final List<class_1297> entities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private int broken;

    public class_1937(boolean isClient, long seed) { field_9236 = isClient; field_9229 = new class_5819(seed); }

    /** A key that is new for each world: the mod compares keys by reference. */
    public class_5321<class_1937> method_27983() { return key; }
    public class_8109 method_48963() { return damageSources; }

    public List<class_1297> entities() { return entities; }
    public boolean method_8649(class_1297 entity) { entities.add(entity); return true; }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends class_1657> method_18456() { return method_8390(class_1657.class, EVERYWHERE, p -> true); }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    /** Stone below y=0, bedrock below y=-60, air above, unless a block was set there. */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.y() < -60 ? class_2246.field_9987 : pos.y() < 0 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    public boolean method_8501(class_2338 pos, class_2680 state) { blocks.put(pos, state); return true; }
    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26204() == class_2246.field_10124; }

    /** Leaves air in its place, and with drop an item entity at the block's centre. */
    public boolean method_22352(class_2338 pos, boolean drop) {
        if (method_22347(pos)) return false;
        method_8501(pos, class_2246.field_10124.method_9564());
        broken++;
        if (drop) {
            class_243 c = pos.method_46558();
            method_8649(new class_1542(this, c.field_1352, c.field_1351, c.field_1350));
        }
        return true;
    }

    public int brokenBlocks() { return broken; }
    public Map<class_2338, class_2680> changedBlocks() { return blocks; }

    /**
     * Plays nothing here; Minecraft sends the sound to nearby players but the one given.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {}
}
