package net.minecraft;

import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's MinecraftClient (class_310): the one client, with its window, options, font, open screen and queued tasks; it looks at the server's world directly (one process, as in single-player). */
public class class_310 extends class_1255 {
    private static class_310 instance;

    @Nullable public class_1937 field_1687;
    @Nullable public class_3222 field_1724;
    @Nullable public class_437 field_1755;
    @Nullable public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private class_1041 window = new class_1041();

    private class_310() {
    }

    public static synchronized class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public class_1041 method_22683() { return window; }

    /** Opens the screen (initialised with the window's scaled size), or closes the open one when null. */
    public void method_1507(@Nullable class_437 screen) {
        class_437 old = field_1755;
        if (old != null && old != screen) old.removed();
        field_1755 = screen;
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }

    /** Host: forgets the previous session (screen, tasks, target) and joins the given world as the player. */
    public synchronized void join(@Nullable class_1937 world, @Nullable class_3222 player) {
        tasks.clear();
        field_1755 = null;
        field_1765 = null;
        field_1690.field_1842 = false;
        window = new class_1041();
        field_1687 = world;
        field_1724 = player;
    }
}
