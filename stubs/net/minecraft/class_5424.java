/** Stand-in for Minecraft 1.20.1's LunarWorldView (class_5424): the moon phase from the time of day. */
package net.minecraft;

public interface class_5424 extends class_4538 {
    long method_8532();

    /** Phase 0..7, one per day: (day number) mod 8. */
    default int method_30273() {
        return (int) Math.floorMod(Math.floorDiv(method_8532(), 24000L), 8L);
    }
}
