/*
 * Builds cooking recipes from three fixed tables of item ids on the first lookup and answers each
 * lookup by scanning them in order; the game loads its recipes from data packs and also has other
 * kinds, such as crafting and campfire recipes.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/** Stand-in for Minecraft 1.20.1's RecipeManager (class_1863): the game's cooking recipes (smelting, blasting, smoking). */
public class class_1863 {
    private List<class_1874> recipes;

    // Cooking recipes of the game: output id, experience, then the input ids ("#logs" is the logs item tag).
    private static final String[][] ORES = {
            {"iron_ingot", "0.7", "raw_iron", "iron_ore", "deepslate_iron_ore"},
            {"gold_ingot", "1.0", "raw_gold", "gold_ore", "deepslate_gold_ore", "nether_gold_ore"},
            {"copper_ingot", "0.7", "raw_copper", "copper_ore", "deepslate_copper_ore"},
            {"coal", "0.1", "coal_ore", "deepslate_coal_ore"},
            {"diamond", "1.0", "diamond_ore", "deepslate_diamond_ore"},
            {"emerald", "1.0", "emerald_ore", "deepslate_emerald_ore"},
            {"lapis_lazuli", "0.2", "lapis_ore", "deepslate_lapis_ore"},
            {"redstone", "0.7", "redstone_ore", "deepslate_redstone_ore"},
            {"quartz", "0.2", "nether_quartz_ore"},
            {"netherite_scrap", "2.0", "ancient_debris"},
    };
    private static final String[][] FOODS = {
            {"cooked_beef", "0.35", "beef"},
            {"cooked_porkchop", "0.35", "porkchop"},
            {"cooked_chicken", "0.35", "chicken"},
            {"cooked_mutton", "0.35", "mutton"},
            {"cooked_rabbit", "0.35", "rabbit"},
            {"cooked_cod", "0.35", "cod"},
            {"cooked_salmon", "0.35", "salmon"},
            {"baked_potato", "0.35", "potato"},
            {"dried_kelp", "0.1", "kelp"},
    };
    private static final String[][] SMELTING_ONLY = {
            {"glass", "0.1", "sand", "red_sand"},
            {"stone", "0.1", "cobblestone"},
            {"smooth_stone", "0.1", "stone"},
            {"deepslate", "0.1", "cobbled_deepslate"},
            {"brick", "0.3", "clay_ball"},
            {"terracotta", "0.35", "clay"},
            {"nether_brick", "0.1", "netherrack"},
            {"charcoal", "0.15", "#logs"},
            {"green_dye", "1.0", "cactus"},
            {"lime_dye", "0.1", "sea_pickle"},
            {"sponge", "0.15", "wet_sponge"},
            {"popped_chorus_fruit", "0.1", "chorus_fruit"},
            {"smooth_sandstone", "0.1", "sandstone"},
            {"smooth_quartz", "0.1", "quartz_block"},
            {"cracked_stone_bricks", "0.1", "stone_bricks"},
    };

    /** The first recipe of the type that matches the inventory (slot 0 for cooking recipes). */
    @SuppressWarnings("unchecked")
    public <T> Optional<T> method_8132(class_3956<T> type, class_1263 inventory, class_1937 world) {
        for (class_1874 r : all()) {
            if (r.getType() == type && r.matches(inventory, world)) return Optional.of((T) r);
        }
        return Optional.empty();
    }

    private List<class_1874> all() {
        if (recipes == null) {
            class_2966.method_12851();
            recipes = new ArrayList<>();
            addAll(ORES, class_3956.field_17546, 200, "_from_smelting");
            addAll(ORES, class_3956.field_17547, 100, "_from_blasting");
            addAll(FOODS, class_3956.field_17546, 200, "");
            addAll(FOODS, class_3956.field_17548, 100, "_from_smoking");
            addAll(SMELTING_ONLY, class_3956.field_17546, 200, "");
        }
        return recipes;
    }

    private void addAll(String[][] table, class_3956<class_1874> type, int cookTime, String suffix) {
        for (String[] row : table) {
            class_1792 out = item(row[0]);
            if (out == null) continue;
            Set<class_1792> inputs = new HashSet<>();
            for (int i = 2; i < row.length; i++) {
                if (row[i].equals("#logs")) {
                    inputs.addAll(logs());
                } else {
                    class_1792 in = item(row[i]);
                    if (in != null) inputs.add(in);
                }
            }
            if (!inputs.isEmpty()) {
                // This makes one recipe per row that takes all of the row's inputs, whereas the
                // game has a separate recipe for each ore, such as
                // iron_ingot_from_smelting_iron_ore.
                recipes.add(new class_1874(type, new class_2960(row[0] + suffix), inputs, new class_1799(out), Float.parseFloat(row[1]), cookTime));
            }
        }
    }

    private static Set<class_1792> logs() {
        Set<class_1792> out = new HashSet<>();
        for (class_1792 it : class_7923.field_41178) {
            class_1799 s = new class_1799(it);
            if (!s.method_7960() && s.method_31573(class_3489.field_15539)) out.add(it);
        }
        return out;
    }

    /** The registered item with this id, or null when the stand-in has none. */
    static class_1792 item(String id) {
        class_2960 key = new class_2960(id);
        return class_7923.field_41178.containsId(key) ? class_7923.field_41178.method_10223(key) : null;
    }
}
