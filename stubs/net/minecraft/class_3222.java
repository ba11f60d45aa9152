/** Stand-in for Minecraft 1.20.1's ServerPlayerEntity (class_3222): the server's player; chat it receives is printed and kept. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final List<String> chat = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() { return server; }

    /** Prints "[chat] text" and keeps the line. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        String line = message.getString();
        chat.add(line);
        System.out.println("[chat] " + line);
    }

    public List<String> getChatLines() { return chat; }
}
