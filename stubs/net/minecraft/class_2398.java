// Stand-in for Minecraft's ParticleTypes (class_2398): only the particles this mod spawns.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11214 = new class_2400("portal");
    public static final class_2400 field_11216 = new class_2400("dragon_breath");
    public static final class_2400 field_11221 = new class_2400("explosion_emitter");
    public static final class_2400 field_11227 = new class_2400("sweep_attack");
    public static final class_2400 field_11233 = new class_2400("squid_ink");
    public static final class_2400 field_11236 = new class_2400("explosion");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_22246 = new class_2400("soul_fire_flame");
}
