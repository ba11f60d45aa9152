/** Stand-in for Minecraft 1.20.1's PlayerManager (class_3324): the server's online players. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return Collections.unmodifiableList(players);
    }

    /** Adds the player to the list and spawns it into its world. */
    public void addPlayer(class_3222 player) {
        if (players.contains(player)) return;
        players.add(player);
        player.method_37908().method_8649(player);
    }

    @Nullable
    public class_3222 getPlayer(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }
}
