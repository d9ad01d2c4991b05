// Stand-in for Fabric API's ClientPlayNetworking: sends a payload through its codec to the server's receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static class_3222 connected;

    /** The server player this client plays as. */
    public static void connect(class_3222 player) { connected = player; }

    /**
     * Fabric writes the payload to the connection and the server handles it later; this stub
     * encodes, decodes and runs the receiver at once, on the calling thread.
     */
    public static void send(class_8710 payload) { deliver(payload.method_56479(), payload); }

    @SuppressWarnings("unchecked")
    private static <T extends class_8710> void deliver(class_8710.class_9154<T> id, class_8710 payload) {
        class_9139<? super class_9129, T> codec = PayloadTypeRegistry.playC2S().codec(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id.id() + " is not registered for play C2S");
        class_9129 buf = new class_9129();
        codec.encode(buf, (T) payload);
        T decoded = codec.decode(buf);
        ServerPlayNetworking.PlayPayloadHandler<T> handler = ServerPlayNetworking.receiver(id);
        class_3222 player = connected;
        if (handler != null) handler.receive(decoded, new ServerPlayNetworking.Context() {
            @Override public MinecraftServer server() { return SERVER; }
            @Override public class_3222 player() { return player; }
        });
    }
}
