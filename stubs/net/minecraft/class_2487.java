// Stand-in for Minecraft's NbtCompound (class_2487): getters return Optional, as in 1.21.5.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    /**
     * Keeps booleans as Boolean; Minecraft's compound stores them as byte tags.
     */
    private final Map<String, Object> values = new HashMap<>();

    public void method_10556(String key, boolean value) { values.put(key, value); }
    public void method_10582(String key, String value) { values.put(key, value); }
    public Optional<Boolean> method_10577(String key) { return values.get(key) instanceof Boolean b ? Optional.of(b) : Optional.empty(); }
    public Optional<String> method_10558(String key) { return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty(); }

    public class_2487 copy() {
        class_2487 c = new class_2487();
        c.values.putAll(values);
        return c;
    }
}
