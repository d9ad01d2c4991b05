// Stand-in for Minecraft's PlayerEntity (class_1657): keeps each message for the host to print.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    private final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1937 world) { super(class_1299.PLAYER, world); }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }
    public List<class_2561> messages() { return messages; }
}
