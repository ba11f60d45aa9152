package net.minecraft;

import java.util.Map;

/**
 * Stand-in for Minecraft 1.20.1's BrewingStandBlockEntity (class_2589): slots 0-2 bottles, 3 ingredient,
 * 4 blaze powder fuel; brews the bottles by the game's main potion recipes in 400 ticks.
 */
public class class_2589 extends class_2624 {
    public static final int BREW_TICKS = 400;
    // Ingredient item id -> potion made from an awkward potion.
    private static final Map<String, String> FROM_AWKWARD = Map.ofEntries(
            Map.entry("sugar", "swiftness"), Map.entry("glistering_melon_slice", "healing"),
            Map.entry("ghast_tear", "regeneration"), Map.entry("blaze_powder", "strength"),
            Map.entry("magma_cream", "fire_resistance"), Map.entry("golden_carrot", "night_vision"),
            Map.entry("pufferfish", "water_breathing"), Map.entry("rabbit_foot", "leaping"),
            Map.entry("spider_eye", "poison"), Map.entry("phantom_membrane", "slow_falling"),
            Map.entry("turtle_helmet", "turtle_master"));

    public int brewTime;
    public int fuel;
    private class_1792 itemBrewing;

    public class_2589(class_2338 pos, class_2680 state) {
        super(pos, state, 5);
    }

    /** One game tick: take blaze powder as fuel (20 brews), start a brew, and finish it after 400 ticks. */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, class_2589 stand) {
        class_1799 fuelStack = stand.method_5438(4);
        if (stand.fuel <= 0 && "blaze_powder".equals(idOf(fuelStack))) {
            stand.fuel = 20;
            fuelStack.method_7934(1);
            if (fuelStack.method_7960()) stand.method_5447(4, class_1799.field_8037);
            stand.method_5431();
        }
        // Unlike Minecraft, this tick never sets the stand's bottle properties in the block state.
        boolean canCraft = stand.canCraft();
        class_1799 ingredient = stand.method_5438(3);
        if (stand.brewTime > 0) {
            stand.brewTime--;
            if (stand.brewTime == 0 && canCraft) {
                stand.craft();
                world.method_8396(null, pos, class_3417.field_14978, class_3419.field_15245, 1.0f, 1.0f);
            } else if (!canCraft || ingredient.method_7909() != stand.itemBrewing) {
                stand.brewTime = 0;
            }
        } else if (canCraft && stand.fuel > 0) {
            stand.fuel--;
            stand.brewTime = BREW_TICKS;
            stand.itemBrewing = ingredient.method_7909();
            stand.method_5431();
        }
    }

    private boolean canCraft() {
        class_1799 ingredient = method_5438(3);
        if (ingredient.method_7960()) return false;
        for (int i = 0; i < 3; i++) if (brew(method_5438(i), ingredient) != null) return true;
        return false;
    }

    private void craft() {
        class_1799 ingredient = method_5438(3);
        for (int i = 0; i < 3; i++) {
            class_1799 out = brew(method_5438(i), ingredient);
            if (out != null) method_5447(i, out);
        }
        ingredient.method_7934(1);
        if (ingredient.method_7960()) method_5447(3, class_1799.field_8037);
        method_5431();
    }

    /** The bottle the ingredient turns this bottle into, or null when there is no such recipe. */
    public static class_1799 brew(class_1799 bottle, class_1799 ingredient) {
        String item = idOf(bottle);
        if (item == null || !(item.equals("potion") || item.equals("splash_potion") || item.equals("lingering_potion"))) return null;
        class_2960 potionId = class_7923.POTION.method_10221(class_1844.getPotion(bottle));
        String ing = idOf(ingredient);
        if (potionId == null || ing == null) return null;
        String p = potionId.method_12832();
        String next = null;
        // Only these recipe steps exist here. Unlike Minecraft, there is no fermented spider eye,
        // gunpowder or dragon's breath step, and water with another ingredient never gives a
        // mundane or thick potion.
        if (p.equals("water") && ing.equals("nether_wart")) next = "awkward";
        else if (p.equals("awkward")) next = FROM_AWKWARD.get(ing);
        else if (ing.equals("redstone") && !p.startsWith("long_") && !p.startsWith("strong_")) next = "long_" + p;
        else if (ing.equals("glowstone_dust") && !p.startsWith("long_") && !p.startsWith("strong_")) next = "strong_" + p;
        if (next == null) return null;
        class_1842 potion = class_7923.POTION.method_10223(new class_2960(next));
        return potion == null ? null : class_1844.method_8061(bottle.method_7972(), potion);
    }

    private static String idOf(class_1799 stack) {
        if (stack.method_7960()) return null;
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return id == null ? null : id.method_12832();
    }
}
