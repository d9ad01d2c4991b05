// Stand-in for Minecraft's TooltipType (class_1836): a parameter type only.
package net.minecraft;

public interface class_1836 {}
