// Stand-in for Minecraft's SoundEvent (class_3414): a name only; no sound device here.
package net.minecraft;

public record class_3414(String name) {}
