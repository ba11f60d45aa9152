package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ServerPlayNetworkHandler (class_3244): the server end of a player's connection, holding the player. */
public class class_3244 {
    public final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }
}
