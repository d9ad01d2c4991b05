// Stand-in for Minecraft's DataComponentTypes (class_9334): only CUSTOM_DATA, which this mod uses.
package net.minecraft;

public class class_9334 {
    public static final class_9331<class_9279> field_49628 = new class_9331<>();
}
