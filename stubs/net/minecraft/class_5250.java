// Stand-in for Minecraft's MutableText (class_5250): a literal with its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(String text) { this.text = text; }

    public class_5250 method_27692(class_124 f) { formatting.add(f); return this; }

    @Override public String getString() { return text; }
    /**
     * Gives the bare literal; Minecraft's text prints its structure.
     */
    @Override public String toString() { return text; }
}
