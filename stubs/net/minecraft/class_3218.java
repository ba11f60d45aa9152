/** Stand-in for Minecraft 1.20.1's ServerWorld (class_3218): a world of a server, with its players, nights that pass while they sleep, and structures placed by hand that locateStructure finds through structure tags read from the classpath (data/<ns>/tags/worldgen/structure/<path>.json, a list of ids). */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class class_3218 extends class_1937 {
    private static final Map<class_2960, Predicate<class_2960>> TAGS = new HashMap<>();

    private final MinecraftServer server;
    private final List<PlacedStructure> structures = new ArrayList<>();

    public record PlacedStructure(class_3195 structure, class_2338 pos) {}

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public class_1863 method_8433() {
        return server.getRecipeManager();
    }

    /** One tick; once every player here has slept 100 ticks the night passes: the time moves on to the next morning and they wake. */
    @Override
    public void tick() {
        List<class_3222> players = getPlayers();
        if (!players.isEmpty() && players.stream().allMatch(p -> p.method_6113() && p.sleepTimer >= 100)) {
            long next = method_8532() + 24000L;
            setTimeOfDay(next - next % 24000L);
            players.forEach(class_1309::wakeUp);
        }
        super.tick();
    }

    /** The server players in this world. */
    @Override
    public List<class_3222> getPlayers() {
        List<class_3222> out = new ArrayList<>();
        for (class_1297 e : getEntities()) if (e instanceof class_3222 p) out.add(p);
        return out;
    }

    /** Particles for the players (not kept); returns the count. */
    public int method_14199(class_2394 effect, double x, double y, double z, int count,
                            double deltaX, double deltaY, double deltaZ, double speed) {
        return count;
    }

    public <T extends class_1297> List<? extends T> method_18198(class_5575<class_1297, T> filter, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : getEntities()) {
            T t = filter.downcast(e);
            if (t != null && predicate.test(t)) out.add(t);
        }
        return out;
    }

    public Iterable<class_1297> method_27909() {
        return getEntities();
    }

    // ---- structures ----

    public void placeStructure(class_2960 id, class_2338 pos) {
        structures.add(new PlacedStructure(new class_3195(id), pos.method_10062()));
    }

    /**
     * The nearest placed structure in the tag whose chunk lies within radius chunks of the centre's chunk,
     * or null.
     */
    @Nullable
    public class_2338 method_8487(class_6862<class_3195> tag, class_2338 center, int radius, boolean skipReferencedStructures) {
        Predicate<class_2960> members = tagMembers(tag.id());
        int cx = center.method_10263() >> 4, cz = center.method_10260() >> 4;
        class_2338 best = null;
        double bestSq = Double.MAX_VALUE;
        for (PlacedStructure s : structures) {
            class_2338 p = s.pos();
            if (!members.test(s.structure().getId())) continue;
            if (Math.abs((p.method_10263() >> 4) - cx) > radius || Math.abs((p.method_10260() >> 4) - cz) > radius) continue;
            double dx = p.method_10263() - center.method_10263(), dz = p.method_10260() - center.method_10260();
            double d = dx * dx + dz * dz;
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    /** Which structure ids a structure tag holds, read (and cached) from the classpath. */
    public static synchronized Predicate<class_2960> tagMembers(class_2960 tag) {
        Predicate<class_2960> cached = TAGS.get(tag);
        if (cached == null) {
            cached = readTag(tag);
            TAGS.put(tag, cached);
        }
        return cached;
    }

    private static Predicate<class_2960> readTag(class_2960 tag) {
        String path = "data/" + tag.getNamespace() + "/tags/worldgen/structure/" + tag.method_12832() + ".json";
        Set<class_2960> ids = new HashSet<>();
        try {
            Enumeration<URL> urls = class_3218.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    if (!json.has("values")) continue;
                    for (JsonElement v : json.getAsJsonArray("values")) {
                        ids.add(new class_2960(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read structure tag " + tag + ": " + e.getMessage(), e);
        }
        return ids::contains;
    }
}
