/*
 * Registers each item under its id in field order as the class loads, then the static block adds
 * the other dyes and a plain block item for each block still without one; unlike the game's Items,
 * the settings here carry no rarity, fireproofing or recipe remainder, so netherite items burn
 * like any other and crafting with a filled bucket, a honey bottle or dragon breath hands nothing
 * back.
 */
package net.minecraft;

import java.util.Set;

/** Stand-in for Minecraft 1.20.1's Items (class_1802): the game's items used by the mod and the jobs, plus an item for every block that has one, registered under their ids. */
public final class class_1802 {
    private class_1802() {
    }

    /** Calling this forces the class (and so every item) to load. */
    public static void ensureLoaded() {
    }

    private static <T extends class_1792> T reg(String id, T item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(id), item);
    }

    private static class_1792.class_1793 st() {
        return new class_1792.class_1793();
    }

    private static class_1792 item(String id) {
        return reg(id, new class_1792(st()));
    }

    private static class_1792 item(String id, int maxCount) {
        return reg(id, new class_1792(st().maxCount(maxCount)));
    }

    private static class_1792 food(String id, int hunger, float saturation) {
        return reg(id, new class_1792(st().food(new class_4174(hunger, saturation, false, false))));
    }

    private static class_1792 meat(String id, int hunger, float saturation) {
        return reg(id, new class_1792(st().food(new class_4174(hunger, saturation, true, false))));
    }

    private static class_1792 treat(String id, int hunger, float saturation, int maxCount) {
        return reg(id, new class_1792(st().maxCount(maxCount).food(new class_4174(hunger, saturation, false, true))));
    }

    private static class_1792 stew(String id, int hunger, float saturation) {
        return reg(id, new class_1792(st().maxCount(1).food(new class_4174(hunger, saturation, false, false))));
    }

    private static class_1792 block(class_2248 block) {
        return block(block, 64);
    }

    private static class_1792 block(class_2248 block, int maxCount) {
        return reg(block.getId().method_12832(), new class_1747(block, st().maxCount(maxCount)));
    }

    private static class_1792 alias(String id, class_2248 block, class_1792.class_1793 settings) {
        return reg(id, new class_1747(block, settings));
    }

    private static class_1792 tool(String id, class_1831 item) {
        return reg(id, item);
    }

    private static class_1792 armor(String id, class_1740 material, class_1738.Type type) {
        return reg(id, new class_1738(material, type, st()));
    }

    /**
     * Air is a plain block item here; the game registers it with its own air item class.
     */
    public static final class_1792 AIR = block(class_2246.field_10124);

    // block items named by the mod
    public static final class_1792 field_8270 = block(class_2246.field_10219);
    public static final class_1792 field_8831 = block(class_2246.field_10566);
    public static final class_1792 field_8110 = block(class_2246.GRAVEL);
    public static final class_1792 field_22019 = block(class_2246.ANCIENT_DEBRIS);
    public static final class_1792 field_8077 = block(class_2246.BARRIER);
    public static final class_1792 field_8648 = block(class_2246.BAMBOO);
    public static final class_1792 field_17532 = block(class_2246.KELP);
    public static final class_1792 field_17531 = block(class_2246.SUGAR_CANE);
    public static final class_1792 field_8880 = block(class_2246.POPPY);
    public static final class_1792 field_17502 = block(class_2246.RED_TULIP);
    public static final class_1792 field_17525 = block(class_2246.SUNFLOWER);
    public static final class_1792 field_17527 = block(class_2246.ROSE_BUSH);
    public static final class_1792 field_19050 = block(class_2246.PINK_WOOL);
    public static final class_1792 field_8792 = block(class_2246.OAK_FENCE);
    public static final class_1792 field_8106 = block(class_2246.CHEST);
    public static final class_1792 field_8465 = block(class_2246.field_9980);
    public static final class_1792 field_8732 = block(class_2246.FURNACE);
    public static final class_1792 field_8740 = block(class_2246.BREWING_STAND);
    public static final class_1792 field_16305 = block(class_2246.field_16335);
    public static final class_1792 field_16308 = block(class_2246.field_16329);
    public static final class_1792 field_17346 = block(class_2246.field_17350);
    public static final class_1792 field_17534 = block(class_2246.CAKE, 1);
    /**
     * Beds are plain block items here; the game gives them a bed item class.
     */
    public static final class_1792 field_8789 = block(class_2246.RED_BED, 1);
    /**
     * Torch, redstone torch and banners are plain block items bound to the standing block only;
     * the game's items also place the wall block against a side, and those wall blocks get no item
     * of their own below.
     */
    public static final class_1792 field_8810 = block(class_2246.TORCH);
    public static final class_1792 field_8782 = block(class_2246.ANVIL);
    public static final class_1792 field_8657 = block(class_2246.ENCHANTING_TABLE);
    public static final class_1792 field_8668 = block(class_2246.BEACON);
    public static final class_1792 field_23256 = block(class_2246.LODESTONE);
    public static final class_1792 field_8643 = block(class_2246.NOTE_BLOCK);
    public static final class_1792 field_8357 = block(class_2246.DISPENSER);
    public static final class_1792 field_8878 = block(class_2246.DROPPER);
    public static final class_1792 field_8537 = block(class_2246.OBSERVER);
    public static final class_1792 field_8249 = block(class_2246.PISTON);
    public static final class_1792 field_8105 = block(class_2246.STICKY_PISTON);
    public static final class_1792 field_8619 = block(class_2246.REPEATER);
    public static final class_1792 field_8857 = block(class_2246.COMPARATOR);
    public static final class_1792 field_8865 = block(class_2246.LEVER);
    public static final class_1792 field_8366 = block(class_2246.TRIPWIRE_HOOK);
    public static final class_1792 field_8530 = block(class_2246.REDSTONE_TORCH);
    public static final class_1792 field_8230 = block(class_2246.REDSTONE_LAMP);
    public static final class_1792 field_8793 = block(class_2246.REDSTONE_BLOCK);
    public static final class_1792 field_8566 = block(class_2246.DAYLIGHT_DETECTOR);
    public static final class_1792 field_8239 = block(class_2246.HOPPER);
    public static final class_1792 field_8828 = block(class_2246.SLIME_BLOCK);
    public static final class_1792 field_21086 = block(class_2246.HONEY_BLOCK);
    public static final class_1792 field_22420 = block(class_2246.TARGET);
    public static final class_1792 field_8539 = block(class_2246.WHITE_BANNER, 16);

    // block items the jobs and the stand-in use
    public static final class_1792 STONE = block(class_2246.STONE);
    public static final class_1792 COBBLESTONE = block(class_2246.COBBLESTONE);
    public static final class_1792 SAND = block(class_2246.field_10102);
    public static final class_1792 RED_SAND = block(class_2246.field_10534);
    public static final class_1792 GLASS = block(class_2246.GLASS);
    public static final class_1792 OAK_LOG = block(class_2246.OAK_LOG);
    public static final class_1792 OAK_PLANKS = block(class_2246.field_10161);
    public static final class_1792 COAL_BLOCK = block(class_2246.COAL_BLOCK);
    public static final class_1792 IRON_ORE = block(class_2246.IRON_ORE);
    public static final class_1792 GOLD_ORE = block(class_2246.GOLD_ORE);
    public static final class_1792 COPPER_ORE = block(class_2246.COPPER_ORE);
    public static final class_1792 BARREL = block(class_2246.BARREL);
    public static final class_1792 SMOKER = block(class_2246.SMOKER);
    public static final class_1792 BLAST_FURNACE = block(class_2246.BLAST_FURNACE);
    public static final class_1792 BELL = block(class_2246.BELL);
    public static final class_1792 JUKEBOX = block(class_2246.JUKEBOX);
    public static final class_1792 BOOKSHELF = block(class_2246.field_10504);
    public static final class_1792 BEEHIVE = block(class_2246.BEEHIVE);

    // crops and other items that place a block of another name
    public static final class_1792 field_8317 = alias("wheat_seeds", class_2246.field_10293, st());
    public static final class_1792 field_8309 = alias("beetroot_seeds", class_2246.field_10341, st());
    public static final class_1792 field_8706 = alias("pumpkin_seeds", class_2246.PUMPKIN_STEM, st());
    public static final class_1792 field_8188 = alias("melon_seeds", class_2246.MELON_STEM, st());
    public static final class_1792 field_8179 = alias("carrot", class_2246.field_10609, st().food(new class_4174(3, 0.6F, false, false)));
    public static final class_1792 POTATO = alias("potato", class_2246.field_10247, st().food(new class_4174(1, 0.3F, false, false)));
    public static final class_1792 field_16998 = alias("sweet_berries", class_2246.SWEET_BERRY_BUSH, st().food(new class_4174(2, 0.1F, false, false)));
    public static final class_1792 field_8790 = alias("nether_wart", class_2246.NETHER_WART, st());
    public static final class_1792 field_8725 = alias("redstone", class_2246.REDSTONE_WIRE, st());
    public static final class_1792 field_8276 = alias("string", class_2246.TRIPWIRE, st());

    // materials
    public static final class_1792 field_8713 = item("coal");
    public static final class_1792 CHARCOAL = item("charcoal");
    public static final class_1792 field_8477 = item("diamond");
    public static final class_1792 field_8687 = item("emerald");
    public static final class_1792 field_8759 = item("lapis_lazuli");
    public static final class_1792 field_8155 = item("quartz");
    public static final class_1792 field_27063 = item("amethyst_shard");
    public static final class_1792 field_33400 = item("raw_iron");
    public static final class_1792 field_33401 = item("raw_copper");
    public static final class_1792 field_33402 = item("raw_gold");
    public static final class_1792 field_8620 = item("iron_ingot");
    public static final class_1792 field_27022 = item("copper_ingot");
    public static final class_1792 field_8695 = item("gold_ingot");
    public static final class_1792 field_22020 = item("netherite_ingot");
    public static final class_1792 field_22021 = item("netherite_scrap");
    public static final class_1792 field_8675 = item("iron_nugget");
    public static final class_1792 field_8397 = item("gold_nugget");
    public static final class_1792 field_8600 = item("stick");
    public static final class_1792 FLINT = item("flint");
    public static final class_1792 CLAY_BALL = item("clay_ball");
    public static final class_1792 BRICK = item("brick");
    public static final class_1792 field_8606 = item("bone");
    public static final class_1792 field_8324 = item("bone_meal");
    public static final class_1792 field_8153 = item("feather");
    public static final class_1792 field_8745 = item("leather");
    public static final class_1792 field_8054 = item("gunpowder");
    public static final class_1792 field_8777 = item("slime_ball");
    public static final class_1792 field_8107 = item("arrow");
    public static final class_1792 field_8529 = item("book");
    public static final class_1792 PAPER = item("paper");
    public static final class_1792 field_8479 = item("sugar");
    public static final class_1792 field_8861 = item("wheat");
    public static final class_1792 field_20414 = item("honeycomb");
    public static final class_1792 field_8137 = item("nether_star");
    public static final class_1792 field_8614 = item("phantom_membrane");
    public static final class_1792 field_8073 = item("rabbit_foot");
    public static final class_1792 SNOWBALL = item("snowball", 16);
    public static final class_1792 EGG = item("egg", 16);
    public static final class_1792 field_8634 = item("ender_pearl", 16);
    public static final class_1792 field_8449 = item("ender_eye");
    public static final class_1792 field_8131 = item("lime_dye");
    public static final class_1792 BOWL = item("bowl");

    // brewing
    public static final class_1792 BLAZE_ROD = item("blaze_rod");
    public static final class_1792 field_8183 = item("blaze_powder");
    public static final class_1792 field_8070 = item("ghast_tear");
    public static final class_1792 field_8135 = item("magma_cream");
    public static final class_1792 field_8597 = item("glistering_melon_slice");
    public static final class_1792 field_8601 = item("glowstone_dust");
    public static final class_1792 field_8711 = item("fermented_spider_eye");
    public static final class_1792 field_8613 = item("dragon_breath");
    public static final class_1792 field_8469 = item("glass_bottle");
    /**
     * Drinkable, splash and lingering potions are one class here, differing only in a name prefix;
     * the game gives splash and lingering potions their own classes that throw the potion.
     */
    public static final class_1792 field_8574 = reg("potion", new class_1812("", st().maxCount(1)));
    public static final class_1792 field_8436 = reg("splash_potion", new class_1812("Splash ", st().maxCount(1)));
    public static final class_1792 field_8150 = reg("lingering_potion", new class_1812("Lingering ", st().maxCount(1)));

    // food
    public static final class_1792 field_8279 = food("apple", 4, 0.3F);
    /**
     * No food here is given status effects, unlike the game's golden apples, spider eye,
     * pufferfish, poisonous potato and rotten flesh.
     */
    public static final class_1792 field_8463 = treat("golden_apple", 4, 1.2F, 64);
    public static final class_1792 ENCHANTED_GOLDEN_APPLE = treat("enchanted_golden_apple", 4, 1.2F, 64);
    public static final class_1792 field_8071 = food("golden_carrot", 6, 1.2F);
    public static final class_1792 field_8512 = food("baked_potato", 5, 0.6F);
    public static final class_1792 field_8635 = food("poisonous_potato", 2, 0.3F);
    public static final class_1792 BEETROOT = food("beetroot", 1, 0.6F);
    /**
     * Stews are plain items here; the game's stew item hands back a bowl once eaten.
     */
    public static final class_1792 field_8515 = stew("beetroot_soup", 6, 0.6F);
    public static final class_1792 field_8208 = stew("mushroom_stew", 6, 0.6F);
    public static final class_1792 field_8308 = stew("rabbit_stew", 10, 0.6F);
    public static final class_1792 field_8229 = food("bread", 5, 0.6F);
    public static final class_1792 field_8423 = food("cookie", 2, 0.1F);
    public static final class_1792 field_8741 = food("pumpkin_pie", 8, 0.3F);
    public static final class_1792 MELON_SLICE = food("melon_slice", 2, 0.3F);
    public static final class_1792 DRIED_KELP = food("dried_kelp", 1, 0.3F);
    public static final class_1792 GLOW_BERRIES = food("glow_berries", 2, 0.1F);
    public static final class_1792 CHORUS_FRUIT = treat("chorus_fruit", 4, 0.3F, 64);
    /**
     * Honey bottle is a plain item here; the game's returns a glass bottle and cures poison when
     * drunk.
     */
    public static final class_1792 field_20417 = treat("honey_bottle", 6, 0.1F, 16);
    public static final class_1792 BEEF = meat("beef", 3, 0.3F);
    public static final class_1792 field_8176 = meat("cooked_beef", 8, 0.8F);
    public static final class_1792 PORKCHOP = meat("porkchop", 3, 0.3F);
    public static final class_1792 COOKED_PORKCHOP = meat("cooked_porkchop", 8, 0.8F);
    public static final class_1792 CHICKEN = meat("chicken", 2, 0.3F);
    public static final class_1792 field_8544 = meat("cooked_chicken", 6, 0.6F);
    public static final class_1792 MUTTON = meat("mutton", 2, 0.3F);
    public static final class_1792 COOKED_MUTTON = meat("cooked_mutton", 6, 0.8F);
    public static final class_1792 RABBIT = meat("rabbit", 3, 0.3F);
    public static final class_1792 COOKED_RABBIT = meat("cooked_rabbit", 5, 0.6F);
    public static final class_1792 field_8429 = food("cod", 2, 0.1F);
    public static final class_1792 COOKED_COD = food("cooked_cod", 5, 0.6F);
    public static final class_1792 field_8209 = food("salmon", 2, 0.1F);
    public static final class_1792 COOKED_SALMON = food("cooked_salmon", 6, 0.8F);
    public static final class_1792 field_8846 = food("tropical_fish", 1, 0.1F);
    public static final class_1792 field_8323 = food("pufferfish", 1, 0.1F);
    public static final class_1792 field_8511 = meat("rotten_flesh", 4, 0.1F);
    public static final class_1792 field_8680 = food("spider_eye", 2, 0.8F);

    // tools and weapons
    public static final class_1792 WOODEN_SWORD = tool("wooden_sword", new class_1829(class_1831.Tier.WOOD, st()));
    public static final class_1792 WOODEN_SHOVEL = tool("wooden_shovel", new class_1821(class_1831.Tier.WOOD, st()));
    public static final class_1792 WOODEN_PICKAXE = tool("wooden_pickaxe", new class_1810(class_1831.Tier.WOOD, st()));
    public static final class_1792 WOODEN_AXE = tool("wooden_axe", new class_1743(class_1831.Tier.WOOD, st()));
    public static final class_1792 WOODEN_HOE = tool("wooden_hoe", new class_1794(class_1831.Tier.WOOD, st()));
    public static final class_1792 field_8528 = tool("stone_sword", new class_1829(class_1831.Tier.STONE, st()));
    public static final class_1792 field_8776 = tool("stone_shovel", new class_1821(class_1831.Tier.STONE, st()));
    public static final class_1792 field_8387 = tool("stone_pickaxe", new class_1810(class_1831.Tier.STONE, st()));
    public static final class_1792 field_8062 = tool("stone_axe", new class_1743(class_1831.Tier.STONE, st()));
    public static final class_1792 field_8431 = tool("stone_hoe", new class_1794(class_1831.Tier.STONE, st()));
    public static final class_1792 field_8845 = tool("golden_sword", new class_1829(class_1831.Tier.GOLD, st()));
    public static final class_1792 field_8322 = tool("golden_shovel", new class_1821(class_1831.Tier.GOLD, st()));
    public static final class_1792 field_8335 = tool("golden_pickaxe", new class_1810(class_1831.Tier.GOLD, st()));
    public static final class_1792 field_8825 = tool("golden_axe", new class_1743(class_1831.Tier.GOLD, st()));
    public static final class_1792 field_8303 = tool("golden_hoe", new class_1794(class_1831.Tier.GOLD, st()));
    public static final class_1792 field_8371 = tool("iron_sword", new class_1829(class_1831.Tier.IRON, st()));
    public static final class_1792 field_8699 = tool("iron_shovel", new class_1821(class_1831.Tier.IRON, st()));
    public static final class_1792 field_8403 = tool("iron_pickaxe", new class_1810(class_1831.Tier.IRON, st()));
    public static final class_1792 field_8475 = tool("iron_axe", new class_1743(class_1831.Tier.IRON, st()));
    public static final class_1792 field_8609 = tool("iron_hoe", new class_1794(class_1831.Tier.IRON, st()));
    public static final class_1792 field_8802 = tool("diamond_sword", new class_1829(class_1831.Tier.DIAMOND, st()));
    public static final class_1792 field_8250 = tool("diamond_shovel", new class_1821(class_1831.Tier.DIAMOND, st()));
    public static final class_1792 field_8377 = tool("diamond_pickaxe", new class_1810(class_1831.Tier.DIAMOND, st()));
    public static final class_1792 field_8556 = tool("diamond_axe", new class_1743(class_1831.Tier.DIAMOND, st()));
    public static final class_1792 field_8527 = tool("diamond_hoe", new class_1794(class_1831.Tier.DIAMOND, st()));
    public static final class_1792 field_22022 = tool("netherite_sword", new class_1829(class_1831.Tier.NETHERITE, st()));
    public static final class_1792 NETHERITE_SHOVEL = tool("netherite_shovel", new class_1821(class_1831.Tier.NETHERITE, st()));
    public static final class_1792 NETHERITE_PICKAXE = tool("netherite_pickaxe", new class_1810(class_1831.Tier.NETHERITE, st()));
    public static final class_1792 NETHERITE_AXE = tool("netherite_axe", new class_1743(class_1831.Tier.NETHERITE, st()));
    public static final class_1792 NETHERITE_HOE = tool("netherite_hoe", new class_1794(class_1831.Tier.NETHERITE, st()));
    /**
     * Bow and crossbow share one class here; the game gives the crossbow its own class.
     */
    public static final class_1792 BOW = reg("bow", new class_1811(st().maxDamage(384)));
    public static final class_1792 CROSSBOW = reg("crossbow", new class_1811(st().maxDamage(465)));
    public static final class_1792 TRIDENT = reg("trident", new class_1835(st().maxDamage(250)));
    public static final class_1792 field_8255 = reg("shield", new class_1819(st().maxDamage(336)));
    public static final class_1792 field_8378 = reg("fishing_rod", new class_1787(st().maxDamage(64)));
    public static final class_1792 field_8868 = reg("shears", new class_1820(st().maxDamage(238)));
    public static final class_1792 FLINT_AND_STEEL = reg("flint_and_steel", new class_1786(st().maxDamage(64)));
    /**
     * Elytra is a plain item here; the game's elytra class equips to the chest slot and lets the
     * wearer glide.
     */
    public static final class_1792 ELYTRA = reg("elytra", new class_1792(st().maxDamage(432)));

    // armor
    public static final class_1792 LEATHER_HELMET = armor("leather_helmet", class_1740.field_7897, class_1738.Type.HELMET);
    public static final class_1792 LEATHER_CHESTPLATE = armor("leather_chestplate", class_1740.field_7897, class_1738.Type.CHESTPLATE);
    public static final class_1792 LEATHER_LEGGINGS = armor("leather_leggings", class_1740.field_7897, class_1738.Type.LEGGINGS);
    public static final class_1792 LEATHER_BOOTS = armor("leather_boots", class_1740.field_7897, class_1738.Type.BOOTS);
    public static final class_1792 CHAINMAIL_HELMET = armor("chainmail_helmet", class_1740.field_7887, class_1738.Type.HELMET);
    public static final class_1792 CHAINMAIL_CHESTPLATE = armor("chainmail_chestplate", class_1740.field_7887, class_1738.Type.CHESTPLATE);
    public static final class_1792 CHAINMAIL_LEGGINGS = armor("chainmail_leggings", class_1740.field_7887, class_1738.Type.LEGGINGS);
    public static final class_1792 CHAINMAIL_BOOTS = armor("chainmail_boots", class_1740.field_7887, class_1738.Type.BOOTS);
    public static final class_1792 IRON_HELMET = armor("iron_helmet", class_1740.field_7892, class_1738.Type.HELMET);
    public static final class_1792 IRON_CHESTPLATE = armor("iron_chestplate", class_1740.field_7892, class_1738.Type.CHESTPLATE);
    public static final class_1792 IRON_LEGGINGS = armor("iron_leggings", class_1740.field_7892, class_1738.Type.LEGGINGS);
    public static final class_1792 IRON_BOOTS = armor("iron_boots", class_1740.field_7892, class_1738.Type.BOOTS);
    public static final class_1792 GOLDEN_HELMET = armor("golden_helmet", class_1740.field_7895, class_1738.Type.HELMET);
    public static final class_1792 GOLDEN_CHESTPLATE = armor("golden_chestplate", class_1740.field_7895, class_1738.Type.CHESTPLATE);
    public static final class_1792 GOLDEN_LEGGINGS = armor("golden_leggings", class_1740.field_7895, class_1738.Type.LEGGINGS);
    public static final class_1792 GOLDEN_BOOTS = armor("golden_boots", class_1740.field_7895, class_1738.Type.BOOTS);
    public static final class_1792 DIAMOND_HELMET = armor("diamond_helmet", class_1740.field_7889, class_1738.Type.HELMET);
    public static final class_1792 DIAMOND_CHESTPLATE = armor("diamond_chestplate", class_1740.field_7889, class_1738.Type.CHESTPLATE);
    public static final class_1792 DIAMOND_LEGGINGS = armor("diamond_leggings", class_1740.field_7889, class_1738.Type.LEGGINGS);
    public static final class_1792 DIAMOND_BOOTS = armor("diamond_boots", class_1740.field_7889, class_1738.Type.BOOTS);
    public static final class_1792 NETHERITE_HELMET = armor("netherite_helmet", class_1740.field_21977, class_1738.Type.HELMET);
    public static final class_1792 NETHERITE_CHESTPLATE = armor("netherite_chestplate", class_1740.field_21977, class_1738.Type.CHESTPLATE);
    public static final class_1792 NETHERITE_LEGGINGS = armor("netherite_leggings", class_1740.field_21977, class_1738.Type.LEGGINGS);
    public static final class_1792 NETHERITE_BOOTS = armor("netherite_boots", class_1740.field_21977, class_1738.Type.BOOTS);
    public static final class_1792 TURTLE_HELMET = armor("turtle_helmet", class_1740.field_7890, class_1738.Type.HELMET);

    // misc
    public static final class_1792 BUCKET = item("bucket", 16);
    public static final class_1792 field_8705 = item("water_bucket", 1);
    public static final class_1792 LAVA_BUCKET = item("lava_bucket", 1);
    public static final class_1792 MILK_BUCKET = item("milk_bucket", 1);
    public static final class_1792 field_8251 = item("compass");
    public static final class_1792 field_38747 = item("recovery_compass");
    public static final class_1792 field_8557 = item("clock");
    public static final class_1792 MAP = item("map");
    public static final class_1792 field_8204 = reg("filled_map", new class_1806(st()));
    public static final class_1792 field_8598 = reg("enchanted_book", new class_1772(st().maxCount(1)));
    public static final class_1792 field_8674 = item("writable_book", 1);
    public static final class_1792 WRITTEN_BOOK = item("written_book", 16);
    public static final class_1792 field_8719 = item("lead");
    public static final class_1792 NAME_TAG = item("name_tag");
    public static final class_1792 field_8175 = item("saddle", 1);
    public static final class_1792 field_8075 = item("music_disc_cat", 1);
    public static final class_1792 MUSIC_DISC_13 = item("music_disc_13", 1);
    public static final class_1792 TOTEM_OF_UNDYING = item("totem_of_undying", 1);
    public static final class_1792 EXPERIENCE_BOTTLE = item("experience_bottle");
    public static final class_1792 ARMOR_STAND = item("armor_stand", 16);
    public static final class_1792 PAINTING = item("painting");
    public static final class_1792 FIREWORK_ROCKET = item("firework_rocket");

    /** Blocks that have no item of their own. */
    private static final Set<String> NO_ITEM = Set.of("cave_air", "void_air", "water", "lava", "fire", "kelp_plant",
            "wall_torch", "redstone_wall_torch", "white_wall_banner");

    static {
        // the other 15 dyes (lime_dye above), then an item for every block that has none yet
        for (class_1767 c : class_1767.values()) {
            // The other dyes are plain items here; the game's dye item class can dye sheep and
            // signs.
            if (c != class_1767.LIME) item(c.method_7792() + "_dye");
        }
        for (class_2248 b : class_7923.BLOCK) {
            class_2960 id = b.getId();
            if (id == null || class_1792.BLOCK_ITEMS.containsKey(b) || class_7923.field_41178.containsId(id)) continue;
            String path = id.method_12832();
            // Only the listed paths and wall skulls and heads are left out, so a registered block
            // such as red_wall_banner, soul_wall_torch, a potted plant or a piston head would get
            // an item here, which the game never gives it.
            if (NO_ITEM.contains(path) || path.contains("_wall_skull") || path.contains("_wall_head")) continue;
            // Beds get 1 and banners 16 as in the game, but every other block gets 64, so a sign
            // or shulker box would stack to 64 where the game stops at 16 and 1.
            block(b, path.endsWith("_bed") ? 1 : path.endsWith("_banner") ? 16 : 64);
        }
    }
}
