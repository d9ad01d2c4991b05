// Stand-in for Minecraft's TooltipDisplayComponent (class_10712): a parameter type only.
package net.minecraft;

public final class class_10712 {}
