package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's CropBlock (class_2302): a crop growing through AGE; mature crops drop their produce. */
public class class_2302 extends class_2248 {
    public static final class_2758 AGE = class_2758.of("age", 0, 7);

    private final class_2758 ageProperty;
    private final String produceId;
    private final int produceMin;
    private final int produceMax;
    private final boolean extraSeeds;

    /** A crop with AGE 0..7 dropping produce min..max when mature (plus 1-3 seeds if extraSeeds) and one seed item before. */
    public class_2302(class_4970.class_2251 settings, String produceId, int produceMin, int produceMax, boolean extraSeeds) {
        this(settings, AGE, produceId, produceMin, produceMax, extraSeeds);
    }

    protected class_2302(class_4970.class_2251 settings, class_2758 ageProperty, String produceId,
            int produceMin, int produceMax, boolean extraSeeds) {
        super(settings.noCollision());
        this.ageProperty = ageProperty;
        this.produceId = produceId;
        this.produceMin = produceMin;
        this.produceMax = produceMax;
        this.extraSeeds = extraSeeds;
        addProperty(ageProperty, 0);
    }

    public int getMaxAge() {
        return ageProperty.getMax();
    }

    public int getAge(class_2680 state) {
        return state.method_11654(ageProperty);
    }

    public boolean method_9825(class_2680 state) {
        return getAge(state) >= getMaxAge();
    }

    public class_2680 method_9828(int age) {
        // Out-of-range ages are clamped to 0..max here, while Minecraft's CropBlock sets the value
        // as given and throws on one the property does not allow.
        return method_9564().method_11657(ageProperty, Math.max(0, Math.min(getMaxAge(), age)));
    }

    @Override
    protected List<class_1799> getDrops(class_2680 state, @Nullable class_3218 world, @Nullable class_1799 tool) {
        List<class_1799> out = new ArrayList<>();
        class_1792 seeds = method_8389();
        if (!method_9825(state)) {
            if (seeds != class_1802.AIR) out.add(new class_1799(seeds));
            return out;
        }
        class_1792 produce = class_7923.field_41178.method_10223(new class_2960(produceId));
        out.add(new class_1799(produce, produceMin + randomInt(world, produceMax - produceMin + 1)));
        if (extraSeeds && seeds != class_1802.AIR) out.add(new class_1799(seeds, 1 + randomInt(world, 3)));
        return out;
    }
}
