/*
 * Unlike Minecraft, where item tag contents come from data packs loaded with the world, this stub
 * builds members once, on first lookup, from the block tags' items plus a fixed coals set.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft 1.20.1's ItemTags (class_3489): item tag keys and their members (block tags' items, plus coals). */
public final class class_3489 {
    private class_3489() {
    }

    private static class_6862<class_1792> of(String id) {
        return class_6862.method_40092(class_7924.ITEM, new class_2960(id));
    }

    public static final class_6862<class_1792> field_15539 = of("logs");
    public static final class_6862<class_1792> field_15537 = of("planks");
    public static final class_6862<class_1792> field_15528 = of("saplings");
    public static final class_6862<class_1792> field_15558 = of("leaves");
    public static final class_6862<class_1792> field_15543 = of("small_flowers");
    public static final class_6862<class_1792> field_20344 = of("flowers");
    public static final class_6862<class_1792> field_17487 = of("coals");
    public static final class_6862<class_1792> TALL_FLOWERS = of("tall_flowers");
    public static final class_6862<class_1792> WOOL = of("wool");
    public static final class_6862<class_1792> BEDS = of("beds");
    public static final class_6862<class_1792> SLABS = of("slabs");
    public static final class_6862<class_1792> STAIRS = of("stairs");
    public static final class_6862<class_1792> WALLS = of("walls");
    public static final class_6862<class_1792> FENCES = of("fences");

    private static Map<class_2960, Set<class_1792>> members;

    public static boolean isIn(class_1792 item, class_6862<class_1792> tag) {
        Set<class_1792> set = members().get(tag.id());
        return set != null && set.contains(item);
    }

    private static synchronized Map<class_2960, Set<class_1792>> members() {
        if (members != null) return members;
        class_1802.ensureLoaded();
        Map<class_2960, Set<class_1792>> m = new HashMap<>();
        // Item tags named like a block tag hold the items of that tag's blocks.
        for (Map.Entry<class_2960, Set<class_2248>> e : class_3481.members().entrySet()) {
            Set<class_1792> items = new HashSet<>();
            for (class_2248 b : e.getValue()) {
                class_1792 item = b.method_8389();
                if (item != class_1802.AIR && item.getId() != null && item.getId().equals(b.getId())) items.add(item);
            }
            m.put(e.getKey(), items);
        }
        m.put(field_17487.id(), new HashSet<>(Set.of(class_1802.field_8713, class_1802.CHARCOAL)));
        members = m;
        return m;
    }
}
