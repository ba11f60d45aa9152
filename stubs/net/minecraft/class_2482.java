package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SlabBlock (class_2482): a bottom slab; only its bottom face is a full square. */
public class class_2482 extends class_2248 {
    public class_2482(class_4970.class_2251 settings) {
        super(settings.partialShape());
    }

    @Override
    public boolean isSideSolid(class_2680 state, class_2350 side) {
        return side == class_2350.field_11033;
    }
}
