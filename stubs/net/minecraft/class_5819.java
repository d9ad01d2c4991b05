// Stand-in for Minecraft's Random (class_5819), over a seedable java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random;

    public class_5819(long seed) { random = new Random(seed); }

    public boolean method_43056() { return random.nextBoolean(); }
}
