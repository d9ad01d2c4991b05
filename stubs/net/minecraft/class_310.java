// Stand-in for Minecraft's MinecraftClient (class_310): only the player field.
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
}
