/*
 * Registers the blocks with hardness and a drop rule held in each one's settings, not in loot
 * tables, so several blocks drop other items here than in Minecraft, as noted below.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Blocks (class_2246): the game's blocks used by the mod and the jobs, registered under their ids with their hardness. */
public final class class_2246 {
    private class_2246() {
    }

    /** Calling this forces the class (and so every block) to load. */
    public static void ensureLoaded() {
    }

    private static class_2248 reg(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.BLOCK, new class_2960(id), block);
    }

    private static class_4970.class_2251 s(float hardness) {
        return class_4970.class_2251.create().strength(hardness);
    }

    private static class_2248 block(String id, float hardness) {
        return reg(id, new class_2248(s(hardness)));
    }

    private static class_2248 partial(String id, float hardness) {
        return reg(id, new class_2248(s(hardness).partialShape()));
    }

    private static class_2248 plant(String id) {
        return reg(id, new class_2248(s(0).noCollision()));
    }

    private static class_2248 grassLike(String id) {
        // Minecraft's grass and fern sometimes drop wheat seeds when broken without shears, but
        // blocks made here drop nothing then.
        return reg(id, new class_2248(s(0).noCollision().replaceable().dropsNothing().shearsDropSelf()));
    }

    private static class_2248 ore(String id, float hardness, String drop, int min, int max) {
        // The drop count is drawn evenly from min..max whatever the tool is, with no Fortune
        // bonus, while in Minecraft stone and ores mined without a pickaxe of a high enough tier
        // drop nothing.
        return reg(id, new class_2248(s(hardness).drops(drop, min, max)));
    }

    private static class_2248 leaves(String id) {
        // Minecraft's leaves drop saplings and sticks by chance (oak and dark oak also apples),
        // but leaves here drop nothing unless broken with shears.
        return reg(id, new class_2248(s(0.2f).dropsNothing().shearsDropSelf()));
    }

    private static class_2248 skull(String id, class_2484.class_2486 type, String item) {
        class_4970.class_2251 st = s(1);
        if (item != null) st.drops(item, 1, 1);
        return reg(id, new class_2484(type, st));
    }

    // air and fluids
    public static final class_2248 field_10124 = reg("air", new class_2248(s(0).air().dropsNothing()));
    public static final class_2248 CAVE_AIR = reg("cave_air", new class_2248(s(0).air().dropsNothing()));
    public static final class_2248 VOID_AIR = reg("void_air", new class_2248(s(0).air().dropsNothing()));
    public static final class_2248 field_10382 = reg("water", new class_2248(s(100).noCollision().replaceable().dropsNothing()));
    public static final class_2248 field_10164 = reg("lava", new class_2248(s(100).noCollision().replaceable().dropsNothing()));
    public static final class_2248 FIRE = reg("fire", new class_2248(s(0).noCollision().replaceable().dropsNothing()));

    // stone and earth
    public static final class_2248 STONE = ore("stone", 1.5f, "cobblestone", 1, 1);
    public static final class_2248 field_10289 = block("polished_granite", 1.5f);
    public static final class_2248 field_10346 = block("polished_diorite", 1.5f);
    public static final class_2248 field_10093 = block("polished_andesite", 1.5f);
    public static final class_2248 DEEPSLATE = ore("deepslate", 3, "cobbled_deepslate", 1, 1);
    public static final class_2248 COBBLED_DEEPSLATE = block("cobbled_deepslate", 3.5f);
    public static final class_2248 field_10219 = ore("grass_block", 0.6f, "dirt", 1, 1);
    public static final class_2248 field_10566 = block("dirt", 0.5f);
    public static final class_2248 field_10253 = block("coarse_dirt", 0.5f);
    public static final class_2248 field_10520 = ore("podzol", 0.5f, "dirt", 1, 1);
    public static final class_2248 field_28685 = block("rooted_dirt", 0.5f);
    public static final class_2248 MYCELIUM = ore("mycelium", 0.6f, "dirt", 1, 1);
    public static final class_2248 MUD = block("mud", 0.5f);
    public static final class_2248 MOSS_BLOCK = block("moss_block", 0.1f);
    public static final class_2248 field_10194 = reg("dirt_path", new class_2248(s(0.65f).partialShape().drops("dirt", 1, 1)));
    public static final class_2248 field_10362 = reg("farmland", new class_2248(s(0.6f).partialShape().drops("dirt", 1, 1)));
    public static final class_2248 COBBLESTONE = block("cobblestone", 2);
    public static final class_2248 BARRIER = block("barrier", -1);
    public static final class_2248 field_10102 = block("sand", 0.5f);
    public static final class_2248 field_10534 = block("red_sand", 0.5f);
    public static final class_2248 SANDSTONE = block("sandstone", 0.8f);
    /**
     * Gravel always drops itself here, while Minecraft's gravel drops flint instead one time in
     * ten.
     */
    public static final class_2248 GRAVEL = block("gravel", 0.6f);
    public static final class_2248 CLAY = ore("clay", 0.6f, "clay_ball", 4, 4);
    public static final class_2248 TERRACOTTA = block("terracotta", 1.25f);
    public static final class_2248 NETHERRACK = block("netherrack", 0.4f);
    /**
     * This snow has no layers and gives one snowball with any tool, unlike Minecraft, where a snow
     * layer drops nothing without a shovel and gives a snowball per layer.
     */
    public static final class_2248 SNOW = reg("snow", new class_2248(s(0.1f).noCollision().replaceable().drops("snowball", 1, 1)));

    // ores
    public static final class_2248 COAL_ORE = ore("coal_ore", 3, "coal", 1, 1);
    public static final class_2248 DEEPSLATE_COAL_ORE = ore("deepslate_coal_ore", 4.5f, "coal", 1, 1);
    public static final class_2248 IRON_ORE = ore("iron_ore", 3, "raw_iron", 1, 1);
    public static final class_2248 DEEPSLATE_IRON_ORE = ore("deepslate_iron_ore", 4.5f, "raw_iron", 1, 1);
    public static final class_2248 COPPER_ORE = ore("copper_ore", 3, "raw_copper", 2, 5);
    public static final class_2248 DEEPSLATE_COPPER_ORE = ore("deepslate_copper_ore", 4.5f, "raw_copper", 2, 5);
    public static final class_2248 GOLD_ORE = ore("gold_ore", 3, "raw_gold", 1, 1);
    public static final class_2248 DEEPSLATE_GOLD_ORE = ore("deepslate_gold_ore", 4.5f, "raw_gold", 1, 1);
    public static final class_2248 NETHER_GOLD_ORE = ore("nether_gold_ore", 3, "gold_nugget", 2, 6);
    public static final class_2248 REDSTONE_ORE = ore("redstone_ore", 3, "redstone", 4, 5);
    public static final class_2248 DEEPSLATE_REDSTONE_ORE = ore("deepslate_redstone_ore", 4.5f, "redstone", 4, 5);
    public static final class_2248 EMERALD_ORE = ore("emerald_ore", 3, "emerald", 1, 1);
    public static final class_2248 DEEPSLATE_EMERALD_ORE = ore("deepslate_emerald_ore", 4.5f, "emerald", 1, 1);
    public static final class_2248 LAPIS_ORE = ore("lapis_ore", 3, "lapis_lazuli", 4, 9);
    public static final class_2248 DEEPSLATE_LAPIS_ORE = ore("deepslate_lapis_ore", 4.5f, "lapis_lazuli", 4, 9);
    public static final class_2248 DIAMOND_ORE = ore("diamond_ore", 3, "diamond", 1, 1);
    public static final class_2248 DEEPSLATE_DIAMOND_ORE = ore("deepslate_diamond_ore", 4.5f, "diamond", 1, 1);
    public static final class_2248 NETHER_QUARTZ_ORE = ore("nether_quartz_ore", 3, "quartz", 1, 1);
    public static final class_2248 ANCIENT_DEBRIS = block("ancient_debris", 30);

    // storage blocks
    public static final class_2248 COAL_BLOCK = block("coal_block", 5);
    public static final class_2248 REDSTONE_BLOCK = block("redstone_block", 5);

    // woods: log, wood, planks, leaves, sapling (stripped logs, fences, slabs, stairs follow below)
    public static final class_2248 OAK_LOG = block("oak_log", 2);
    public static final class_2248 OAK_WOOD = block("oak_wood", 2);
    public static final class_2248 field_10161 = block("oak_planks", 2);
    public static final class_2248 OAK_LEAVES = leaves("oak_leaves");
    public static final class_2248 field_10394 = plant("oak_sapling");
    public static final class_2248 field_10037 = block("spruce_log", 2);
    public static final class_2248 field_10155 = block("spruce_wood", 2);
    public static final class_2248 SPRUCE_PLANKS = block("spruce_planks", 2);
    public static final class_2248 SPRUCE_LEAVES = leaves("spruce_leaves");
    public static final class_2248 field_10217 = plant("spruce_sapling");
    public static final class_2248 field_10511 = block("birch_log", 2);
    public static final class_2248 field_10307 = block("birch_wood", 2);
    public static final class_2248 BIRCH_PLANKS = block("birch_planks", 2);
    public static final class_2248 BIRCH_LEAVES = leaves("birch_leaves");
    public static final class_2248 field_10575 = plant("birch_sapling");
    public static final class_2248 field_10306 = block("jungle_log", 2);
    public static final class_2248 field_10303 = block("jungle_wood", 2);
    public static final class_2248 JUNGLE_PLANKS = block("jungle_planks", 2);
    public static final class_2248 JUNGLE_LEAVES = leaves("jungle_leaves");
    public static final class_2248 field_10276 = plant("jungle_sapling");
    public static final class_2248 field_10533 = block("acacia_log", 2);
    public static final class_2248 field_9999 = block("acacia_wood", 2);
    public static final class_2248 ACACIA_PLANKS = block("acacia_planks", 2);
    public static final class_2248 ACACIA_LEAVES = leaves("acacia_leaves");
    public static final class_2248 field_10385 = plant("acacia_sapling");
    public static final class_2248 field_10010 = block("dark_oak_log", 2);
    public static final class_2248 field_10178 = block("dark_oak_wood", 2);
    public static final class_2248 DARK_OAK_PLANKS = block("dark_oak_planks", 2);
    public static final class_2248 DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final class_2248 field_10160 = plant("dark_oak_sapling");
    public static final class_2248 MANGROVE_LOG = block("mangrove_log", 2);
    public static final class_2248 MANGROVE_WOOD = block("mangrove_wood", 2);
    public static final class_2248 MANGROVE_PLANKS = block("mangrove_planks", 2);
    public static final class_2248 MANGROVE_LEAVES = leaves("mangrove_leaves");
    public static final class_2248 MANGROVE_PROPAGULE = plant("mangrove_propagule");
    public static final class_2248 field_42729 = block("cherry_log", 2);
    public static final class_2248 field_42733 = block("cherry_wood", 2);
    public static final class_2248 CHERRY_PLANKS = block("cherry_planks", 2);
    public static final class_2248 CHERRY_LEAVES = leaves("cherry_leaves");
    public static final class_2248 field_42727 = plant("cherry_sapling");
    public static final class_2248 CRIMSON_STEM = block("crimson_stem", 2);
    public static final class_2248 CRIMSON_HYPHAE = block("crimson_hyphae", 2);
    public static final class_2248 CRIMSON_PLANKS = block("crimson_planks", 2);
    public static final class_2248 WARPED_STEM = block("warped_stem", 2);
    public static final class_2248 WARPED_HYPHAE = block("warped_hyphae", 2);
    public static final class_2248 WARPED_PLANKS = block("warped_planks", 2);
    public static final class_2248 AZALEA = partial("azalea", 0);
    public static final class_2248 FLOWERING_AZALEA = partial("flowering_azalea", 0);
    public static final class_2248 AZALEA_LEAVES = leaves("azalea_leaves");
    public static final class_2248 FLOWERING_AZALEA_LEAVES = leaves("flowering_azalea_leaves");

    // plants
    public static final class_2248 GRASS = grassLike("grass");
    public static final class_2248 FERN = grassLike("fern");
    public static final class_2248 DEAD_BUSH = reg("dead_bush", new class_2248(s(0).noCollision().replaceable().drops("stick", 0, 2).shearsDropSelf()));
    public static final class_2248 SEAGRASS = grassLike("seagrass");
    /**
     * Unlike Minecraft's tall grass, this never drops wheat seeds without shears.
     */
    public static final class_2248 TALL_GRASS = reg("tall_grass", new class_2320(s(0).replaceable().dropsNothing().shearsDropSelf()));
    public static final class_2248 LARGE_FERN = reg("large_fern", new class_2320(s(0).replaceable().dropsNothing().shearsDropSelf()));
    public static final class_2248 DANDELION = plant("dandelion");
    public static final class_2248 POPPY = plant("poppy");
    public static final class_2248 BLUE_ORCHID = plant("blue_orchid");
    public static final class_2248 ALLIUM = plant("allium");
    public static final class_2248 AZURE_BLUET = plant("azure_bluet");
    public static final class_2248 RED_TULIP = plant("red_tulip");
    public static final class_2248 ORANGE_TULIP = plant("orange_tulip");
    public static final class_2248 WHITE_TULIP = plant("white_tulip");
    public static final class_2248 PINK_TULIP = plant("pink_tulip");
    public static final class_2248 OXEYE_DAISY = plant("oxeye_daisy");
    public static final class_2248 CORNFLOWER = plant("cornflower");
    public static final class_2248 LILY_OF_THE_VALLEY = plant("lily_of_the_valley");
    public static final class_2248 WITHER_ROSE = plant("wither_rose");
    public static final class_2248 TORCHFLOWER = plant("torchflower");
    public static final class_2248 SUNFLOWER = reg("sunflower", new class_2320(s(0)));
    public static final class_2248 LILAC = reg("lilac", new class_2320(s(0)));
    public static final class_2248 ROSE_BUSH = reg("rose_bush", new class_2320(s(0)));
    public static final class_2248 PEONY = reg("peony", new class_2320(s(0)));
    public static final class_2248 PITCHER_PLANT = reg("pitcher_plant", new class_2320(s(0)));
    public static final class_2248 PINK_PETALS = plant("pink_petals");
    public static final class_2248 BROWN_MUSHROOM = reg("brown_mushroom", new class_2420(s(0)));
    public static final class_2248 RED_MUSHROOM = reg("red_mushroom", new class_2420(s(0)));
    public static final class_2248 VINE = reg("vine", new class_2541(s(0.2f)));
    public static final class_2248 SUGAR_CANE = plant("sugar_cane");
    public static final class_2248 BAMBOO = partial("bamboo", 1);
    public static final class_2248 KELP = plant("kelp");
    public static final class_2248 KELP_PLANT = reg("kelp_plant", new class_2248(s(0).noCollision().drops("kelp", 1, 1)));
    public static final class_2248 CACTUS = partial("cactus", 0.4f);
    public static final class_2248 CARVED_PUMPKIN = block("carved_pumpkin", 1);

    // crops
    public static final class_2248 field_10293 = reg("wheat", new class_2302(s(0), "wheat", 1, 1, true));
    public static final class_2248 field_10609 = reg("carrots", new class_2302(s(0), "carrot", 2, 5, false));
    /**
     * Minecraft's potatoes also drop a poisonous potato now and then when mature, which these
     * never do.
     */
    public static final class_2248 field_10247 = reg("potatoes", new class_2302(s(0), "potato", 2, 5, false));
    public static final class_2248 field_10341 = reg("beetroots", new class_2302(s(0), class_2758.of("age", 0, 3), "beetroot", 1, 1, true));
    public static final class_2248 SWEET_BERRY_BUSH = reg("sweet_berry_bush", new class_3830(s(0)));
    /**
     * Built as a plain plant with no age, this nether wart always drops one of itself, while
     * Minecraft's drops two to four when fully grown.
     */
    public static final class_2248 NETHER_WART = plant("nether_wart");
    public static final class_2248 PUMPKIN_STEM = plant("pumpkin_stem");
    public static final class_2248 MELON_STEM = plant("melon_stem");

    // workstations and furniture
    public static final class_2248 field_9980 = block("crafting_table", 2.5f);
    public static final class_2248 FURNACE = reg("furnace", new class_2248(s(3.5f).blockEntity(class_2627::new)));
    public static final class_2248 SMOKER = reg("smoker", new class_2248(s(3.5f).blockEntity(class_3723::new)));
    public static final class_2248 BLAST_FURNACE = reg("blast_furnace", new class_2248(s(3.5f).blockEntity(class_3720::new)));
    public static final class_2248 CHEST = reg("chest", new class_2248(s(2.5f).partialShape().blockEntity(class_2595::new)));
    public static final class_2248 BARREL = reg("barrel", new class_2248(s(2.5f).blockEntity(class_3719::new)));
    public static final class_2248 BREWING_STAND = reg("brewing_stand", new class_2248(s(0.5f).partialShape().blockEntity(class_2589::new)));
    public static final class_2248 BELL = reg("bell", new class_3709(s(5)));
    public static final class_2248 field_16335 = partial("stonecutter", 3.5f);
    public static final class_2248 field_16329 = block("smithing_table", 2.5f);
    public static final class_2248 field_10504 = ore("bookshelf", 1.5f, "book", 3, 3);
    public static final class_2248 field_40276 = reg("chiseled_bookshelf", new class_2248(s(1.5f).silkOnly()));
    public static final class_2248 JUKEBOX = reg("jukebox", new class_2387(s(2)));
    public static final class_2248 NOTE_BLOCK = block("note_block", 0.8f);
    public static final class_2248 ENCHANTING_TABLE = partial("enchanting_table", 5);
    public static final class_2248 ANVIL = partial("anvil", 5);
    public static final class_2248 BEACON = block("beacon", 3);
    public static final class_2248 LODESTONE = block("lodestone", 3.5f);
    public static final class_2248 field_17350 = reg("campfire", new class_3922(s(2).drops("charcoal", 2, 2)));
    public static final class_2248 CAKE = reg("cake", new class_2272(s(0.5f)));
    public static final class_2248 BEEHIVE = reg("beehive", new class_4481(s(0.6f)));
    public static final class_2248 LADDER = partial("ladder", 0.4f);
    public static final class_2248 TORCH = reg("torch", new class_2248(s(0).noCollision()));
    public static final class_2248 WALL_TORCH = reg("wall_torch", new class_2248(s(0).noCollision().drops("torch", 1, 1)));
    public static final class_2248 GLASS = reg("glass", new class_2248(s(0.3f).silkOnly()));
    public static final class_2248 field_10576 = reg("iron_bars", new class_2389(s(5)));
    public static final class_2248 WHITE_BANNER = reg("white_banner", new class_2248(s(1).noCollision()));
    public static final class_2248 WHITE_WALL_BANNER = reg("white_wall_banner", new class_2248(s(1).noCollision().drops("white_banner", 1, 1)));

    // redstone
    public static final class_2248 REDSTONE_WIRE = reg("redstone_wire", new class_2248(s(0).noCollision()));
    public static final class_2248 TRIPWIRE = reg("tripwire", new class_2248(s(0).noCollision()));
    public static final class_2248 REDSTONE_TORCH = reg("redstone_torch", new class_2248(s(0).noCollision()));
    public static final class_2248 REDSTONE_WALL_TORCH = reg("redstone_wall_torch", new class_2248(s(0).noCollision().drops("redstone_torch", 1, 1)));
    public static final class_2248 DISPENSER = block("dispenser", 3.5f);
    public static final class_2248 DROPPER = block("dropper", 3.5f);
    public static final class_2248 OBSERVER = block("observer", 3);
    public static final class_2248 PISTON = block("piston", 1.5f);
    public static final class_2248 STICKY_PISTON = block("sticky_piston", 1.5f);
    public static final class_2248 REPEATER = partial("repeater", 0);
    public static final class_2248 COMPARATOR = partial("comparator", 0);
    public static final class_2248 LEVER = reg("lever", new class_2248(s(0.5f).noCollision()));
    public static final class_2248 TRIPWIRE_HOOK = reg("tripwire_hook", new class_2248(s(0).noCollision()));
    public static final class_2248 REDSTONE_LAMP = block("redstone_lamp", 0.3f);
    public static final class_2248 DAYLIGHT_DETECTOR = partial("daylight_detector", 0.2f);
    public static final class_2248 HOPPER = partial("hopper", 3);
    public static final class_2248 SLIME_BLOCK = block("slime_block", 0);
    public static final class_2248 HONEY_BLOCK = partial("honey_block", 0);
    public static final class_2248 TARGET = block("target", 0.5f);

    // stone building blocks
    public static final class_2248 field_10056 = block("stone_bricks", 1.5f);
    public static final class_2248 field_10065 = block("mossy_stone_bricks", 1.5f);
    public static final class_2248 CRACKED_STONE_BRICKS = block("cracked_stone_bricks", 1.5f);
    public static final class_2248 field_10552 = block("chiseled_stone_bricks", 1.5f);
    public static final class_2248 field_10360 = block("smooth_stone", 2);
    public static final class_2248 field_10454 = reg("stone_slab", new class_2482(s(2)));
    public static final class_2248 SMOOTH_STONE_SLAB = reg("smooth_stone_slab", new class_2482(s(2)));
    public static final class_2248 COBBLESTONE_SLAB = reg("cobblestone_slab", new class_2482(s(2)));
    public static final class_2248 field_10131 = reg("stone_brick_slab", new class_2482(s(2)));
    public static final class_2248 field_10440 = reg("stone_stairs", new class_2510(s(1.5f)));
    public static final class_2248 COBBLESTONE_STAIRS = reg("cobblestone_stairs", new class_2510(s(2)));
    public static final class_2248 field_10392 = reg("stone_brick_stairs", new class_2510(s(1.5f)));
    public static final class_2248 field_10625 = reg("cobblestone_wall", new class_2544(s(2)));
    public static final class_2248 MOSSY_COBBLESTONE_WALL = reg("mossy_cobblestone_wall", new class_2544(s(2)));
    public static final class_2248 field_10252 = reg("stone_brick_wall", new class_2544(s(1.5f)));
    public static final class_2248 BRICK_WALL = reg("brick_wall", new class_2544(s(2)));
    public static final class_2248 OAK_FENCE = reg("oak_fence", new class_2354(s(2)));
    public static final class_2248 NETHER_BRICK_FENCE = reg("nether_brick_fence", new class_2354(s(2)));

    // heads
    public static final class_2248 SKELETON_SKULL = skull("skeleton_skull", class_2484.class_2486.field_11512, null);
    public static final class_2248 SKELETON_WALL_SKULL = skull("skeleton_wall_skull", class_2484.class_2486.field_11512, "skeleton_skull");
    public static final class_2248 WITHER_SKELETON_SKULL = skull("wither_skeleton_skull", class_2484.class_2486.field_11513, null);
    public static final class_2248 WITHER_SKELETON_WALL_SKULL = skull("wither_skeleton_wall_skull", class_2484.class_2486.field_11513, "wither_skeleton_skull");
    public static final class_2248 ZOMBIE_HEAD = skull("zombie_head", class_2484.class_2486.field_11508, null);
    public static final class_2248 ZOMBIE_WALL_HEAD = skull("zombie_wall_head", class_2484.class_2486.field_11508, "zombie_head");
    public static final class_2248 PLAYER_HEAD = skull("player_head", class_2484.class_2486.field_11510, null);
    public static final class_2248 PLAYER_WALL_HEAD = skull("player_wall_head", class_2484.class_2486.field_11510, "player_head");
    public static final class_2248 CREEPER_HEAD = skull("creeper_head", class_2484.class_2486.field_11507, null);
    public static final class_2248 CREEPER_WALL_HEAD = skull("creeper_wall_head", class_2484.class_2486.field_11507, "creeper_head");
    public static final class_2248 DRAGON_HEAD = skull("dragon_head", class_2484.class_2486.field_11511, null);
    public static final class_2248 DRAGON_WALL_HEAD = skull("dragon_wall_head", class_2484.class_2486.field_11511, "dragon_head");
    public static final class_2248 PIGLIN_HEAD = skull("piglin_head", class_2484.class_2486.field_41313, null);
    public static final class_2248 PIGLIN_WALL_HEAD = skull("piglin_wall_head", class_2484.class_2486.field_41313, "piglin_head");

    // coloured blocks: <colour>_wool and <colour>_bed for the 16 dye colours
    public static final class_2248 PINK_WOOL;
    public static final class_2248 RED_BED;

    static {
        class_2248 pinkWool = null;
        class_2248 redBed = null;
        for (class_1767 color : class_1767.values()) {
            class_2248 wool = block(color.method_7792() + "_wool", 0.8f);
            class_2248 bed = reg(color.method_7792() + "_bed", new class_2244(color, s(0.2f)));
            if (color == class_1767.PINK) pinkWool = wool;
            if (color == class_1767.RED) redBed = bed;
        }
        PINK_WOOL = pinkWool;
        RED_BED = redBed;
        String[] woods = {"oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "crimson", "warped"};
        for (String w : woods) {
            boolean nether = w.equals("crimson") || w.equals("warped");
            block("stripped_" + w + (nether ? "_stem" : "_log"), 2);
            block("stripped_" + w + (nether ? "_hyphae" : "_wood"), 2);
            if (!w.equals("oak")) reg(w + "_fence", new class_2354(s(2)));
            reg(w + "_slab", new class_2482(s(2)));
            reg(w + "_stairs", new class_2510(s(2)));
        }
    }
}
