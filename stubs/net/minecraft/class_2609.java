package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.20.1's AbstractFurnaceBlockEntity (class_2609): slot 0 input, 1 fuel, 2 output;
 * burns fuel and cooks the input by the recipes of its recipe type.
 */
public abstract class class_2609 extends class_2624 {
    private static Map<class_1792, Integer> fuelTimes;

    protected final class_3956<? extends class_1874> recipeType;
    public int burnTime;
    public int fuelTime;
    public int cookTime;
    public int cookTimeTotal;

    protected class_2609(class_2338 pos, class_2680 state, class_3956<? extends class_1874> recipeType) {
        super(pos, state, 3);
        this.recipeType = recipeType;
        this.cookTimeTotal = recipeType == class_3956.field_17546 ? 200 : 100;
    }

    /** The game's burn times in ticks (200 ticks cook one item in a furnace). */
    public static Map<class_1792, Integer> createFuelTimeMap() {
        class_2966.method_12851();
        Map<class_1792, Integer> map = new HashMap<>();
        for (class_1792 item : class_7923.field_41178) {
            class_1799 s = new class_1799(item);
            if (s.method_7960()) continue;
            if (s.method_31573(class_3489.field_15539) || s.method_31573(class_3489.field_15537)) map.put(item, 300);
            else if (s.method_31573(class_3489.field_15528)) map.put(item, 100);
        }
        Object[][] fixed = {
                {"lava_bucket", 20000}, {"coal_block", 16000}, {"dried_kelp_block", 4001}, {"blaze_rod", 2400},
                {"coal", 1600}, {"charcoal", 1600}, {"crafting_table", 300}, {"bookshelf", 300}, {"chest", 300},
                {"barrel", 300}, {"jukebox", 300}, {"ladder", 300}, {"bow", 300}, {"fishing_rod", 300},
                {"wooden_sword", 200}, {"wooden_pickaxe", 200}, {"wooden_axe", 200}, {"wooden_shovel", 200},
                {"wooden_hoe", 200}, {"stick", 100}, {"bowl", 100}, {"bamboo", 50},
        };
        for (Object[] f : fixed) {
            class_1792 item = class_1863.item((String) f[0]);
            if (item != null) map.put(item, (Integer) f[1]);
        }
        return map;
    }

    private static Map<class_1792, Integer> fuelTimes() {
        if (fuelTimes == null) fuelTimes = createFuelTimeMap();
        return fuelTimes;
    }

    public static boolean method_11195(class_1799 stack) {
        return !stack.method_7960() && fuelTimes().containsKey(stack.method_7909());
    }

    /** Burn time of the fuel in this furnace (the smoker and blast furnace burn it twice as fast). */
    protected int getFuelTime(class_1799 fuel) {
        return fuel.method_7960() ? 0 : fuelTimes().getOrDefault(fuel.method_7909(), 0);
    }

    public boolean isBurning() {
        return burnTime > 0;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        class_1799 old = method_5438(slot);
        boolean same = !stack.method_7960() && class_1799.method_31577(old, stack);
        super.method_5447(slot, stack);
        if (slot == 0 && !same) cookTime = 0;
    }

    /** One game tick: burn fuel, advance cooking, and move a finished item from slot 0 to slot 2. */
    public static void tick(class_1937 world, class_2338 pos, class_2680 state, class_2609 furnace) {
        if (furnace.isBurning()) furnace.burnTime--;
        class_1799 input = furnace.method_5438(0);
        class_1799 fuel = furnace.method_5438(1);
        class_1874 recipe = input.method_7960() ? null
                : world.method_8433().method_8132(furnace.recipeType, furnace, world).orElse(null);
        boolean canCook = recipe != null && furnace.canAcceptOutput(recipe.getOutput());
        if (!furnace.isBurning() && canCook && !fuel.method_7960()) {
            furnace.burnTime = furnace.getFuelTime(fuel);
            furnace.fuelTime = furnace.burnTime;
            if (furnace.burnTime > 0) {
                class_1792 bucket = class_1863.item("bucket");
                if (fuel.method_7909() == class_1863.item("lava_bucket") && bucket != null) {
                    furnace.method_5447(1, new class_1799(bucket));
                } else {
                    fuel.method_7934(1);
                    if (fuel.method_7960()) furnace.method_5447(1, class_1799.field_8037);
                }
            }
        }
        if (furnace.isBurning() && canCook) {
            furnace.cookTimeTotal = recipe.getCookTime();
            if (++furnace.cookTime >= furnace.cookTimeTotal) {
                furnace.cookTime = 0;
                // Unlike Minecraft, a finished wet sponge never fills an empty bucket in the fuel
                // slot with water.
                class_1799 result = recipe.craft(furnace);
                class_1799 out = furnace.method_5438(2);
                if (out.method_7960()) furnace.method_5447(2, result);
                else out.method_7933(result.method_7947());
                input.method_7934(1);
                if (input.method_7960()) furnace.method_5447(0, class_1799.field_8037);
            }
        } else if (!furnace.isBurning() && furnace.cookTime > 0) {
            furnace.cookTime = Math.max(0, furnace.cookTime - 2);
        } else {
            furnace.cookTime = 0;
        }
        // Unlike Minecraft, the block state's lit property is never updated, and the recipes used
        // are not recorded for experience.
        furnace.method_5431();
    }

    private boolean canAcceptOutput(class_1799 result) {
        class_1799 out = method_5438(2);
        if (out.method_7960()) return true;
        return class_1799.method_31577(out, result)
                && out.method_7947() + result.method_7947() <= Math.min(out.method_7914(), getMaxCountPerStack());
    }
}
