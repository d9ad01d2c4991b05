// Stand-in for Minecraft's ServerWorld (class_3218): ticks its entities, counts particles, fires the world tick event.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class class_3218 extends class_1937 {
    private final Map<class_2400, Integer> particles = new LinkedHashMap<>();

    public class_3218(long seed) { super(false, seed); }

    @Override
    public List<class_3222> method_18456() {
        return method_8390(class_3222.class, EVERYWHERE, p -> true);
    }

    /**
     * Only tallies and returns count; Minecraft sends particles to nearby players and returns how
     * many got them.
     */
    public int method_65096(class_2400 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.merge(particle, count, Integer::sum);
        return count;
    }

    public Map<class_2400, Integer> particles() { return particles; }

    public void tick() {
        for (class_1297 e : new ArrayList<>(entities)) if (!e.isRemoved()) e.method_5773();
        entities.removeIf(class_1297::isRemoved);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
