// Stand-in for Minecraft's ComponentType (class_9331): a key into a component map.
package net.minecraft;

public final class class_9331<T> {}
