/*
 * Registers a renderer for the sphere entity type and six ability key bindings. On each client
 * tick, it turns key presses into AbilityPayload packets that carry the ability name and whether
 * the player is sneaking. The names sent are the same strings the server receiver switches on.
 */
package lorritor;

import lorritor.network.AbilityPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_953;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side initializer that registers entity renderers and keybindings for abilities.
 */
@Environment(EnvType.CLIENT)
public class BlueFlameDualityClient implements ClientModInitializer {
    /**
     * Assigned in onInitializeClient and read by the tick handler registered after them.
     */
    public static class_304 blueAbilityKey;
    public static class_304 redAbilityKey;
    public static class_304 purpleAbilityKey;
    public static class_304 barrierAbilityKey;
    public static class_304 healAbilityKey;
    public static class_304 domainAbilityKey;

    @Override
    public void onInitializeClient() {
        // Register entity renderers
        EntityRendererRegistry.register(BlueFlameDuality.PURPLE_SPHERE_ENTITY_TYPE, (ctx) -> new class_953(ctx));

        // Register keybindings
        blueAbilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lorritor.blue_ability",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
            "category.lorritor.abilities"
        ));

        redAbilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lorritor.red_ability",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_T,
            "category.lorritor.abilities"
        ));

        purpleAbilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lorritor.purple_ability",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_Y,
            "category.lorritor.abilities"
        ));

        barrierAbilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.lorritor.barrier_ability",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_H,
            "category.lorritor.abilities"
        ));

        healAbilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.lorritor.heal_ability",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_G,
            "category.lorritor.abilities"
        ));

        domainAbilityKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.lorritor.domain_ability",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_B,
            "category.lorritor.abilities"
        ));

        // End-of-client-tick handler: send AbilityPayload when keys are pressed
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Sneak is read once per tick and is false when no player is loaded, so every packet
            // sent this tick shares it. Each while loop drains every queued press of its key, so
            // two presses in one tick send two packets.
            boolean sneak = client.field_1724 != null && client.field_1724.method_5715();
            while (blueAbilityKey.method_1436()) ClientPlayNetworking.send(new AbilityPayload("blue", sneak));
            while (redAbilityKey.method_1436()) ClientPlayNetworking.send(new AbilityPayload("red", sneak));
            while (purpleAbilityKey.method_1436()) ClientPlayNetworking.send(new AbilityPayload("purple", sneak));
            while (barrierAbilityKey.method_1436()) ClientPlayNetworking.send(new AbilityPayload("barrier", sneak));
            while (healAbilityKey.method_1436()) ClientPlayNetworking.send(new AbilityPayload("heal", sneak));
            while (domainAbilityKey.method_1436()) ClientPlayNetworking.send(new AbilityPayload("domain", sneak));
        });

        // Logged after all renderers, bindings and the tick handler are registered.
        BlueFlameDuality.LOGGER.info("Blue Flame Duality Mod Client Initializer loaded.");
    }
}
