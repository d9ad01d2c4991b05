/*
 * Carries an ability name and a sneak flag as a custom payload registered under the mod's
 * "ability" id.
 */
package lorritor.network;

import lorritor.BlueFlameDuality;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record AbilityPayload(String abilityType, boolean sneak) implements class_8710 {
    public static final class_8710.class_9154<AbilityPayload> ID = new class_8710.class_9154<>(class_2960.method_60655(BlueFlameDuality.MOD_ID, "ability"));
    /**
     * Encodes abilityType as a string and then sneak as a boolean, and decodes in that same order
     * into the constructor.
     */
    public static final class_9139<class_9129, AbilityPayload> CODEC = class_9139.method_56435(
        class_9135.field_48554, AbilityPayload::abilityType,
        class_9135.field_48547, AbilityPayload::sneak,
        AbilityPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
