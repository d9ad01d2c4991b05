// Stand-in for Minecraft's Blocks (class_2246): only the blocks this mod and the host name.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", 0f);
    public static final class_2248 field_10340 = new class_2248("stone", 1.5f);
    public static final class_2248 field_10036 = new class_2248("fire", 0f);
    public static final class_2248 field_9987 = new class_2248("bedrock", -1f);
    public static final class_2248 field_10499 = new class_2248("barrier", -1f);
    public static final class_2248 field_10398 = new class_2248("end_portal_frame", -1f);
}
