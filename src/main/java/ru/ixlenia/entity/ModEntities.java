/*
 * Registers the Bonfie entity type and its default attributes; the type is registered when the
 * class initializes, while register must be called during mod setup to add the attributes.
 */
package ru.ixlenia.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

/**
 * Регистрация игровых сущностей мода.
 */
public final class ModEntities {

    private ModEntities() {}

    /**
     * Registered under the id bonfie:bonfie with a 0.6 by 1.9 block box, tracked within 10 chunks
     * and synced every 3 ticks; instances are built with the BonfieEntity constructor.
     */
    public static final class_1299<BonfieEntity> BONFIE = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("bonfie", "bonfie"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, BonfieEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.9f))
                    .trackRangeChunks(10)
                    .trackedUpdateRate(3)
                    .build()
    );

    /**
     * Вызывается при инициализации мода — нужно зарегистрировать атрибуты.
     */
    public static void register() {
        FabricDefaultAttributeRegistry.register(BONFIE, BonfieEntity.createBonfieAttributes());
    }
}
