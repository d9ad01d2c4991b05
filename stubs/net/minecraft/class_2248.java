// Stand-in for Minecraft's Block (class_2248): only what this mod and the host call.
package net.minecraft;

public class class_2248 {
    private final String name;
    private final float hardness;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(String name, float hardness) { this.name = name; this.hardness = hardness; }

    public class_2680 method_9564() { return defaultState; }
    public float method_36555() { return hardness; }
    @Override public String toString() { return name; }
}
