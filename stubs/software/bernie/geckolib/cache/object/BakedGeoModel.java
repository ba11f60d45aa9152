/** Stand-in for GeckoLib 4's BakedGeoModel: the bone tree of a .geo.json model (name, parent, pivot, rest rotation), looked up by bone name. */
package software.bernie.geckolib.cache.object;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Holds only bones, without the model properties component of GeckoLib's BakedGeoModel, and its
 * bones carry no cubes.
 */
public record BakedGeoModel(List<GeoBone> topLevelBones) {

    /** Builds the bones of the first geometry of a Bedrock-format geo file (rotations given in degrees). */
    public static BakedGeoModel fromJson(JsonObject geo) {
        JsonArray geometries = geo.getAsJsonArray("minecraft:geometry");
        if (geometries == null || geometries.isEmpty()) throw new IllegalArgumentException("no minecraft:geometry in the model");
        JsonArray bonesJson = geometries.get(0).getAsJsonObject().getAsJsonArray("bones");
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        if (bonesJson != null) for (JsonElement e : bonesJson) byName.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject());
        Map<String, GeoBone> built = new LinkedHashMap<>();
        List<GeoBone> top = new ArrayList<>();
        for (String name : byName.keySet()) build(name, byName, built, top);
        return new BakedGeoModel(top);
    }

    private static GeoBone build(String name, Map<String, JsonObject> byName, Map<String, GeoBone> built, List<GeoBone> top) {
        GeoBone done = built.get(name);
        if (done != null) return done;
        JsonObject json = byName.get(name);
        String parentName = json.has("parent") ? json.get("parent").getAsString() : null;
        GeoBone parent = parentName != null && byName.containsKey(parentName) ? build(parentName, byName, built, top) : null;
        float[] pivot = vec(json, "pivot");
        float[] rot = vec(json, "rotation");
        GeoBone bone = new GeoBone(parent, name, pivot[0], pivot[1], pivot[2],
                (float) Math.toRadians(rot[0]), (float) Math.toRadians(rot[1]), (float) Math.toRadians(rot[2]));
        built.put(name, bone);
        if (parent == null) top.add(bone);
        else parent.getChildBones().add(bone);
        return bone;
    }

    private static float[] vec(JsonObject json, String key) {
        float[] v = new float[3];
        JsonArray a = json.getAsJsonArray(key);
        if (a != null) for (int i = 0; i < 3 && i < a.size(); i++) v[i] = a.get(i).getAsFloat();
        return v;
    }

    public Optional<GeoBone> getBone(String name) {
        for (GeoBone bone : allBones()) if (bone.getName().equals(name)) return Optional.of(bone);
        return Optional.empty();
    }

    /** Every bone, parents before their children. */
    public List<GeoBone> allBones() {
        List<GeoBone> out = new ArrayList<>();
        for (GeoBone bone : topLevelBones) collect(bone, out);
        return out;
    }

    private static void collect(GeoBone bone, List<GeoBone> out) {
        out.add(bone);
        for (GeoBone child : bone.getChildBones()) collect(child, out);
    }

    /** Puts every bone back in its rest pose. */
    public void resetPoses() {
        for (GeoBone bone : allBones()) bone.resetToInitialSnapshot();
    }
}
