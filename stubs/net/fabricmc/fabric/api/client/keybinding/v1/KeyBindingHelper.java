// Stand-in for Fabric API's KeyBindingHelper: keeps the registered keys.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> KEYS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 key) { KEYS.add(key); return key; }
    /**
     * Fabric's KeyBindingHelper has no method that lists keys; only this stub has one.
     */
    public static List<class_304> registered() { return Collections.unmodifiableList(KEYS); }
}
