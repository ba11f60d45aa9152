/*
 * Maps each block tag key to a fixed set of blocks built once from lists in code, where the game
 * fills its tags from data-pack files; several sets hold fewer blocks than the game's tags, the
 * walls tag with its four entries for one.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft 1.20.1's BlockTags (class_3481): block tag keys and the game's members of each tag. */
public final class class_3481 {
    private class_3481() {
    }

    private static class_6862<class_2248> of(String id) {
        return class_6862.method_40092(class_7924.BLOCK, new class_2960(id));
    }

    public static final class_6862<class_2248> field_15475 = of("logs");
    public static final class_6862<class_2248> field_15503 = of("leaves");
    public static final class_6862<class_2248> field_15462 = of("saplings");
    public static final class_6862<class_2248> field_15480 = of("small_flowers");
    public static final class_6862<class_2248> field_20338 = of("tall_flowers");
    public static final class_6862<class_2248> field_20339 = of("flowers");
    public static final class_6862<class_2248> field_15469 = of("slabs");
    public static final class_6862<class_2248> field_15504 = of("walls");
    public static final class_6862<class_2248> field_16584 = of("fences");
    public static final class_6862<class_2248> field_29822 = of("dirt");
    public static final class_6862<class_2248> field_44471 = of("replaceable");
    public static final class_6862<class_2248> field_29193 = of("coal_ores");
    public static final class_6862<class_2248> field_28988 = of("iron_ores");
    public static final class_6862<class_2248> field_29195 = of("copper_ores");
    public static final class_6862<class_2248> field_23062 = of("gold_ores");
    public static final class_6862<class_2248> field_28990 = of("redstone_ores");
    public static final class_6862<class_2248> field_29194 = of("emerald_ores");
    public static final class_6862<class_2248> field_28991 = of("lapis_ores");
    public static final class_6862<class_2248> field_28989 = of("diamond_ores");
    public static final class_6862<class_2248> PLANKS = of("planks");
    public static final class_6862<class_2248> STAIRS = of("stairs");
    public static final class_6862<class_2248> WOOL = of("wool");
    public static final class_6862<class_2248> BEDS = of("beds");
    public static final class_6862<class_2248> CROPS = of("crops");

    private static Map<class_2960, Set<class_2248>> members;

    /**
     * The game's BlockTags declares only keys and has no such lookup; here a tag missing from the
     * built map is treated as holding no blocks.
     */
    public static boolean isIn(class_2248 block, class_6862<class_2248> tag) {
        Set<class_2248> set = members().get(tag.id());
        return set != null && set.contains(block);
    }

    static synchronized Map<class_2960, Set<class_2248>> members() {
        if (members != null) return members;
        // Blocks are registered first because put keeps only ids already in the block registry,
        // and the map built here is cached for every later call.
        class_2246.ensureLoaded();
        Map<class_2960, Set<class_2248>> m = new HashMap<>();
        List<String> logs = new ArrayList<>();
        List<String> leaves = new ArrayList<>(List.of("azalea_leaves", "flowering_azalea_leaves"));
        List<String> planks = new ArrayList<>();
        List<String> fences = new ArrayList<>(List.of("nether_brick_fence"));
        List<String> slabs = new ArrayList<>(List.of("stone_slab", "smooth_stone_slab", "cobblestone_slab", "stone_brick_slab"));
        List<String> stairs = new ArrayList<>(List.of("stone_stairs", "cobblestone_stairs", "stone_brick_stairs"));
        for (String w : new String[]{"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "crimson", "warped"}) {
            boolean nether = w.equals("crimson") || w.equals("warped");
            String log = nether ? "_stem" : "_log";
            String wood = nether ? "_hyphae" : "_wood";
            logs.addAll(List.of(w + log, w + wood, "stripped_" + w + log, "stripped_" + w + wood));
            if (!nether) leaves.add(w + "_leaves");
            planks.add(w + "_planks");
            fences.add(w + "_fence");
            slabs.add(w + "_slab");
            stairs.add(w + "_stairs");
        }
        List<String> small = List.of("dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
                "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose", "torchflower");
        List<String> tall = List.of("sunflower", "lilac", "rose_bush", "peony", "pitcher_plant");
        List<String> flowers = new ArrayList<>(small);
        flowers.addAll(tall);
        flowers.addAll(List.of("flowering_azalea", "flowering_azalea_leaves", "mangrove_propagule", "cherry_leaves", "pink_petals"));
        List<String> wool = new ArrayList<>();
        List<String> beds = new ArrayList<>();
        for (class_1767 c : class_1767.values()) {
            wool.add(c.method_7792() + "_wool");
            beds.add(c.method_7792() + "_bed");
        }
        put(m, field_15475, logs);
        put(m, field_15503, leaves);
        put(m, field_15462, List.of("oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling", "acacia_sapling",
                "dark_oak_sapling", "cherry_sapling", "mangrove_propagule", "azalea", "flowering_azalea"));
        put(m, field_15480, small);
        put(m, field_20338, tall);
        put(m, field_20339, flowers);
        put(m, PLANKS, planks);
        put(m, field_16584, fences);
        put(m, field_15469, slabs);
        put(m, STAIRS, stairs);
        put(m, field_15504, List.of("cobblestone_wall", "mossy_cobblestone_wall", "stone_brick_wall", "brick_wall"));
        put(m, field_29822, List.of("dirt", "grass_block", "podzol", "coarse_dirt", "mycelium", "rooted_dirt", "moss_block", "mud"));
        put(m, field_44471, List.of("air", "cave_air", "void_air", "water", "lava", "grass", "fern", "dead_bush", "seagrass",
                "fire", "snow", "vine", "tall_grass", "large_fern"));
        put(m, field_29193, List.of("coal_ore", "deepslate_coal_ore"));
        put(m, field_28988, List.of("iron_ore", "deepslate_iron_ore"));
        put(m, field_29195, List.of("copper_ore", "deepslate_copper_ore"));
        put(m, field_23062, List.of("gold_ore", "deepslate_gold_ore", "nether_gold_ore"));
        put(m, field_28990, List.of("redstone_ore", "deepslate_redstone_ore"));
        put(m, field_29194, List.of("emerald_ore", "deepslate_emerald_ore"));
        put(m, field_28991, List.of("lapis_ore", "deepslate_lapis_ore"));
        put(m, field_28989, List.of("diamond_ore", "deepslate_diamond_ore"));
        put(m, WOOL, wool);
        put(m, BEDS, beds);
        put(m, CROPS, List.of("wheat", "carrots", "potatoes", "beetroots", "melon_stem", "pumpkin_stem"));
        members = m;
        return m;
    }

    private static void put(Map<class_2960, Set<class_2248>> m, class_6862<class_2248> tag, List<String> ids) {
        Set<class_2248> set = new HashSet<>();
        for (String id : ids) {
            class_2960 key = new class_2960(id);
            // An id missing from the block registry is dropped without notice here, whereas the
            // game reports missing entries when it loads a tag file.
            if (class_7923.BLOCK.containsId(key)) set.add(class_7923.BLOCK.method_10223(key));
        }
        m.put(tag.id(), set);
    }
}
