/**
 * The host (not part of the mod): plays the game's part. Reads fabric.mod.json, starts the mod's
 * entrypoints, runs a server with an overworld, a nether and one player, and turns typed lines into
 * player actions.
 */
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1937;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_2966;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameHost {
    public static final class_2960 BONFIE_ID = new class_2960("bonfie", "bonfie");
    public static final class_2960 SPAWN_EGG_ID = new class_2960("bonfie", "bonfie_spawn_egg");

    private static boolean modStarted;

    private final MinecraftServer server;
    private final class_3218 overworld;
    private final class_3218 nether;
    private final class_3222 player;
    /** Entities written by `save`, per world, waiting for `reload`. */
    private Map<class_3218, List<class_2487>> saved;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        GameHost host = new GameHost();
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank()) continue;
            if (echo) System.out.println("> " + line.trim());
            if (line.trim().equals("quit")) break;
            host.run(line);
        }
    }

    /** Starts the mod (once per process), then a fresh server with its two worlds and the player. */
    public GameHost() throws Exception {
        startMod();
        server = new MinecraftServer();
        overworld = server.getWorld(class_1937.field_25179);
        nether = server.getWorld(class_1937.field_25180);
        layGround(overworld, block("minecraft:grass_block"), block("minecraft:dirt"), block("minecraft:stone"));
        layGround(nether, block("minecraft:netherrack"), block("minecraft:netherrack"), block("minecraft:netherrack"));
        player = new class_3222(server, overworld, "Player");
        player.method_5808(0.5, 64, 0.5, 0f, 0f);
        server.method_3760().addPlayer(player);
        ClientHost.start(this);
    }

    /** Bootstrap, main entrypoints, item groups, then client entrypoints; only the first call does it. */
    public static synchronized void startMod() throws Exception {
        if (modStarted) return;
        modStarted = true;
        class_2966.method_12851();
        JsonObject mod = readModJson();
        for (ModInitializer init : entrypoints(mod, "main", ModInitializer.class)) init.onInitialize();
        ItemGroupEvents.fillAll();
        for (ClientModInitializer init : entrypoints(mod, "client", ClientModInitializer.class)) {
            try {
                init.onInitializeClient();
            } catch (LinkageError | RuntimeException e) {
                System.out.println("[host] could not load the client entrypoint " + init.getClass().getName() + ": " + e);
            }
        }
    }

    static JsonObject readModJson() throws Exception {
        try (InputStream in = GameHost.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Creates each entrypoint of the kind; one that can't be loaded is named and skipped. */
    static <T> List<T> entrypoints(JsonObject mod, String kind, Class<T> type) {
        List<T> out = new ArrayList<>();
        JsonObject points = mod.getAsJsonObject("entrypoints");
        JsonArray names = points == null ? null : points.getAsJsonArray(kind);
        if (names == null) return out;
        for (JsonElement name : names) {
            try {
                out.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException | LinkageError e) {
                System.out.println("[host] could not load the " + kind + " entrypoint " + name.getAsString() + ": " + e);
            }
        }
        return out;
    }

    /** The top layer at y=63, three layers below it, and four deeper ones under those. */
    private static void layGround(class_3218 world, class_2248 top, class_2248 below, class_2248 deep) {
        class_2680 topState = top.method_9564();
        class_2680 belowState = below.method_9564();
        class_2680 deepState = deep.method_9564();
        for (int x = -96; x < 96; x++) {
            for (int z = -96; z < 96; z++) {
                world.method_8501(new class_2338(x, 63, z), topState);
                for (int y = 60; y < 63; y++) world.method_8501(new class_2338(x, y, z), belowState);
                for (int y = 56; y < 60; y++) world.method_8501(new class_2338(x, y, z), deepState);
            }
        }
    }

    // ---- getters for tests ----

    public MinecraftServer getServer() { return server; }

    public class_3222 getPlayer() { return player; }

    public class_3218 getOverworld() { return overworld; }

    public class_3218 getNether() { return nether; }

    /** The world the player is in now. */
    public class_3218 getPlayerWorld() { return (class_3218) player.method_37908(); }

    /** The living Bonfie nearest to the player in the player's world, or null. */
    public class_1308 nearestBonfie() {
        return (class_1308) nearestOf(BONFIE_ID);
    }

    /** The living entity of the type nearest to the player in the player's world, or null. */
    private class_1297 nearestOf(class_2960 id) {
        class_1297 best = null;
        for (class_1297 e : getPlayerWorld().method_27909())
            if (e != player && e.method_5805() && id.equals(typeId(e)) && (best == null || e.method_5858(player) < best.method_5858(player))) best = e;
        return best;
    }

    // ---- actions (the commands call these; tests too) ----

    /** Runs n server ticks, each followed by the client's tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            ClientHost.tick(this);
        }
    }

    /** The player uses the mod's spawn egg on the block at x y z. */
    public class_1297 useSpawnEgg(int x, int y, int z) {
        class_1792 item = class_7923.field_41178.method_10223(SPAWN_EGG_ID);
        if (!(item instanceof class_1826 egg)) throw new IllegalStateException(SPAWN_EGG_ID + " is not a spawn egg");
        return egg.spawnAt(getPlayerWorld(), new class_2338(x, y, z));
    }

    /** Puts count of the item into the player's main hand. */
    public class_1799 hold(String itemId, int count) {
        class_2960 id = new class_2960(itemId);
        if (!class_7923.field_41178.containsId(id)) throw new IllegalArgumentException("no item " + id);
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), count);
        class_1661 inv = player.method_31548();
        inv.method_5447(inv.selectedSlot, stack);
        return stack;
    }

    /** Right-clicks the nearest Bonfie, sneaking or not: the main hand, then the off hand if that passes, as the game does. */
    public class_1269 click(boolean sneaking) {
        return click(requireBonfie(), sneaking);
    }

    /** Right-clicks the entity with the main hand, then the off hand if that passes, as the game does. */
    public class_1269 click(class_1297 target, boolean sneaking) {
        player.setSneaking(sneaking);
        try {
            class_1269 r = target.interact(player, class_1268.field_5808);
            return r == class_1269.field_5811 ? target.interact(player, class_1268.field_5810) : r;
        } finally {
            player.setSneaking(false);
        }
    }

    /** Sets the block, in its default state or as given: "minecraft:wheat[age=7]". */
    public void place(int x, int y, int z, String blockId) {
        block(blockId.replaceFirst("\\[.*", ""));
        getPlayerWorld().method_8501(new class_2338(x, y, z), class_2680.fromString(blockId));
    }

    /** The player puts count of the item into the container at x y z, as through its screen; returns how many went in. */
    public int put(int x, int y, int z, String itemId, int count) {
        if (!(getPlayerWorld().method_8321(new class_2338(x, y, z)) instanceof class_1263 inv)) throw new IllegalArgumentException("no container there");
        if (!class_7923.field_41178.containsId(new class_2960(itemId))) throw new IllegalArgumentException("no item " + itemId);
        class_1792 item = class_7923.field_41178.method_10223(new class_2960(itemId));
        int left = count;
        for (int i = 0; i < inv.method_5439() && left > 0; i++) {
            class_1799 s = inv.method_5438(i);
            int room = s.method_7960() ? item.getMaxCount() : class_1799.method_31577(s, new class_1799(item)) ? s.method_7914() - s.method_7947() : 0;
            int n = Math.min(room, left);
            if (n <= 0) continue;
            if (s.method_7960()) inv.method_5447(i, new class_1799(item, n));
            else s.method_7933(n);
            left -= n;
        }
        inv.method_5431();
        return count - left;
    }

    /** What the player sees at x y z: the block state, and the stacks of a container. */
    public String peek(int x, int y, int z) {
        StringBuilder sb = new StringBuilder(getPlayerWorld().method_8320(new class_2338(x, y, z)).toString());
        if (getPlayerWorld().method_8321(new class_2338(x, y, z)) instanceof class_1263 inv) {
            sb.append(":");
            for (int i = 0; i < inv.method_5439(); i++) if (!inv.method_5438(i).method_7960()) sb.append(" [").append(i).append("] ").append(stackText(inv.method_5438(i)));
        }
        return sb.toString();
    }

    /** Fills the box between both corners (inclusive); returns the number of blocks set. */
    public int fill(int x1, int y1, int z1, int x2, int y2, int z2, String blockId) {
        class_2680 state = block(blockId).method_9564();
        int n = 0;
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    getPlayerWorld().method_8501(new class_2338(x, y, z), state);
                    n++;
                }
        return n;
    }

    /** Spawns an entity of the type in the player's world. */
    public class_1297 spawn(String entityId, double x, double y, double z) {
        class_2960 id = new class_2960(entityId);
        if (!class_7923.field_41177.containsId(id)) throw new IllegalArgumentException("no entity type " + id);
        class_1297 e = class_7923.field_41177.method_10223(id).method_5883(getPlayerWorld());
        if (e == null) throw new IllegalArgumentException("cannot create " + id);
        e.method_5808(x, y, z, 0f, 0f);
        getPlayerWorld().method_8649(e);
        return e;
    }

    public void teleport(double x, double y, double z) {
        player.teleport(x, y, z);
    }

    /** Moves the player to the other world, standing at the same x z on that world's ground. */
    public void changeWorld(class_3218 target) {
        if (player.method_37908() == target) return;
        class_2338 top = target.method_8598(net.minecraft.class_2902.class_2903.field_13203, player.method_24515());
        player.moveTo(target, player.method_23317(), top.method_10264(), player.method_23321());
    }

    /** Sets the time of day of every world. */
    public void setTime(long time) {
        for (class_3218 w : server.method_3738()) w.setTimeOfDay(time);
    }

    public void setWeather(boolean rain, boolean thunder) {
        overworld.setWeather(rain, thunder);
    }

    /** The player attacks the nearest Bonfie; returns whether the damage was taken. */
    public boolean hit(float amount) {
        return hit(requireBonfie(), amount);
    }

    public boolean hit(class_1297 target, float amount) {
        return target.method_5643(player.getDamageSources().playerAttack(player), amount);
    }

    /** The player takes lethal generic damage; if that kills them they respawn (true), as after the death screen. */
    public boolean die() {
        player.method_5643(player.getDamageSources().generic(), Float.MAX_VALUE);
        if (!player.isDead()) return false;
        respawn();
        return true;
    }

    /** Brings the player back at the world spawn with full health and no effects. */
    public void respawn() {
        player.wakeUp();
        player.method_6012();
        player.method_6033(player.method_6063());
        player.setPose(net.minecraft.class_4050.STANDING);
        if (player.method_37908() != overworld) player.moveTo(overworld, 0.5, 64, 0.5);
        else player.teleport(0.5, 64, 0.5);
    }

    /** The player lies in the bed at x y z; false if there is no bed there. */
    public boolean sleep(int x, int y, int z) {
        class_2338 pos = new class_2338(x, y, z);
        if (!(getPlayerWorld().method_8320(pos).method_26204() instanceof class_2244)) return false;
        player.sleep(pos);
        return true;
    }

    public void wake() {
        player.wakeUp();
    }

    public void placeStructure(String id, int x, int y, int z) {
        getPlayerWorld().placeStructure(new class_2960(id), new class_2338(x, y, z));
    }

    /** Writes every non-player entity of every world to NBT (kept until reload); returns how many. */
    public int save() {
        saved = new LinkedHashMap<>();
        int n = 0;
        for (class_3218 w : server.method_3738()) {
            List<class_2487> list = new ArrayList<>();
            for (class_1297 e : w.method_27909()) {
                if (e instanceof class_1657 || !e.method_5805()) continue;
                list.add(e.writeNbt(new class_2487()));
            }
            saved.put(w, list);
            n += list.size();
        }
        return n;
    }

    /** Removes every non-player entity and recreates the saved ones from NBT through their types; returns how many. */
    public int reload() {
        if (saved == null) save();
        int n = 0;
        for (class_3218 w : server.method_3738()) {
            for (class_1297 e : new ArrayList<>(toList(w.method_27909()))) {
                if (!(e instanceof class_1657)) {
                    e.discard();
                    w.removeEntity(e);
                }
            }
            for (class_2487 nbt : saved.getOrDefault(w, List.of())) {
                class_1297 e = class_1299.loadEntity(nbt, w);
                if (e == null) continue;
                w.method_8649(e);
                n++;
            }
        }
        saved = null;
        return n;
    }

    public void setCreative(boolean on) {
        player.method_31549().field_7477 = on;
    }

    /** The nearest Bonfie's position and health, the player's hand and inventory, in short. */
    public String status() {
        StringBuilder sb = new StringBuilder();
        class_1308 b = nearestBonfie();
        if (b == null) sb.append("no Bonfie nearby");
        else sb.append(String.format("Bonfie #%d at %.1f %.1f %.1f, health %.1f/%.1f",
                b.method_5628(), b.method_23317(), b.method_23318(), b.method_23321(), b.method_6032(), b.method_6063()));
        sb.append(String.format("%nPlayer in %s at %.1f %.1f %.1f, health %.1f, hand: %s%nInventory:",
                getPlayerWorld() == nether ? "nether" : "overworld",
                player.method_23317(), player.method_23318(), player.method_23321(), player.method_6032(),
                stackText(player.method_6047())));
        class_1661 inv = player.method_31548();
        int shown = 0;
        for (int i = 0; i < inv.method_5439(); i++) {
            class_1799 s = inv.method_5438(i);
            if (s.method_7960()) continue;
            sb.append(" [").append(i).append("] ").append(stackText(s));
            shown++;
        }
        if (shown == 0) sb.append(" empty");
        return sb.toString();
    }

    // ---- command lines ----

    /** Parses one command line, runs it and prints what happened (also returned). */
    public String run(String line) {
        String[] a = line.trim().split("\\s+");
        String out;
        try {
            out = execute(a);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            out = "bad arguments for " + a[0] + ": " + e.getMessage();
        } catch (RuntimeException e) {
            out = "error: " + e;
        }
        if (out != null && !out.isEmpty()) System.out.println(out);
        return out;
    }

    private String execute(String[] a) {
        switch (a[0]) {
            case "egg": {
                class_1297 e = useSpawnEgg(i(a[1]), i(a[2]), i(a[3]));
                return e == null ? "the spawn egg spawned nothing" : "spawned " + describe(e);
            }
            case "hold": {
                class_1799 s = hold(a[1], a.length > 2 ? i(a[2]) : 1);
                return "holding " + stackText(s);
            }
            case "click":
            case "sneakclick": {
                class_1269 r = a.length > 1 ? click(nearest(a[1]), a[0].equals("sneakclick")) : click(a[0].equals("sneakclick"));
                tick(1); // the game runs on: the server's answer reaches the client
                return a[0] + " -> " + resultName(r);
            }
            case "place":
                place(i(a[1]), i(a[2]), i(a[3]), a[4]);
                return "placed " + a[4] + " at " + a[1] + " " + a[2] + " " + a[3];
            case "put": {
                int n = put(i(a[1]), i(a[2]), i(a[3]), a[4], a.length > 5 ? i(a[5]) : 1);
                return "put " + n + " " + a[4] + " into " + peek(i(a[1]), i(a[2]), i(a[3]));
            }
            case "peek":
                return peek(i(a[1]), i(a[2]), i(a[3]));
            case "fill":
                return "filled " + fill(i(a[1]), i(a[2]), i(a[3]), i(a[4]), i(a[5]), i(a[6]), a[7]) + " blocks with " + a[7];
            case "spawn":
                return "spawned " + describe(spawn(a[1], d(a[2]), d(a[3]), d(a[4])));
            case "tp":
                teleport(d(a[1]), d(a[2]), d(a[3]));
                return String.format("player at %.1f %.1f %.1f", player.method_23317(), player.method_23318(), player.method_23321());
            case "world": {
                if (!a[1].equals("overworld") && !a[1].equals("nether")) return "usage: world overworld|nether";
                changeWorld(a[1].equals("nether") ? nether : overworld);
                return String.format("player in %s at %.1f %.1f %.1f", a[1], player.method_23317(), player.method_23318(), player.method_23321());
            }
            case "wait":
                tick(i(a[1]));
                return "waited " + a[1] + " ticks";
            case "time":
                setTime(Long.parseLong(a[1]));
                return "time set to " + a[1];
            case "weather":
                switch (a[1]) {
                    case "clear": setWeather(false, false); break;
                    case "rain": setWeather(true, false); break;
                    case "thunder": setWeather(true, true); break;
                    default: return "usage: weather clear|rain|thunder";
                }
                return "weather " + a[1];
            case "hit": {
                float amount = a.length > 1 ? Float.parseFloat(a[1]) : 1f;
                if (a.length > 2) {
                    class_1297 e = nearest(a[2]);
                    boolean hurt = hit(e, amount);
                    return "hit " + a[2] + " for " + amount + (hurt ? ": taken" : ": ignored")
                            + (e instanceof class_1309 l ? String.format(", health %.1f", l.method_6032()) : "");
                }
                boolean taken = hit(amount);
                class_1308 b = nearestBonfie();
                return "hit for " + amount + (taken ? ": taken" : ": ignored")
                        + (b == null ? ", no Bonfie left" : String.format(", Bonfie health %.1f", b.method_6032()));
            }
            case "hurt":
                player.method_5643(player.getDamageSources().generic(), Float.parseFloat(a[1]));
                return String.format("player health %.1f", player.method_6032());
            case "die":
                return die() ? "player died and respawned at the world spawn" : "the damage did not kill the player";
            case "sleep":
                return sleep(i(a[1]), i(a[2]), i(a[3])) ? "player sleeps" : "no bed there";
            case "wake":
                wake();
                return "player woke up";
            case "biome":
                getPlayerWorld().setBiome(i(a[1]), i(a[2]), i(a[3]), i(a[4]), new class_2960(a[5]));
                return "biome " + a[5] + " from " + a[1] + " " + a[2] + " to " + a[3] + " " + a[4];
            case "structure":
                placeStructure(a[1], i(a[2]), i(a[3]), i(a[4]));
                return "placed structure " + a[1] + " at " + a[2] + " " + a[3] + " " + a[4];
            case "save":
                return "saved " + save() + " entities";
            case "reload":
                return "reloaded " + reload() + " entities";
            case "creative":
                setCreative(a[1].equals("on"));
                return "creative " + (a[1].equals("on") ? "on" : "off");
            case "status":
                return status();
            case "quit":
                return "";
            default:
                if (ClientHost.handle(this, a)) return "";
                return "unknown command";
        }
    }

    // ---- small helpers ----

    /** The nearest living entity of the type (e.g. "wolf") in the player's world. */
    private class_1297 nearest(String typeId) {
        class_1297 e = nearestOf(new class_2960(typeId));
        if (e == null) throw new IllegalStateException("no " + typeId + " nearby");
        return e;
    }

    private class_1308 requireBonfie() {
        class_1308 b = nearestBonfie();
        if (b == null) throw new IllegalStateException("no Bonfie nearby");
        return b;
    }

    private static class_2248 block(String blockId) {
        class_2960 id = new class_2960(blockId);
        if (!class_7923.BLOCK.containsId(id)) throw new IllegalArgumentException("no block " + id);
        return class_7923.BLOCK.method_10223(id);
    }

    private static class_2960 typeId(class_1297 e) {
        return class_7923.field_41177.method_10221(e.getType());
    }

    private static String describe(class_1297 e) {
        return String.format("%s #%d at %.1f %.1f %.1f", typeId(e), e.method_5628(), e.method_23317(), e.method_23318(), e.method_23321());
    }

    private static String stackText(class_1799 s) {
        if (s.method_7960()) return "empty";
        return class_7923.field_41178.method_10221(s.method_7909()) + " x" + s.method_7947();
    }

    private static String resultName(class_1269 r) {
        if (r == class_1269.field_5812) return "SUCCESS";
        if (r == class_1269.field_5811) return "PASS";
        return String.valueOf(r);
    }

    private static <T> List<T> toList(Iterable<T> it) {
        List<T> list = new ArrayList<>();
        it.forEach(list::add);
        return list;
    }

    private static int i(String s) { return Integer.parseInt(s); }

    private static double d(String s) { return Double.parseDouble(s); }
}
