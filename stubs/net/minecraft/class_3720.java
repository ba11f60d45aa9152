package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlastFurnaceBlockEntity (class_3720): smelts ores by blasting recipes, twice as fast. */
public class class_3720 extends class_2609 {
    public class_3720(class_2338 pos, class_2680 state) {
        super(pos, state, class_3956.field_17547);
    }

    @Override
    protected int getFuelTime(class_1799 fuel) {
        return super.getFuelTime(fuel) / 2;
    }
}
