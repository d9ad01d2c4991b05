// Stand-in for Minecraft's MinecraftServer: runs a task at once on the caller's thread, and ticks its worlds as the game does.
package net.minecraft.server;

import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final List<class_3218> worlds;

    /** A server over these worlds, e.g. the overworld, the nether and the end. */
    public MinecraftServer(class_3218... worlds) { this.worlds = List.of(worlds); }

    public void execute(Runnable task) { task.run(); }

    /** One game tick: the start-of-tick event, then each world in turn. */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        // Unlike Fabric, no end-of-tick event follows.
        for (class_3218 world : worlds) world.tick();
    }
}
