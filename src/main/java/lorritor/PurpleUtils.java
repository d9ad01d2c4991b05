/*
 * Discards variant 0 and 2 spheres found in the given server world; other variants are left alone.
 */
package lorritor;

import lorritor.entity.PurpleSphereEntity;

import net.minecraft.class_238;
import net.minecraft.class_3218;

public class PurpleUtils {
    public static void breakHollowPurples(class_3218 world) {
        // Spans -1e6 to 1e6 on every axis.
        class_238 box = new class_238(-1e6, -1e6, -1e6, 1e6, 1e6, 1e6);
        for (PurpleSphereEntity e : world.method_8390(PurpleSphereEntity.class, box, (ent) -> ent.getVariant() == 0 || ent.getVariant() == 2)) {
            e.method_31472();
        }
    }
}
