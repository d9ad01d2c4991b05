// Stand-in for Minecraft's MinecraftServer: only execute, which runs the task at once on the caller's thread.
package net.minecraft.server;

public class MinecraftServer {
    public void execute(Runnable task) { task.run(); }
}
