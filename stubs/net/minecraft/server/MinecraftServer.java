/** Stand-in for Minecraft 1.20.1's MinecraftServer: an overworld and a nether, the player manager, tasks queued for the next tick, and the tick that runs them, the worlds and Fabric's END_SERVER_TICK. */
package net.minecraft.server;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1255;
import net.minecraft.class_1863;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MinecraftServer extends class_1255 {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_1863 recipeManager = new class_1863();
    private int ticks;

    public MinecraftServer() {
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        class_3218 nether = new class_3218(this, class_1937.field_25180);
        nether.setDefaultBiome(new class_2960("nether_wastes"));
        worlds.put(class_1937.field_25180, nether);
    }

    @Nullable
    public class_3218 getWorld(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public Iterable<class_3218> method_3738() {
        return new ArrayList<>(worlds.values());
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1863 getRecipeManager() {
        return recipeManager;
    }

    /** Ticks run so far (counted at the start of each tick). */
    public int method_3780() {
        return ticks;
    }

    /** One server tick: queued tasks, every world, then END_SERVER_TICK. */
    public void tick() {
        ticks++;
        runTasks();
        for (class_3218 world : method_3738()) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
