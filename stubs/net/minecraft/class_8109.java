// Stand-in for Minecraft's DamageSources (class_8109): only the sources this mod uses.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48831() { return new class_1282("magic", null); }
    public class_1282 method_48802(class_1657 player) { return new class_1282("player", player); }
    /**
     * Ignores source; Minecraft keeps it as the direct entity.
     */
    public class_1282 method_48819(class_1297 source, class_1297 attacker) { return new class_1282("explosion", attacker); }
    public class_1282 method_48794() { return new class_1282("inFire", null); }
}
