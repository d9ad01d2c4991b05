// Stand-in for Minecraft's ItemStack (class_1799): only what this mod and the host call.
package net.minecraft;

public final class class_1799 {
    /**
     * The empty stack has a null item here, not air.
     */
    public static final class_1799 EMPTY = new class_1799(null);
    private final class_1792 item;
    private final class_9323 components = new class_9323();

    public class_1799(class_1792 item) { this.item = item; }

    public class_1792 method_7909() { return item; }
    public class_9323 method_57353() { return components; }
    public <T> T method_57379(class_9331<T> type, T value) { return components.set(type, value); }
}
