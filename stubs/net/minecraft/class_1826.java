package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jetbrains.annotations.Nullable;

/** Stand-in for Minecraft 1.20.1's SpawnEggItem (class_1826): an egg that spawns its entity type where it is used. */
public class class_1826 extends class_1792 {
    private static final Map<class_1299<?>, class_1826> EGGS = new LinkedHashMap<>();

    private final class_1299<? extends class_1308> type;
    private final int primaryColor;
    private final int secondaryColor;

    public class_1826(class_1299<? extends class_1308> type, int primaryColor, int secondaryColor, class_1792.class_1793 settings) {
        super(settings);
        this.type = type;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        EGGS.put(type, this);
    }

    /** Uses the egg on the block at pos: creates the entity, puts it on top of that block and spawns it. */
    @Nullable
    public class_1308 spawnAt(class_3218 world, class_2338 pos) {
        class_1308 mob = type.method_5883(world);
        if (mob == null) return null;
        mob.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5,
                world.getRandom().method_43057() * 360.0F, 0.0F);
        world.method_8649(mob);
        return mob;
    }
}
