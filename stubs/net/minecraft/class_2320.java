package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's TallPlantBlock (class_2320): a two-block plant; only the lower half drops. */
public class class_2320 extends class_2248 {
    /** Stand-in for the game's DoubleBlockHalf. */
    public enum Half { UPPER, LOWER }

    public static final class_2754<Half> HALF = class_2754.of("half", Half.class);

    public class_2320(class_4970.class_2251 settings) {
        super(settings.noCollision());
        addProperty(HALF, Half.LOWER);
    }

    @Override
    protected List<class_1799> getDrops(class_2680 state, @Nullable class_3218 world, @Nullable class_1799 tool) {
        return state.method_11654(HALF) == Half.UPPER ? new ArrayList<>() : super.getDrops(state, world, tool);
    }
}
