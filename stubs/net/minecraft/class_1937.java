/** Stand-in for Minecraft 1.20.1's World (class_1937): a map of block positions to block states (air where unset), block entities, entities, time, weather, biomes and a random; records the sounds and entity status bytes it is asked for. */
package net.minecraft;

import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * Keeps blocks, block entities, entities and column biomes in plain maps, with an absent block
 * reading as air. It records sounds and entity status bytes for reading back, and tick advances
 * time, then block entities, then entities, in that order.
 */
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, new class_2960("overworld"));
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, new class_2960("the_nether"));
    private static final AtomicInteger NEXT_ENTITY_ID = new AtomicInteger();

    public final boolean field_9236;
    private final class_5321<class_1937> key;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<Long, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final Map<Long, class_2960> biomes = new HashMap<>();
    private final class_2784 border = new class_2784();
    private class_2960 defaultBiome = class_1959.PLAINS;
    private class_5819 random = class_5819.create();
    private final int bottomY = -64;
    private final int topY = 320;
    private int highestY = bottomY - 1;
    private long timeOfDay;
    private boolean raining;
    private boolean thundering;
    @Nullable
    private class_1863 recipeManager;

    public record SoundRecord(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public record StatusRecord(int entityId, byte status) {}

    private final List<SoundRecord> sounds = new ArrayList<>();
    private final List<StatusRecord> entityStatuses = new ArrayList<>();

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    @Nullable
    public MinecraftServer getServer() {
        // This always returns null, unlike the game, where a server world returns its server.
        return null;
    }

    public class_5819 getRandom() {
        return random;
    }

    public class_1863 method_8433() {
        if (recipeManager == null) recipeManager = new class_1863();
        return recipeManager;
    }

    // ---- blocks ----

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    private static long key(class_2338 pos) {
        return key(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    private static class_2680 air() {
        return class_2246.field_10124.method_9564();
    }

    public boolean isOutOfHeightLimit(int y) {
        return y < bottomY || y >= topY;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(key(pos));
        return state != null ? state : air();
    }

    @Nullable
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(key(pos));
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** Sets the state; a block entity is dropped when the block changes and made when the new block has one. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored, so no neighbour updates, block callbacks or client sync happen,
        // unlike the game, where the flags choose these.
        if (isOutOfHeightLimit(pos.method_10264())) return false;
        long k = key(pos);
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        if (state.method_26215()) {
            blocks.remove(k);
        } else {
            blocks.put(k, state);
            highestY = Math.max(highestY, pos.method_10264());
        }
        class_2586 be = blockEntities.get(k);
        if (be != null && old.method_26204() != state.method_26204()) {
            blockEntities.remove(k);
            be = null;
        }
        if (be == null && !state.method_26215()) {
            class_2586 made = state.method_26204().createBlockEntity(pos.method_10062(), state);
            if (made != null) {
                made.setWorld(this);
                blockEntities.put(k, made);
            }
        }
        return true;
    }

    /** Breaks the block: drops its stacks as item entities (on a server world, when drop is true), sets air. */
    @Override
    public boolean method_8651(class_2338 pos, boolean drop, @Nullable class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        class_2338 at = pos.method_10062();
        if (drop && this instanceof class_3218 sw) {
            List<class_1799> stacks = class_2248.method_9609(state, sw, at, method_8321(at), breaker, class_1799.field_8037);
            for (class_1799 stack : stacks) {
                if (stack.method_7960()) continue;
                method_8649(new class_1542(this, at.method_10263() + 0.5, at.method_10264() + 0.5, at.method_10260() + 0.5, stack));
            }
        }
        // This leaves air even where the game would leave the block's fluid, with no break
        // particles or sound. Drops appear at the block centre, without the game's random offset.
        return method_8652(at, air(), 3);
    }

    // ---- views ----

    /** True when no non-air block stands anywhere above pos. */
    public boolean method_8311(class_2338 pos) {
        int x = pos.method_10263(), z = pos.method_10260();
        // Any block above hides the sky here, glass included; the game checks sky light instead.
        for (int y = pos.method_10264() + 1; y <= highestY; y++) {
            if (blocks.containsKey(key(x, y, z))) return false;
        }
        return true;
    }

    /** The first free position above the highest counted block of the column (leaves skipped for MOTION_BLOCKING_NO_LEAVES). */
    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        int x = pos.method_10263(), z = pos.method_10260();
        boolean noLeaves = heightmap == class_2902.class_2903.field_13203;
        // Every non-air block counts for every heightmap type except for the leaves skip. In the
        // game, motion-blocking types pass over flowers and other blocks that do not block
        // movement.
        for (int y = highestY; y >= bottomY; y--) {
            class_2680 state = blocks.get(key(x, y, z));
            if (state == null || state.method_26215()) continue;
            if (noLeaves && state.method_26164(class_3481.field_15503)) continue;
            return new class_2338(x, y + 1, z);
        }
        return new class_2338(x, bottomY, z);
    }

    public class_2784 method_8621() {
        return border;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_2960 id = biomes.get(key(pos.method_10263(), 0, pos.method_10260()));
        return class_1959.entryOf(id != null ? id : defaultBiome);
    }

    /** Sets the biome of every column from (x1, z1) to (x2, z2), both included. */
    public void setBiome(int x1, int z1, int x2, int z2, class_2960 biome) {
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
                biomes.put(key(x, 0, z), biome);
    }

    public void setDefaultBiome(class_2960 biome) {
        this.defaultBiome = biome;
    }

    // ---- time and weather ----

    @Override
    public long method_8532() {
        return timeOfDay;
    }

    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public boolean method_8419() {
        return raining;
    }

    /** Thunder only counts while it rains. */
    public boolean method_8546() {
        return raining && thundering;
    }

    public void setWeather(boolean rain, boolean thunder) {
        this.raining = rain;
        this.thundering = thunder;
    }

    // ---- entities ----

    /** Adds the entity, giving it an id unused in this world. False if it is removed or already here. */
    public boolean method_8649(class_1297 entity) {
        if (entity.isRemoved()) return false;
        class_1297 same = entities.get(entity.method_5628());
        if (same == entity) return false;
        // The game gives ids as entities are made and refuses a UUID already present; here ids are
        // set on adding, and only the same object is refused.
        if (entity.method_5628() <= 0 || same != null) {
            int id = Math.max(NEXT_ENTITY_ID.incrementAndGet(), entity.method_5628() + 1);
            while (entities.containsKey(id)) id++;
            NEXT_ENTITY_ID.set(Math.max(NEXT_ENTITY_ID.get(), id));
            entity.setId(id);
        }
        entities.put(entity.method_5628(), entity);
        return true;
    }

    /** Takes the entity out of this world without removing it (for moving it elsewhere). */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    @Nullable
    public class_1297 method_8469(int id) {
        class_1297 e = entities.get(id);
        return e == null || e.isRemoved() ? null : e;
    }

    @Nullable
    public class_1297 getEntity(UUID uuid) {
        for (class_1297 e : entities.values()) {
            if (!e.isRemoved() && e.method_5667().equals(uuid)) return e;
        }
        return null;
    }

    /** The live (not removed) entities, in spawn order. */
    public List<class_1297> getEntities() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entities.values()) if (!e.isRemoved()) out.add(e);
        return out;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> cls, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            if (!cls.isInstance(e)) continue;
            T t = cls.cast(e);
            if (e.method_5829().intersects(box) && predicate.test(t)) out.add(t);
        }
        return out;
    }

    @Override
    public List<? extends class_1657> getPlayers() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e instanceof class_1657 p) out.add(p);
        return out;
    }

    /** Records the status byte and lets the entity handle it (one process, as in single-player). */
    public void method_8421(class_1297 entity, byte status) {
        entityStatuses.add(new StatusRecord(entity.method_5628(), status));
        entity.handleStatus(status);
    }

    /** One tick: the time of day moves on, block entities and entities tick, removed ones go. */
    public void tick() {
        timeOfDay++;
        for (Map.Entry<Long, class_2586> e : new ArrayList<>(blockEntities.entrySet())) {
            class_2586 be = e.getValue();
            if (blockEntities.get(e.getKey()) == be) tickBlockEntity(be);
        }
        for (class_1297 e : new ArrayList<>(entities.values())) {
            if (!e.isRemoved()) e.method_5773();
        }
        entities.values().removeIf(class_1297::isRemoved);
    }

    private void tickBlockEntity(class_2586 be) {
        class_2338 pos = be.getPos();
        class_2680 state = method_8320(pos);
        if (be instanceof class_2609 furnace) class_2609.tick(this, pos, state, furnace);
        else if (be instanceof class_2589 stand) class_2589.tick(this, pos, state, stand);
    }

    // ---- sounds (recorded) and particles (not kept) ----

    public void method_8396(@Nullable class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(@Nullable class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // The except player is ignored, and every sound is recorded.
        sounds.add(new SoundRecord(x, y, z, sound, category, volume, pitch));
    }

    public void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }

    public List<SoundRecord> getSounds() {
        return Collections.unmodifiableList(sounds);
    }

    public List<StatusRecord> getEntityStatuses() {
        return Collections.unmodifiableList(entityStatuses);
    }
}
