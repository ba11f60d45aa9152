package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;
import net.minecraft.class_1935;

/** Stand-in for Fabric API's FabricItemGroupEntries: adds to an item group's entries. */
public class FabricItemGroupEntries implements class_1761.class_7704 {
    private final class_1761.class_7704 target;

    public FabricItemGroupEntries(class_1761.class_7704 target) {
        this.target = target;
    }

    @Override
    public void method_45421(class_1935 item) {
        target.method_45421(item);
    }
}
