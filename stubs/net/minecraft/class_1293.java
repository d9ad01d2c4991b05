// Stand-in for Minecraft's StatusEffectInstance (class_1293): effect, duration and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }

    public class_1291 effect() { return effect; }
    public int duration() { return duration; }
    public int amplifier() { return amplifier; }
    /** Counts one tick down; true once the effect has run out. */
    boolean tickDown() { return --duration <= 0; }

    @Override public String toString() { return effect + " " + amplifier + " for " + duration; }
}
