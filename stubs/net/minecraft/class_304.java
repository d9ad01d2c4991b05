// Stand-in for Minecraft's KeyBinding (class_304): key code, names and a press count.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final String category;
    private int timesPressed;

    /**
     * Ignores the input type; Minecraft's key binding builds its key from type and code.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey; this.code = code; this.category = category;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void press() { timesPressed++; }
    public String translationKey() { return translationKey; }
    public int code() { return code; }
    public String category() { return category; }
}
