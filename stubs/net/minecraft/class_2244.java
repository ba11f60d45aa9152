package net.minecraft;

import java.util.List;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's BedBlock (class_2244): a two-block bed; the head lies one step toward FACING from the foot. */
public class class_2244 extends class_2383 {
    public static final class_2754<class_2742> field_9967 = class_2754.of("part", class_2742.class);

    private final class_1767 color;

    public class_2244(class_1767 color, class_4970.class_2251 settings) {
        super(settings.partialShape());
        this.color = color;
        addProperty(field_9967, class_2742.field_12557);
    }

    /** Only the head half drops the bed, so a broken bed gives one item. */
    @Override
    protected List<class_1799> getDrops(class_2680 state, @Nullable class_3218 world, @Nullable class_1799 tool) {
        return state.method_11654(field_9967) == class_2742.field_12560 ? super.getDrops(state, world, tool) : new java.util.ArrayList<>();
    }
}
