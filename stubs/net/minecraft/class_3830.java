package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's SweetBerryBushBlock (class_3830): a bush with AGE 0..3; ripe from age 2. */
public class class_3830 extends class_2248 {
    public static final class_2758 field_17000 = class_2758.of("age", 0, 3);

    public class_3830(class_4970.class_2251 settings) {
        super(settings.noCollision());
        addProperty(field_17000, 0);
    }

    /** Age 3 drops 2-3 berries, age 2 drops 1-2, younger bushes nothing. */
    @Override
    protected List<class_1799> getDrops(class_2680 state, @Nullable class_3218 world, @Nullable class_1799 tool) {
        int age = state.method_11654(field_17000);
        List<class_1799> out = new ArrayList<>();
        if (age >= 2) out.add(new class_1799(class_1802.field_16998, (age == 3 ? 2 : 1) + randomInt(world, 2)));
        return out;
    }
}
