package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/** Stand-in for Fabric API's ServerPlayNetworking: server-side channel handlers, and packets to the one client. */
public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /** A packet the server sent to the client. */
    public record Packet(class_2960 channel, class_2540 buf) {}

    private static final Map<class_2960, PlayChannelHandler> HANDLERS = new HashMap<>();

    /** Copies of the packets sent to the client since the host started (tests read them). */
    public static final List<Packet> sentToClient = new ArrayList<>();

    /** Where server-to-client packets go; the client stand-in replaces it. */
    public static BiConsumer<class_2960, class_2540> clientSink = (channel, buf) -> sentToClient.add(new Packet(channel, buf));

    public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        if (HANDLERS.containsKey(channel)) return false;
        HANDLERS.put(channel, handler);
        return true;
    }

    public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
        clientSink.accept(channel, buf);
    }

    /** Host: a packet from the client's player reaches the server; runs the channel's handler (false if none). */
    public static boolean receive(class_3222 player, class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = HANDLERS.get(channel);
        if (handler == null) return false;
        MinecraftServer server = player.method_5682();
        handler.receive(server, player, new class_3244(player), buf, (ch, b) -> send(player, ch, b));
        return true;
    }

    @FunctionalInterface
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender);
    }
}
