package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FurnaceBlockEntity (class_2627): a furnace cooking smelting recipes. */
public class class_2627 extends class_2609 {
    public class_2627(class_2338 pos, class_2680 state) {
        super(pos, state, class_3956.field_17546);
    }
}
