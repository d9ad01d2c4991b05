// Stand-in for Minecraft's SimpleParticleType (class_2400): a name only.
package net.minecraft;

public record class_2400(String name) {
    @Override public String toString() { return name; }
}
