package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's ItemGroups (class_7706): the keys of the creative tabs, and the tabs themselves. */
public final class class_7706 {
    private class_7706() {
    }

    private static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.ofRegistry(new class_2960("item_group"));
    private static final Map<class_5321<class_1761>, class_1761> GROUPS = new LinkedHashMap<>();

    private static class_5321<class_1761> key(String id) {
        class_5321<class_1761> key = class_5321.method_29179(ITEM_GROUP, new class_2960(id));
        // Names each tab with literal English text, where Minecraft gives tabs translatable names.
        GROUPS.put(key, new class_1761(key, class_2561.method_43470(class_2248.englishName(id))));
        return key;
    }

    public static final class_5321<class_1761> field_40205 = key("spawn_eggs");

    public static class_1761 getGroup(class_5321<class_1761> key) {
        return GROUPS.get(key);
    }
}
