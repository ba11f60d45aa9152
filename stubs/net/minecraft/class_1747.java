package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockItem (class_1747): an item that places a block (the block's asItem is this). */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    public class_2248 getBlock() {
        return block;
    }

    @Override
    public class_2561 getName() {
        class_2960 id = getId();
        class_2960 blockId = block.getId();
        return id != null && id.equals(blockId) ? block.method_9518() : super.getName();
    }
}
