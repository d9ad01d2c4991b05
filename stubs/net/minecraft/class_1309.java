// Stand-in for Minecraft's LivingEntity (class_1309): health, hands and status effects.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    /**
     * Every living entity starts at 20 health here; Minecraft starts it at its max-health
     * attribute.
     */
    private float health = 20f;
    private float lastDamageTaken;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) { super(type, world); }

    public float health() { return health; }
    public void setHealth(float health) { this.health = health; }
    @Override public boolean method_5805() { return super.method_5805() && health > 0; }

    /**
     * Damage lowers health and kills at 0; the dead take no more. A hit that lands in full makes the
     * entity immune for 20 ticks: in the first 10 of them a harder hit lands only by what it exceeds
     * the last one, and any other hit is refused.
     */
    @Override public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805()) return false;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) return false;
            health = Math.max(0f, health - (amount - lastDamageTaken));
        } else {
            field_6008 = 20;
            health = Math.max(0f, health - amount);
        }
        lastDamageTaken = amount;
        return true;
    }

    /** A new instance replaces the old one of the same effect. */
    public boolean method_6092(class_1293 effect) { effects.put(effect.effect(), effect); return true; }
    public Collection<class_1293> effects() { return effects.values(); }

    public class_1799 method_5998(class_1268 hand) { return hands.getOrDefault(hand, class_1799.EMPTY); }
    public void setStackInHand(class_1268 hand, class_1799 stack) { hands.put(hand, stack); }
    public class_1799 method_6047() { return method_5998(class_1268.field_5808); }
    public class_1799 method_6079() { return method_5998(class_1268.field_5810); }

    @Override public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) field_6008--;
        effects.values().removeIf(class_1293::tickDown);
    }
}
