// Stand-in for Minecraft's Direction (class_2350): only the face the host attacks.
package net.minecraft;

public enum class_2350 { UP }
