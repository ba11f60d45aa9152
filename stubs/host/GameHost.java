package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The host: plays the game's part. Reads fabric.mod.json, starts the mod's entrypoints. */
public final class GameHost {

    public static void main(String[] args) throws Exception {
        JsonObject mod = readModJson();
        for (ModInitializer init : entrypoints(mod, "main", ModInitializer.class)) init.onInitialize();
        for (ClientModInitializer init : entrypoints(mod, "client", ClientModInitializer.class)) init.onInitializeClient();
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
}
