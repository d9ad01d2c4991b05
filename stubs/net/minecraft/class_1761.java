// Stand-in for Minecraft's ItemGroup (class_1761): icon, name and entry collector.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final Supplier<class_1799> icon;
    private final class_2561 displayName;
    private final class_7914 entryCollector;

    private class_1761(class_7913 b) { icon = b.icon; displayName = b.displayName; entryCollector = b.entryCollector; }

    public class_1799 icon() { return icon.get(); }
    public class_2561 displayName() { return displayName; }

    /**
     * The collector runs anew on every call and gives items, not stacks; Minecraft keeps the
     * display stacks from its last update.
     */
    public List<class_1792> entries() {
        List<class_1792> out = new ArrayList<>();
        if (entryCollector != null) entryCollector.accept(new class_8128(), out::add);
        return out;
    }

    public static class class_7913 {
        private Supplier<class_1799> icon;
        private class_2561 displayName;
        private class_7914 entryCollector;

        public class_7913 method_47320(Supplier<class_1799> icon) { this.icon = icon; return this; }
        public class_7913 method_47321(class_2561 displayName) { this.displayName = displayName; return this; }
        public class_7913 method_47317(class_7914 entryCollector) { this.entryCollector = entryCollector; return this; }
        public class_1761 method_47324() { return new class_1761(this); }
    }

    public interface class_7914 { void accept(class_8128 displayContext, class_7704 entries); }

    public interface class_7704 { void method_45421(class_1792 item); }

    public static final class class_8128 {}
}
