package ru.ixlenia.help;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1714;
import net.minecraft.class_3914;

/**
 * The crafting handler behind the companion's "portable crafting table".
 * It is not bound to a placed crafting table, so it always stays valid.
 */
public class PortableCraftingScreenHandler extends class_1714 {

    public PortableCraftingScreenHandler(int syncId, class_1661 inventory, class_3914 context) {
        super(syncId, inventory, context);
    }

    /**
     * Always true, so the screen never closes on its own as the player moves. The context is not
     * checked here.
     */
    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
