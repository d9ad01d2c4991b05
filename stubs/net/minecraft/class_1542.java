// Stand-in for Minecraft's ItemEntity (class_1542): a dropped block at a position.
package net.minecraft;

public class class_1542 extends class_1297 {
    public class_1542(class_1937 world, double x, double y, double z) {
        super(class_1299.ITEM, world);
        method_5814(x, y, z);
    }
}
